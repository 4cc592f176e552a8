/*
 * News list response in which each entry holds a title, link URL, preview picture, source and
 * numeric Id.
 */
package jjz.fjz.com.fangjinzhou.bean

import java.io.Serializable

class HedNewsBean : BaseBean() {
    var data: ArrayList<DataBean>? = null
    class DataBean : Serializable {
        var Title: String? = null
        var LinkUrl: String? = null
        var PrivewPic: String? = null
        var Source: String? = null
        var Id: Int? = null
    }
}
