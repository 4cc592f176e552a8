package jjz.fjz.com.fangjinzhou.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.QuickMeetBean

class QuicklyMeetListAdapter(context: Context, val onClickListener: View.OnClickListener) : RecyclerArrayAdapter<QuickMeetBean.DataBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<QuickMeetBean.DataBean> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_quickly_meet_content, parent, false)
        AutoLayout.auto(view)
        return ViewHolder(view)
    }

    inner class ViewHolder(parent: View) : BaseViewHolder<QuickMeetBean.DataBean>(parent) {
        private val mTvQuicklyMeetName: TextView
        private val mTvQuicklyMeetProperty: TextView
        private val mTvQuicklyMeetType: TextView
        private val mTvQuicklyMeetPrice: TextView
        private val mBtQuicklyMeetSubmit: Button

        init {
            mTvQuicklyMeetName = `$`(R.id.mTv_quickly_meet_name)
            mTvQuicklyMeetProperty = `$`(R.id.mTv_quickly_meet_property)
            mTvQuicklyMeetType = `$`(R.id.mTv_quickly_meet_type)
            mTvQuicklyMeetPrice = `$`(R.id.mTv_quickly_meet_price)
            mBtQuicklyMeetSubmit = `$`(R.id.mBt_quickly_meet_submit)
        }

        override fun setData(data: QuickMeetBean.DataBean?) {
            super.setData(data)
            mTvQuicklyMeetName.text = data!!.ClientName
            mTvQuicklyMeetProperty.text = data.Property
            mTvQuicklyMeetType.text = data.Room
            mTvQuicklyMeetPrice.text = data.Price
            mBtQuicklyMeetSubmit.tag = data.Id
            mBtQuicklyMeetSubmit.setOnClickListener(onClickListener)
        }
    }
}
