/*
 * Shows each PersonBean.DataBeanX.DataBean as an item_search_person row holding the person's name
 * and mobile number. OnCreateViewHolder builds a holder per row, and setData fills it.
 */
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
import jjz.fjz.com.fangjinzhou.bean.PersonBean

class SearchPersonAdapter(context: Context) : RecyclerArrayAdapter<PersonBean.DataBeanX.DataBean>(context) {

    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<PersonBean.DataBeanX.DataBean> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_person, parent, false)
        AutoLayout.auto(view)
        return ViewHolder(view)
    }

    private inner class ViewHolder constructor(parent: View) : BaseViewHolder<PersonBean.DataBeanX.DataBean>(parent){

        /**
         * The two views are looked up once per holder and reused on every later bind.
         */
        private val mTvPersonName = itemView.findViewById<TextView>(R.id.mTv_person_name)
        private val mTvPersonPhone = itemView.findViewById<TextView>(R.id.mTv_person_phone)

        /**
         * Unlike the other holders here, a null item is not skipped: the !! throws a
         * NullPointerException before either view is touched.
         */
        override fun setData(data: PersonBean.DataBeanX.DataBean?) {
            super.setData(data)
            mTvPersonName.text = data!!.name
            mTvPersonPhone.text = data.mobile
        }
    }
}
