/*
 * Wraps a list of client entries, each with nullable Id, ClientName, Sex, Price, Room and Property
 * values.
 */
package jjz.fjz.com.fangjinzhou.bean

import java.io.Serializable

class QuickMeetBean : BaseBean() {

    var data: ArrayList<DataBean>? = null

    class DataBean : Serializable {
        var Id: Int? = null
        var ClientName: String? = null
        var Sex: String? = null
        var Price: String? = null
        var Room: String? = null
        var Property: String? = null
    }
}
