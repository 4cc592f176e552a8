/*
 * Paged deal list in which data holds the paging counters and a list of DataBean items. Each item
 * extends RegulatoryBean's item with an OATrade block and a TYState value. DealDetailBean reuses
 * this item type for a single deal, so changing it changes both responses.
 */
package jjz.fjz.com.fangjinzhou.bean

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

class MakedDealBean : BaseBean() {

    var data: DataBeanx? = null

    class DataBeanx {
        var counts: Int? = null
        var size: Int? = null
        var totalPage: Int? = null
        var page: Int? = null
        var data: List<DataBean>? = null

        open class DataBean : RegulatoryBean.DataBeanx.DataBean() {
            /**
             * The JSON key OATrade maps to the Kotlin property name OaTrade.
             */
            @SerializedName("OATrade")
            var OaTrade: OATrade? = null
            var TYState: Int? = null
            class OATrade {
                var Status: Int? = null
                /**
                 * Amounts and areas use BigDecimal, so decimal values from the JSON stay exact.
                 */
                var ContractAmount: BigDecimal? = null
                var TradeDate: String? = null
                var CustName: String? = null
                var CustTel: String? = null
                var XPYJNo: String? = null
                var PropertyArea: BigDecimal? = null
                var RoomNo: String? = null
                var XPProjectName: String? = null
            }
        }
    }
}
