/*
 * Shows a list of money records in a BaseAdapter-backed list, with one row per record showing
 * person number, buy amount, BeCom and buy time. setData replaces the records and calls
 * notifyDataSetChanged, and the list then reads rows back through getCount and getView. Row views
 * are recycled, with a ViewHolder kept in each view's tag.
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
import jjz.fjz.com.fangjinzhou.bean.MoneyDetalBean

class MoneyDetailAdapter(val context: Context) : BaseAdapter() {

    /**
     * setData clears and refills this same list object rather than assigning a new one.
     */
    var data: ArrayList<MoneyDetalBean.DataBean.RecordBean> = ArrayList<MoneyDetalBean.DataBean.RecordBean>()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var root: View? = convertView
        var viewHolder: ViewHolder
        // A new row is inflated, scaled by AutoLayout and given a ViewHolder tag, so findViewById
        // runs once per row view. A recycled row reuses the tag instead.
        if (root == null) {
            root = LayoutInflater.from(context).inflate(R.layout.item_money_detail_content, parent, false)
            AutoLayout.auto(root)
            viewHolder = ViewHolder(root)
            root!!.tag = viewHolder
        } else {
            viewHolder = root.tag as ViewHolder
        }

        viewHolder.mTv_money_content_person.text = data[position].PersonNo
        viewHolder.mTv_money_do.text = data[position].BuyMoney.toString()
        viewHolder.mTv_money_type.text = data[position].BeCom
        viewHolder.mTv_money_time.text = data[position].BuyTime

        return root
    }

    override fun getItem(position: Int): MoneyDetalBean.DataBean.RecordBean? {
        // Returns null only when the list is empty, and any other out-of-range position still
        // throws from the list.
        return if (!data.isEmpty()) data[position] else null
    }

    override fun getItemId(position: Int): Long {
        // The position is used as the id, so ids change whenever setData reorders the records.
        return position.toLong()
    }

    override fun getCount(): Int {
        return data.size
    }

    class ViewHolder(val root: View) {

        val mTv_money_content_person: TextView = root.findViewById(R.id.mTv_money_content_person)
        val mTv_money_do: TextView = root.findViewById(R.id.mTv_money_do)
        val mTv_money_type: TextView = root.findViewById(R.id.mTv_money_type)
        val mTv_money_time: TextView = root.findViewById(R.id.mTv_money_time)

    }


    fun setData(data: List<MoneyDetalBean.DataBean.RecordBean>?) {
        // Null throws rather than clearing the list, so pass an empty list to empty the view.
        if (data == null) throw IllegalArgumentException("list's data can't be null which will be added")

        if (!this.data.isEmpty()) this.data.clear()
        this.data.addAll(data)

        notifyDataSetChanged()
    }
}
