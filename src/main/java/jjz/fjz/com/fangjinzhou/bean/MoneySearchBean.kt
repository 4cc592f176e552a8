/*
 * Paged search result. DataBeanX inherits size, counts, totalPage and page from
 * BaseListBean.DataBeanX and adds a list of summary items.
 */
package jjz.fjz.com.fangjinzhou.bean

import java.io.Serializable
import java.math.BigDecimal

class MoneySearchBean: BaseBean() {
    var data: DataBeanX? = null

    class DataBeanX : BaseListBean.DataBeanX() {
        var data: ArrayList<DataBean>? = null

        class DataBean : Serializable {
            var Title: String? = null
            var Status: Int? = null
            var TotalMoney: BigDecimal? = null
            var AlreadyMoney: BigDecimal? = null
            var AnnualInterestRate: BigDecimal? = null
            var TimeLimit: Int? = null
            var MinMoney: BigDecimal? = null
            /**
             * Repayment is an Int here, whereas the detail bean uses ReMethod as a String.
             */
            var Repayment: Int? = null
            var Id: String? = null
        }
    }
}
