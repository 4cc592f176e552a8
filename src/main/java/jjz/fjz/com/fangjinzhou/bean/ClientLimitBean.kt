/*
 * Response that wraps a single nullable count, reached as data.num.
 */
package jjz.fjz.com.fangjinzhou.bean

import java.io.Serializable

class ClientLimitBean: BaseBean() {

    var data: DataBean? = null

    class DataBean : Serializable {

        var num: Int? = null
    }
}
