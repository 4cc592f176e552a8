/*
 * Person record that Gson fills from capitalised JSON keys; left open so PersonBean's DataBean
 * inherits these fields and toString.
 */
package jjz.fjz.com.fangjinzhou.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class BasePersonBean : Serializable {
    /**
     * Non-null Int: when the Id key is absent, the value stays 0 rather than null.
     */
    @SerializedName("Id")
    var id: Int = 0

    @SerializedName("Name")
    var name: String? = null

    @SerializedName("Mobile")
    var mobile: String? = null

    @SerializedName("Sex")
    var sex: String? = null

    override fun toString(): String {
        return "BasePersonBean(id=$id, name=$name, mobile=$mobile, sex=$sex)"
    }
}
