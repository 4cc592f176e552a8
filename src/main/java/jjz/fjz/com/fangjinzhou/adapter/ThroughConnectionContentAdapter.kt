/*
 * Feeds ThroughClientBean.DataBeanX.DataBean items into item_through_connection_content rows
 * through RecyclerArrayAdapter. OnCreateViewHolder inflates and scales each row, and ContentHolder
 * binds two texts plus a status icon chosen from isReceive.
 */
package jjz.fjz.com.fangjinzhou.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.ThroughClientBean

/**
 * 内容列表的适配器：显示客户姓名、电话和接收状态
 */
class ThroughConnectionContentAdapter(context: Context) : RecyclerArrayAdapter<ThroughClientBean.DataBeanX.DataBean>(context) {

    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<ThroughClientBean.DataBeanX.DataBean> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_through_connection_content, parent, false)
        AutoLayout.auto(view)
        return ContentHolder(view)
    }

    /**
     * The name, phone and icon views are found once when the holder is built, then reused for
     * every item bound into it.
     */
    private inner class ContentHolder(parent: View): BaseViewHolder<ThroughClientBean.DataBeanX.DataBean>(parent) {
        private val mTvPersonName = itemView.findViewById<TextView>(R.id.mTv_person_name)
        private val mTvPersonPhone = itemView.findViewById<TextView>(R.id.mTv_person_phone)
        private val mIvThroughStatus = itemView.findViewById<ImageView>(R.id.mIv_through_status)
        override fun setData(data: ThroughClientBean.DataBeanX.DataBean) {
            super.setData(data)
            mTvPersonName.text = data.clientName
            mTvPersonPhone.text = data.clientMobile

            // Only isReceive equal to 1 selects the finished icon. Zero and every other value fall
            // to the in-progress icon. Both branches set the background, so a recycled row never
            // keeps a stale icon.
            when (data.isReceive) {
                1 -> mIvThroughStatus.setBackgroundResource(R.mipmap.ic_through_list_over)
                else -> mIvThroughStatus.setBackgroundResource(R.mipmap.ic_throughing)
            }
        }
    }

}
