/*
 * Binds SearchHouseBean items into item_search_house_content rows through an easyrecyclerview
 * RecyclerArrayAdapter. OnCreateViewHolder inflates and scales each row, and each ViewHolder then
 * fills five text views from one bean in setData. The policy, filing-note and secure-text lines
 * are built from optional fields, so an empty field either leaves a bare label, hides its view or
 * drops a separator.
 */
package jjz.fjz.com.fangjinzhou.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.quabetro.achengutils.utils.StringUtils
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.SearchHouseBean

class SearchHouseContentAdapter(context: Context?) : RecyclerArrayAdapter<SearchHouseBean>(context) {

    /**
     * RecyclerArrayAdapter calls this once for each new row. AutoLayout.auto adjusts the inflated
     * view before the holder looks up its children.
     */
    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<SearchHouseBean> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_house_content, parent, false)
        AutoLayout.auto(view)
        return ViewHolder(view)
    }

    private class ViewHolder(parent: View) : BaseViewHolder<SearchHouseBean>(parent) {
        var mTvSearchHouseName: TextView = itemView.findViewById(R.id.mTv_search_house_name)
        var mTvSearchHouseOther: TextView = itemView.findViewById(R.id.mTv_search_house_other)
        var mTvSearchHousePolicy: TextView = itemView.findViewById(R.id.mTv_search_house_policy)
        var mTvSearchHouseDate: TextView = itemView.findViewById(R.id.mTv_search_house_date)
        var mTvSearchReadme: TextView = itemView.findViewById(R.id.mTv_search_readme)

        /**
         * The base setData runs first. A null bean then leaves every view showing whatever a
         * previous bind put there.
         */
        override fun setData(data: SearchHouseBean?) {
            super.setData(data)
            if (data == null) {
                return
            }
            mTvSearchHouseName.text = data.Name
            mTvSearchHouseOther.text = data.aheadHour

            // When FxPolicy is empty, the label is still shown, followed by nothing.
            mTvSearchHousePolicy.text = String.format("分销政策：%s", if (StringUtils.isEmpty(data.FxPolicy)) "" else data.FxPolicy)
            // Visibility is set on both branches because a recycled holder may still have the view
            // hidden from an earlier bean.
            if (StringUtils.isEmpty(data.TuijianDesc)) {
                mTvSearchReadme.visibility = View.GONE
            } else {
                mTvSearchReadme.visibility = View.VISIBLE
                mTvSearchReadme.text = String.format("报备说明：%s", data.TuijianDesc)
            }

            // Null texts become empty strings, and the three-space gap is added only when
            // BBSecureTxt is non-empty. Example: "A" and "B" give "A   B", null and "B" give "B",
            // and "A" and null give "A".
            val infoStr: StringBuilder = StringBuilder()
                    .append(String.format("%s", data.BBSecureTxt ?: ""))
                    .apply {
                        if (StringUtils.isEmpty(data.BBSecureTxt).not()) {
                            append("   ")
                        }
                    }
                    .append(String.format("%s", data.DKSecureTxt ?: ""))
            mTvSearchHouseDate.text = infoStr
        }
    }

}
