/*
 * Models a paged response: the outer bean holds one DataBeanx, which carries paging counts and a
 * list of DataBean records with ids, status, client, estate, contact and time strings. Every
 * property starts null, so a missing value stays null and readers must check before use.
 */
package jjz.fjz.com.fangjinzhou.bean

import java.io.Serializable

class RecommendHistoryBean : BaseBean() {

    var data: DataBeanx? = null

    /**
     * Open and Serializable, and its nested DataBean is Serializable too, so the page can be
     * serialized whole.
     */
    open class DataBeanx : Serializable {

        var counts: Int? = null
        var page: Int? = null
        var totalPage: Int? = null
        var size: Int? = null
        var data: List<DataBean>? = null

        open class DataBean : Serializable {

            var Id: Int? = null
            var Status: Int? = null
            var DueNum: Int? = null
            var EstateId: Int? = null
            var HNumber: String? = null
            var ClientName: String? = null
            var EstateName: String? = null
            var ClientMobile: String? = null
            var GuardTime: String? = null
            var BaoTime: String? = null
            var SendToDevTime: String? = null
            var DaikanName: String? = null
            var DaikanMobile: String? = null
            var MDName: String? = null
            var DaoTime: String? = null
            var Comment: String? = null
            var ResultContent: String? = null
            var Sex: String? = null

        }
    }
}
