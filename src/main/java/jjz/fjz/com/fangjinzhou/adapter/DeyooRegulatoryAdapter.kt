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

class DeyooRegulatoryAdapter(context: Context) : RecyclerArrayAdapter<RegulatoryBean.DataBeanx.DataBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<RegulatoryBean.DataBeanx.DataBean> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_deyoo_regulatory, parent, false)
        AutoLayout.auto(view)
        return ViewHolder(view)
    }


    class ViewHolder constructor(parent: View) : BaseViewHolder<RegulatoryBean.DataBeanx.DataBean>(parent) {
        private val mTvCodeName: TextView = `$`(R.id.mTv_code_name)
        /**
         * 展开按钮
         */
        private val mTvRegulatoryItemCon: TextView = `$`(R.id.mTv_regulatory_item_con)
        /**
         * 收缩按钮
         */
        private val mTvRegulatoryItemDown: TextView = `$`(R.id.mTv_regulatory_item_down)
        private val mTvRegulatoryItemStatus: TextView = `$`(R.id.mTv_regulatory_item_status)
        private val mTvRegulatoryItemName: TextView = `$`(R.id.mTv_regulatory_item_name)
        private val mTvRegulatoryItemProjectName: TextView = `$`(R.id.mTv_regulatory_item_project)
        private val mTvRegulatoryItemLeader: TextView = `$`(R.id.mTv_regulatory_item_leader)
        private val mTvRegulatoryItemLeaderTel: TextView = `$`(R.id.mTv_regulatory_item_leader_tel)
        private val mTvRegulatoryItemCreateTime: TextView = `$`(R.id.mTv_regulatory_item_create_time)
        private val mTvRegulatoryItemClientName: TextView = `$`(R.id.mTv_regulatory_item_client_name)
        private val mTvRegulatoryItemClientPhone: TextView = `$`(R.id.mTv_regulatory_item_client_phone)
        private val mTvRegulatoryItemArrivedNum: TextView = `$`(R.id.mTv_regulatory_item_arrived_num)
        private val mTvRegulatoryItemArrivedTime: TextView = `$`(R.id.mTv_regulatory_item_arrived_time)
        private val mTvRegulatoryItemOther: TextView = `$`(R.id.mTv_regulatory_item_other)
        private val mTvRegulatoryItemResult: TextView = `$`(R.id.mTv_regulatory_item_result)
        /**
         * 根据条件隐藏  展开和收缩的 布局
         */
        private val mLlRegulatoryExtend: View = `$`(R.id.mLl_regulatory_extend)


        override fun setData(data: RegulatoryBean.DataBeanx.DataBean?) {
            if (data != null) {
                mTvCodeName.text = String.format("编号：" + data.HNumber)

                mTvRegulatoryItemName.text = "${data.HNumber}"
                mTvRegulatoryItemProjectName.text = data.EstateName
                mTvRegulatoryItemLeader.text = data.DaikanName
                mTvRegulatoryItemLeaderTel.text = data.DaikanMobile
                mTvRegulatoryItemCreateTime.text = data.BaoTime
                mTvRegulatoryItemArrivedTime.text = data.DaoTime
                mTvRegulatoryItemClientName.text = data.ClientName
                mTvRegulatoryItemClientPhone.text = data.ClientMobile
                mTvRegulatoryItemArrivedNum.text = "${data.DueNum}"

                mTvRegulatoryItemOther.text = if (StringUtils.isEmpty(data.Comment)) "无" else data.Comment
                mTvRegulatoryItemResult.text = if (StringUtils.isEmpty(data.ResultContent)) "无" else data.ResultContent

                /**
                 * 1有效，2无效，3已处理，0待处理，5已带看，7已成交
                 */
                mTvRegulatoryItemStatus.text = when (data.Status) {
                    1 -> "状态：有效"
                    2 -> "状态：无效"
                    3 -> "状态：已处理"
                    0 -> "状态：待处理"
                    5 -> "状态：已带看"
                    7 -> "状态：已成交"
                    else -> "状态：未知"
                }

                // A recycled row starts collapsed again.
                mLlRegulatoryExtend.visibility = View.GONE
                mTvRegulatoryItemCon.visibility = View.GONE
                mTvRegulatoryItemDown.visibility = View.VISIBLE
                mLlRegulatoryExtend.tag = adapterPosition
                mTvRegulatoryItemCon.tag = adapterPosition
                mTvRegulatoryItemDown.tag = adapterPosition

                mTvRegulatoryItemCon.setOnClickListener {
                    if (mTvRegulatoryItemCon.tag.equals(mLlRegulatoryExtend.tag)) {
                        mLlRegulatoryExtend.visibility = View.GONE
                        mTvRegulatoryItemDown.visibility = View.VISIBLE
                        it.visibility = View.GONE
                    }
                }

                mTvRegulatoryItemDown.setOnClickListener {
                    if (mTvRegulatoryItemDown.tag.equals(mLlRegulatoryExtend.tag)) {
                        mLlRegulatoryExtend.visibility = View.VISIBLE
                        mTvRegulatoryItemCon.visibility = View.VISIBLE
                        it.visibility = View.GONE
                    }
                }
            }
        }

    }
}
