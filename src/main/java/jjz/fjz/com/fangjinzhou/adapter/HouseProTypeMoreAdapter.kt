/*
 * Shows a list of Place.DataBean entries as one text label each, with at most one row highlighted.
 * setData swaps in a new list and selectOne picks which index to highlight; both call
 * notifyDataSetChanged so the list redraws. getView reuses recycled row views through the
 * AddHolder kept in each view's tag.
 */
package jjz.fjz.com.fangjinzhou.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import com.quabetro.achengutils.utils.AutoLayout
import com.quabetro.achengutils.utils.StringUtils
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.Place

class HouseProTypeMoreAdapter(val context: Context) : BaseAdapter() {

    /**
     * Index of the highlighted row; null means no row matches, so none is highlighted.
     */
    var position: Int? = null
    private var data: ArrayList<Place.DataBean> = ArrayList()

    fun setData(data: ArrayList<Place.DataBean>) {
        // Keeps the caller's list itself, so getAllData hands back that same list.
        this.data = data
        notifyDataSetChanged()
    }

    fun getAllData(): ArrayList<Place.DataBean> {
        return data
    }

    fun selectOne(position: Int?) {
        this.position = position
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: AddHolder?
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_house_pro_type_more, parent, false)
            AutoLayout.auto(view)
            holder = AddHolder(view)
            view.tag = holder
        } else {
            view = convertView
            // A recycled view always carries the AddHolder set in the branch above.
            holder = convertView.tag as AddHolder?
        }
        val bean = data[position]

        // An empty alias falls back to name, so a bean with alias "" shows its name.
        val name: CharSequence? = if (StringUtils.isEmpty(bean.alias)) bean.name else bean.alias

        holder!!.mTvRoundContentName.text = name

        // Both branches set background and color, so a recycled row that was red is reset; after
        // selectOne(2) only row 2 is red.
        if (this.position == position) {
            holder.parent.background = ContextCompat.getDrawable(context, R.drawable.shape_item_square_red)
            holder.mTvRoundContentName.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
        } else {
            holder.parent.background = ContextCompat.getDrawable(context, R.drawable.shape_item_square)
            holder.mTvRoundContentName.setTextColor(ContextCompat.getColor(context, R.color.text_def))
        }

        return view
    }

    override fun getItem(position: Int): Place.DataBean {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return data.size
    }

    class AddHolder(root: View) {

        val mTvRoundContentName: TextView = root.findViewById(R.id.mTv_round_content_name)
        val parent: RelativeLayout = root.findViewById(R.id.parent)

        init {
            // setPadding takes raw pixels.
            parent.setPadding(14, 7, 14, 7)
        }
    }

}
