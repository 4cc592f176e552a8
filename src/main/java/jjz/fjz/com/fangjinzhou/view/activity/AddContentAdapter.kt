/*
 * A list adapter over one notes list. setData replaces the list and redraws; getCount, getItem and
 * getView read from it, and each item's id is its position. Until setData runs, the list is empty
 * and no rows show.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.ThroughBean

/**
 * The follow-up notes of a referral (MyMeetedAddMoreActivity): text and time of each note.
 */
class AddContentAdapter(val context: Context) : BaseAdapter() {

    private var data: ArrayList<ThroughBean.DataBean.NoteBean> = ArrayList()

    /**
     * The caller passes the note list it took from the intent as ArrayList<*>.
     */
    @Suppress("UNCHECKED_CAST")
    fun setData(data: ArrayList<*>) {
        // The list is kept as passed, not copied, so later changes by the caller appear after the
        // next notify. The elements are not checked here, only when a row reads them.
        this.data = data as ArrayList<ThroughBean.DataBean.NoteBean>
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): ThroughBean.DataBean.NoteBean {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Each call inflates a new row and ignores convertView, so no row is reused.
        // AutoLayout.auto is applied to every new row before its two texts are set.
        val root = LayoutInflater.from(context).inflate(R.layout.item_info_center, parent, false)
        AutoLayout.auto(root)
        root.findViewById<TextView>(R.id.mTv_info_content).text = data[position].msgContent
        root.findViewById<TextView>(R.id.mTv_info_date).text = data[position].createTime
        return root
    }
}
