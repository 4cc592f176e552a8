/*
 * Binds each BasePersonBean in the list given at construction to a row of item_add_client_content
 * through CommonAdapter's convert, filling in the name, mobile and sex. A row's delete button
 * first notifies the RecyclerView that the row is removed, then passes its position and bean to
 * the registered ChangeItemListener. setChangeItemListener must be called before any delete click.
 * The nested ViewHolder binds the same three fields for easyrecyclerview's BaseViewHolder.
 */
package jjz.fjz.com.fangjinzhou.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.quabetro.achengutils.utils.AutoLayout
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.zhy.adapter.recyclerview.CommonAdapter
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.BasePersonBean

class AddClientContentAdapter(
        context: Context,
        datas: ArrayList<BasePersonBean>
) : CommonAdapter<BasePersonBean>(context, R.layout.item_add_client_content, datas) {
    /**
     * Null until setChangeItemListener runs; the delete handler dereferences it with !!, so a
     * click before registration throws.
     */
    private var changeItemListener: ChangeItemListener? = null

    interface ChangeItemListener {
        fun removeItem(position: Int, bean: BasePersonBean)
    }

    override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder?, t: BasePersonBean?, position: Int) {
        holder!!.setText(R.id.mEt_client_name, t!!.name)
        holder.setText(R.id.mEt_client_phone, t.mobile)
        holder.setText(R.id.mTv_client_sex, t.sex)
        holder.setOnClickListener(R.id.mBt_client_del) {
            // The holder's current position: rows below a removed one move up without a rebind.
            val current = holder.adapterPosition
            Log.i("AddClient->remove", "position=$current")
            // This adapter never removes the bean from its own list, so the listener must shrink
            // that list to keep the item count consistent with this notification.
            notifyItemRemoved(current)
            changeItemListener!!.removeItem(current, t)
        }
    }

    override fun onViewHolderCreated(holder: com.zhy.adapter.recyclerview.base.ViewHolder?, itemView: View?) {
        super.onViewHolderCreated(holder, itemView)
        // Runs once per newly created row view, not on every rebind.
        AutoLayout.auto(itemView!!)
    }

    fun setChangeItemListener(listener: ChangeItemListener) {
        changeItemListener = listener
    }

    class ViewHolder(root: View) :BaseViewHolder<BasePersonBean>(root){
        val mTvClientName:TextView = root.findViewById(R.id.mEt_client_name)
        val mTvClientPhone:TextView = root.findViewById(R.id.mEt_client_phone)
        val mTvClientSex: TextView = root.findViewById(R.id.mTv_client_sex)
        val mBtClientDel:Button = root.findViewById(R.id.mBt_client_del)

        override fun setData(data: BasePersonBean?) {
            mTvClientName.text = data!!.name
            mTvClientSex.text = data!!.sex
            mTvClientPhone.text = data!!.mobile
            // The click listener set here has an empty body.
            mBtClientDel.setOnClickListener {

            }
        }
    }
}
