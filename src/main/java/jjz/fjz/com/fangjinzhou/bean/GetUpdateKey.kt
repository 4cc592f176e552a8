/*
 * Response carrying one Signature string inside data; both may be null.
 */
package jjz.fjz.com.fangjinzhou.bean

import java.io.Serializable

class GetUpdateKey: BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {

        var Signature: String? = null
    }
}
