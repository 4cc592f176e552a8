/*
 * Wraps a paged list of search results whose DataBean adds nothing to SearchHouseBean and so
 * inherits its Gson mapping.
 */
package jjz.fjz.com.fangjinzhou.bean

import java.io.Serializable

class SearchHouseResponseBean : BaseBean() {

    var data: DataBeanx? = null

    class DataBeanx : Serializable {

        var counts: Int? = null
        var page: Int? = null
        var size: Int? = null
        var totalPage: Int? = null
        var data: List<DataBean>? = null

        class DataBean : SearchHouseBean()
    }
}
