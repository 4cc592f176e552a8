/*
 * History response that reuses RegulatoryBean's item fields; data is declared val, so code cannot
 * reassign it.
 */
package jjz.fjz.com.fangjinzhou.bean

class HistoryBean: BaseBean() {

    val data: DataBean? = null

    class DataBean : RegulatoryBean.DataBeanx.DataBean() {

    }
}
