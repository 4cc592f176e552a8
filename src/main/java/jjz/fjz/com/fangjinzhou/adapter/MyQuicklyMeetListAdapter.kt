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
import jjz.fjz.com.fangjinzhou.bean.RecommendHistoryBean

class MyQuicklyMeetListAdapter(context: Context) : RecyclerArrayAdapter<RecommendHistoryBean.DataBeanx.DataBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<RecommendHistoryBean.DataBeanx.DataBean> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_my_meeted_customer, parent, false)
        AutoLayout.auto(view)
        return ViewHolder(view)
    }

    inner class ViewHolder(parent: View) : BaseViewHolder<RecommendHistoryBean.DataBeanx.DataBean>(parent) {
        private val mTvQuicklyMeetName: TextView
        private val mTvQuicklyMeetSex: TextView
        private val mTvQuicklyMeetTel: TextView

        init {
            mTvQuicklyMeetName = `$`(R.id.mTv_quickly_meet_name)
            mTvQuicklyMeetSex = `$`(R.id.mTv_quickly_meet_sex)
            mTvQuicklyMeetTel = `$`(R.id.mTv_quickly_meet_tel)
        }

        override fun setData(data: RecommendHistoryBean.DataBeanx.DataBean?) {
            super.setData(data)
            mTvQuicklyMeetName.text = data!!.ClientName
            mTvQuicklyMeetSex.text = data.Sex
            mTvQuicklyMeetTel.text = data.ClientMobile
        }
    }
}
