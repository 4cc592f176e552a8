/*
 * Response whose data is a list of RegulatoryBean items.
 */
package jjz.fjz.com.fangjinzhou.bean

class NewReportBean: BaseBean() {

    var data: ArrayList<RegulatoryBean.DataBeanx.DataBean>? = null
}
