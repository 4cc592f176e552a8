/*
 * Lists Place.DataBean cities with a letter header taken from firstPyin. The header shows only on
 * the first row of each run of equal firstPyin values, so the grouping depends on those items
 * sitting next to each other. getView inflates a fresh row on every call instead of reusing
 * convertView. It puts the bean in the name view's tag, so the one shared onClickListener can tell
 * which city was tapped. addData appends to the list and rejects null or empty input.
 */
package jjz.fjz.com.fangjinzhou.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quabetro.achengutils.utils.AutoLayout
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.Place

class ChooseCityAdapter(val context: Context, val onClickListener: View.OnClickListener) :BaseAdapter(){
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val root: View?
        root = LayoutInflater.from(context).inflate(R.layout.item_choose_city_content, parent, false)
        AutoLayout.auto(root!!)
        val holder: ViewHolder = ViewHolder(root)
        root.tag = holder
        holder.mTvChooseCityItemName.text = data!![position].name
        holder.mTvChooseCityItemP.text = data!![position].firstPyin
        // Show the initial-letter header only on the first item of each letter group
        if (position >= 1) {
            val firstPyin = data!![position].firstPyin

            // For firstPyin values A, A, B, position 1 matches position 0, so it hides both the
            // header letter and the top view.
            val before = data!![position - 1]
            if (firstPyin == before.firstPyin) {
                holder.mTvChooseCityItemTopD.visibility = View.GONE
                holder.mTvChooseCityItemP.visibility = View.GONE
            }
        }
        // With A, A, B, position 1 hides its bottom view because the next item is B. Position 0
        // and the last row, position 2, keep theirs.
        if (position + 1 < data!!.size) {
            val firstPyin = data!![position].firstPyin

            val next = data!![position + 1]
            if (firstPyin != next.firstPyin) {

                holder.mTvChooseCityItemBottomD.visibility = View.GONE
            }
        }
        // The shared listener gets its city from this tag, not from a position.
        holder.mTvChooseCityItemName.tag = data!![position]
        holder.mTvChooseCityItemName.setOnClickListener(onClickListener)
        return root
    }

    override fun getItem(position: Int): Place.DataBean? {
        return if (data == null) null else data!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return if (data == null || data!!.isEmpty()) 0 else data!!.size
    }

    fun addData(data: List<Place.DataBean>?) {
        if (data == null || data!!.isEmpty()) throw IllegalArgumentException("data can't be null or empty")

        if (this.data == null && !data.isEmpty()) {
            this.data = ArrayList()

        }
        // Repeated calls add to the existing items instead of replacing them.
        this.data!!.addAll(data)
        notifyDataSetChanged()
    }

    internal class ViewHolder(val root: View?) {
        var mTvChooseCityItemTopD:TextView = root!!.findViewById(R.id.mTv_choose_city_item_top_d)
        var mTvChooseCityItemBottomD:TextView = root!!.findViewById(R.id.mTv_choose_city_item_bottom_d)
        var mTvChooseCityItemP:TextView = root!!.findViewById(R.id.mTv_choose_city_item_p)
        var mTvChooseCityItemName:TextView = root!!.findViewById(R.id.mTv_choose_city_item_name)

    }
    var data: ArrayList<Place.DataBean>? = null
}
