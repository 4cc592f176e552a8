/*
 * Holds one search result's fields; Gson maps the JSON key AheadHour onto the lowercase aheadHour
 * property.
 */
package jjz.fjz.com.fangjinzhou.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class SearchHouseBean : Serializable {

    /**
     * Non-null, so an unset Id reads as 0.
     */
    var Id: Int = 0
    var Name: String? = null
    var TuijianDesc: String? = null
    var FxPolicy: String? = null
    var BBSecureTxt: String? = null
    var DKSecureTxt: String? = null
    @SerializedName("AheadHour") var aheadHour: String? = null

}
