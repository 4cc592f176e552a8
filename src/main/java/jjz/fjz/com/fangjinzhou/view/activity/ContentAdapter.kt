/*
 * Supplies list rows for report entries: setData swaps in a new list and asks the view to redraw,
 * and getView builds each row from the entry at that position.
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

class ContentAdapter(val context: Context) : BaseAdapter() {

    /**
     * Starts empty, so getCount returns 0 until setData is called.
     */
    private var data: ArrayList<ThroughBean.DataBean.ReportBean> = ArrayList()

    fun setData(data: ArrayList<ThroughBean.DataBean.ReportBean>) {
        // Holds the caller's list itself, so later edits to it appear only after another
        // notifyDataSetChanged.
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): ThroughBean.DataBean.ReportBean {
        return data[position]
    }

    /**
     * The position doubles as the row id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Inflates a new row on each call; passing false leaves attaching it to the list view.
        val root = LayoutInflater.from(context).inflate(R.layout.item_commit_info_content, parent, false)
        AutoLayout.auto(root)
        root.findViewById<TextView>(R.id.mTv_project_name).text = "项目${data[position].estateName}"
        root.findViewById<TextView>(R.id.mTv_regulatory_item_status).text = "状态：${data[position].statusName}"
        root.findViewById<TextView>(R.id.mTv_regulatory_item_project).text = "${data[position].clientName}    ${data[position].clientMobile}"
        root.findViewById<TextView>(R.id.mTv_regulatory_item_leader).text = data[position].daikanName
        root.findViewById<TextView>(R.id.mTv_regulatory_item_create_time).text = data[position].baoTime
        // The detail view is hidden on every row.
        root.findViewById<TextView>(R.id.mTv_deal_item_detail).visibility = View.GONE
        return root
    }

    class CommitHolder(root: View) {
    }
}
