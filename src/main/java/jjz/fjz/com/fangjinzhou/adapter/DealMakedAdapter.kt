package jjz.fjz.com.fangjinzhou.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.MakedDealBean

class DealMakedAdapter(context: Context) : RecyclerArrayAdapter<MakedDealBean.DataBeanx.DataBean>(context) {

    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<MakedDealBean.DataBeanx.DataBean> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_deyoo_maked_deal, parent, false)
        AutoLayout.auto(view)
        return ViewHolder(view)
    }

    class ViewHolder(parent: View) : BaseViewHolder<MakedDealBean.DataBeanx.DataBean>(parent) {
        private val mTvRegulatoryItemStatus: TextView = `$`(R.id.mTv_regulatory_item_status)
        private val mTvRegulatoryItemProjectName: TextView = `$`(R.id.mTv_regulatory_item_project)
        private val mTvRegulatoryItemLeader: TextView = `$`(R.id.mTv_regulatory_item_leader)
        private val mTvRegulatoryItemCreateTime: TextView = `$`(R.id.mTv_regulatory_item_create_time)
        private val mTvRegulatoryItemClientName: TextView = `$`(R.id.mTv_regulatory_item_client_name)

        override fun setData(data: MakedDealBean.DataBeanx.DataBean?) {
            if (data == null) {
                throw NullPointerException()
            }
            mTvRegulatoryItemProjectName.text = data.EstateName
            mTvRegulatoryItemLeader.text = data.DaikanName
            mTvRegulatoryItemCreateTime.text = data.BaoTime
            mTvRegulatoryItemClientName.text = data.ClientName
            when (data.Status) {
                0 -> mTvRegulatoryItemStatus.text = "状态：提交"
                1 -> mTvRegulatoryItemStatus.text = "状态：有效"
                2 -> mTvRegulatoryItemStatus.text = "状态：无效"
                3 -> mTvRegulatoryItemStatus.text = "状态：已处理"
                5 -> mTvRegulatoryItemStatus.text = "状态：已带看"
                7 -> mTvRegulatoryItemStatus.text = "状态：已成交"
                else -> mTvRegulatoryItemStatus.text = "状态：未知"
            }
        }
    }
}
