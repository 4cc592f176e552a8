/*
 * List of type entries, each a Name paired with its SpellChar string.
 */
package jjz.fjz.com.fangjinzhou.bean

import java.io.Serializable

class MoneyTypeBean : BaseBean() {

    var data: ArrayList<DataBean>? = null

    class DataBean : Serializable {
        var SpellChar: String? = null
        var Name: String? = null
    }
}
