/*
 * Binds RegulatoryBean.DataBeanx.DataBean records into item_service rows, each listing client
 * details, status, the accompanying agent and the expected arrival and filing times.
 * OnCreateViewHolder inflates and scales a row, and ViewHolder.setData builds its strings from one
 * record. The adapter also stores an integer flag through setNeedDo.
 */
package jjz.fjz.com.fangjinzhou.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.quabetro.achengutils.utils.StringUtils
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.RegulatoryBean

class ServiceAdapter(context: Context) : RecyclerArrayAdapter<RegulatoryBean.DataBeanx.DataBean>(context) {
    /**
     * The flag starts at 1. setNeedDo changes it without notifying the adapter, so rows already on
     * screen are not rebound.
     */
    private var isNeedDo: Int = 1

    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<RegulatoryBean.DataBeanx.DataBean> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_service, parent, false)
        AutoLayout.auto(view)
        return ViewHolder(view)
    }

    fun setNeedDo(needDo: Int) {
        this.isNeedDo = needDo
    }

    inner class ViewHolder(parent: View) : BaseViewHolder<RegulatoryBean.DataBeanx.DataBean>(parent) {
        private val mTvHeaderName: TextView = itemView.findViewById(R.id.mTv_header_name)
        private val mTvStatus: TextView = itemView.findViewById(R.id.mTv_status)
        private val mTvProjectName: TextView = itemView.findViewById(R.id.mTv_project_name)
        private val mTvArrivedTime: TextView = itemView.findViewById(R.id.mTv_arrived_time)
        private val mTvCommitTime: TextView = itemView.findViewById(R.id.mTv_commit_time)

        /**
         * A null record returns early, so the row keeps its previous text.
         */
        override fun setData(data: RegulatoryBean.DataBeanx.DataBean?) {
            super.setData(data)
            if (null == data) {
                return
            }
            // Example: ClientName "Name", Sex "M" and ClientMobile "100" give "Name(M)  100". With
            // an empty Sex the result is "Name  100".
            val headerNameStr = StringBuilder()
            headerNameStr.append(data.ClientName)
            if (!StringUtils.isEmpty(data.Sex)) {
                headerNameStr.append("(" + data.Sex + ")")
            }
            headerNameStr.append("  " + data.ClientMobile)
            mTvHeaderName.text = headerNameStr
            mTvStatus.text = data.StatusName
            // String.format writes a null field as the text "null", so missing agent data shows up
            // literally rather than blank.
            mTvProjectName.text = String.format("带 看 人：%s（%s）", data.DaikanName, data.DaikanMobile)
            mTvArrivedTime.text = String.format("预计到按时间：%s", data.DaoTime)
            mTvCommitTime.text = String.format("报备：%s", data.BaoTime)
        }
    }

}
