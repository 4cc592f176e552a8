/*
 * Response whose data is a list of paging-metadata entries, each nullable.
 */
package jjz.fjz.com.fangjinzhou.bean

import java.io.Serializable

class BaseListBean : BaseBean() {

    /**
     * Left open so MoneySearchBean's DataBeanX can add its own item list.
     */
    open class DataBeanX : Serializable {

        var size: Int? = null
        var counts: Int? = null
        var totalPage: Int? = null
        var page: Int? = null
    }

    var data: List<DataBeanX>? = null
}
