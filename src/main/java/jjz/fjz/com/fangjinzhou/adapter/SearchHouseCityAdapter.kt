/*
 * Shows a list of Place.DataBean items in a classic list widget, one recycled row per city name,
 * and highlights at most one selected row. setData and selectedOne each replace adapter state and
 * then call notifyDataSetChanged, so getView runs again for every visible row. getView reads both
 * the list and the selection on each bind, so the two can be changed in any order.
 */
package jjz.fjz.com.fangjinzhou.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.Place

class SearchHouseCityAdapter(val context: Context) : BaseAdapter() {

    /**
     * Null means no row is highlighted. setData does not clear it, so after a shorter list arrives
     * an old index may simply match no row.
     */
    private var selectedPosition: Int? = null
    fun setData(data: ArrayList<Place.DataBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Place.DataBean {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A non-null convertView already carries the Holder in its tag. Only freshly inflated rows pay
     * for AutoLayout and findViewById.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view: View
        val holder: Holder?
        if (null == convertView) {
            view = LayoutInflater.from(context).inflate(R.layout.item_house_property_place, parent, false)
            AutoLayout.auto(view)
            holder = Holder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as Holder
        }

        // Example: with selectedPosition 2, row 2 gets the checked text colour, while rows 0, 1
        // and 3 get the default text colour and a white background. Because rows are recycled,
        // every bind must set the colour again.
        if (this.selectedPosition == null || this.selectedPosition!! >= data.size || this.selectedPosition != position) {
            holder.cityName.setTextColor(ContextCompat.getColor(context, R.color.txt_place_item_def))
            holder.cityName.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.cityName.setTextColor(ContextCompat.getColor(context, R.color.txt_place_item_checked))
        }
        holder.cityName.text = getItem(position).name
        return view
    }

    fun selectedOne(position: Int?) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    inner class Holder(root: View) {
        val cityName: TextView = root.findViewById(R.id.mTv_place_item_city)
    }

    /**
     * It starts empty, so getCount returns 0 until setData is called; getItem must only be asked
     * for positions below that count.
     */
    private var data = ArrayList<Place.DataBean>()
}
