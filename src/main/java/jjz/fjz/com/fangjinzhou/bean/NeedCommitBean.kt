/*
 * Response whose data is a single RegulatoryBean item, or null.
 */
package jjz.fjz.com.fangjinzhou.bean

class NeedCommitBean: BaseBean() {

    var data: RegulatoryBean.DataBeanx.DataBean? = null

}
