/*
 * Single deal detail whose DataBean reuses MakedDealBean's list item fields unchanged.
 */
package jjz.fjz.com.fangjinzhou.bean

class DealDetailBean : BaseBean() {

    var data: DataBean? = null

    class DataBean : MakedDealBean.DataBeanx.DataBean()
}
