/*
 * Shows the Name of each SearchHouseBean as one row of a BaseAdapter list. setData copies the
 * given beans into the adapter's own list and refreshes the view. getCount reports 0 while that
 * list is null or empty, so getView only reads it after setData has filled it. Row views are
 * recycled, and each one keeps its ViewHolder in its tag.
 */
package jjz.fjz.com.fangjinzhou.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quabetro.achengutils.utils.AutoLayout
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.SearchHouseBean

class CheckedHouseAdapter(val context: Context) :BaseAdapter(){
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val root: View?
        if (convertView == null) {
            root = LayoutInflater.from(context).inflate(R.layout.item_checked_house_content, parent, false)
            AutoLayout.auto(root!!)
            holder = ViewHolder(root)
            // Storing the holder in the tag lets a recycled convertView skip the findViewById
            // lookup.
            root.tag = holder
        } else {
            root = convertView
            holder = convertView.tag as ViewHolder
        }
        // data is non-null here because getCount returns 0 until setData has run.
        holder.mTvCheckedHouseItem.text = data!![position].Name
        return root!!
    }

    override fun getItem(position: Int): SearchHouseBean? {
        return if (data == null) null else data!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return if (data == null || data!!.isEmpty()) 0 else data!!.size
    }

    fun setData(data: List<SearchHouseBean>?) {
        // A null list is rejected, but an empty list is accepted and leaves the adapter with a
        // count of 0.
        if (data == null) throw IllegalArgumentException("data can't be null")
        if (this.data == null) {
            this.data = ArrayList()
        } else {
            this.data!!.clear()
        }
        // The adapter keeps its own list, so adding to or removing from the caller's list later
        // does not change what is shown.
        this.data!!.addAll(data)
        notifyDataSetChanged()
    }

    class ViewHolder(val root: View?) {
        val mTvCheckedHouseItem:TextView = root!!.findViewById(R.id.mTv_checked_house_item)

    }
    /**
     * Stays null until the first setData call.
     */
    var data: ArrayList<SearchHouseBean>? = null
}
