/*
 * Detail of one money item: title, status, totals, rate, term, minimum amount, end time, HTML
 * texts and a list of purchase records. Every field is nullable, so a missing key leaves null.
 */
package jjz.fjz.com.fangjinzhou.bean

import java.io.Serializable
import java.math.BigDecimal

class MoneyDetalBean: BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var Title: String? = null
        var HtmlRiskAssessment: String? = null
        var ReMethod: String? = null
        var Status: Int? = null
        var TypeName: String? = null
        /**
         * Money and rate fields are BigDecimal, so Gson parses decimal amounts without
         * floating-point rounding.
         */
        var TotalMoney: BigDecimal? = null
        var AlreadyMoney: BigDecimal? = null
        var AnnualInterestRate: BigDecimal? = null
        var TimeLimit: Int? = null
        var MinMoney: BigDecimal? = null
        /**
         * EndTime is a Long, while BuyTime in the records is a String.
         */
        var EndTime: Long? = null
        var Id: String? = null
        var HtmlDescription: String? = null
        var RecordsList: ArrayList<RecordBean>? = null
        class RecordBean : Serializable {

            var BeCom: String? = null
            var BuyMoney: BigDecimal? = null
            var BuyTime: String? = null
            var PersonNo: String? = null

        }
    }
}
