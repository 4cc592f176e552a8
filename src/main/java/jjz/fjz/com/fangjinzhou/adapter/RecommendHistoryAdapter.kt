package jjz.fjz.com.fangjinzhou.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.RecommendHistoryBean
import jjz.fjz.com.fangjinzhou.bean.RequestCommitBean

/**
 *
 * 描    述：推荐历史
 */
class RecommendHistoryAdapter(context: Context, private var onClickListener: View.OnClickListener)
    : RecyclerArrayAdapter<RecommendHistoryBean.DataBeanx.DataBean>(context) {

    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<RecommendHistoryBean.DataBeanx.DataBean> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_recommend_history, parent, false)
        AutoLayout.auto(view)
        return ViewHolder(view, onClickListener)
    }

    class ViewHolder(parent: View, private var onClickListener: View.OnClickListener)
        : BaseViewHolder<RecommendHistoryBean.DataBeanx.DataBean>(parent) {

        private val mTvEstateName = `$`<TextView>(R.id.mTv_estate_name)
        private val mTvClientName = `$`<TextView>(R.id.mTv_client_name)
        private val mTvGuardTime = `$`<TextView>(R.id.mTv_guard_time)
        private val mTvSendTime = `$`<TextView>(R.id.mTv_send_time)
        private val mTvStatus = `$`<TextView>(R.id.mTv_status)
        private val mTvStep1 = `$`<TextView>(R.id.mTv_step1)
        private val mTvStep2 = `$`<TextView>(R.id.mTv_step2)
        private val mTvStep3 = `$`<TextView>(R.id.mTv_step3)
        private val mTvStep4 = `$`<TextView>(R.id.mTv_step4)
        private val mTvTextStep1 = `$`<TextView>(R.id.mTv_text_step1)
        private val mTvTextStep2 = `$`<TextView>(R.id.mTv_text_step2)
        private val mTvTextStep3 = `$`<TextView>(R.id.mTv_text_step3)
        private val mTvTextStep4 = `$`<TextView>(R.id.mTv_text_step4)
        private val mTvTextStep5 = `$`<TextView>(R.id.mTv_text_step5)
        private val mIvStep1 = `$`<ImageView>(R.id.mIv_step1)
        private val mIvStep2 = `$`<ImageView>(R.id.mIv_step2)
        private val mIvStep3 = `$`<ImageView>(R.id.mIv_step3)
        private val mIvStep4 = `$`<ImageView>(R.id.mIv_step4)
        private val mIvStep5 = `$`<ImageView>(R.id.mIv_step5)
        private val mBtRedoQuickly: Button = `$`(R.id.mTv_redo_quickly)
        private val mBtRedoHouse: Button = `$`(R.id.mBt_redo_house)
        private val mBtRedoClient: Button = `$`(R.id.mBt_redo_client)
        private val mBtShowDetail: TextView = `$`(R.id.mBt_show_detail)

        override fun setData(data: RecommendHistoryBean.DataBeanx.DataBean?) {

            mTvEstateName.text = data!!.EstateName
            mTvClientName.text = String.format("%s  %s", data!!.ClientName, data!!.ClientMobile)
            mTvGuardTime.text = String.format("报备时间：%s", data!!.BaoTime)
            mTvSendTime.text = String.format("处理时间：%s", data!!.SendToDevTime)

            mTvTextStep3.text = "有效"
            when(data!!.Status) {
                0-> {
                    //新报备
                    mTvStatus.text = "新报备"
                    mTvSendTime.visibility = View.GONE
                    mTvStep1.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray))
                    mTvStep2.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray))
                    mTvStep3.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray))
                    mTvStep4.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray))
                    mIvStep2.setImageResource(R.mipmap.ic_history_step2)
                    mIvStep3.setImageResource(R.mipmap.ic_history_step3_def)
                    mIvStep4.setImageResource(R.mipmap.ic_history_step4)
                    mIvStep5.setImageResource(R.mipmap.ic_history_step5)
                    mTvTextStep2.setTextColor(ContextCompat.getColor(context, R.color.text_def))
                    mTvTextStep3.setTextColor(ContextCompat.getColor(context, R.color.text_def))
                    mTvTextStep4.setTextColor(ContextCompat.getColor(context, R.color.text_def))
                    mTvTextStep5.setTextColor(ContextCompat.getColor(context, R.color.text_def))
                    mTvTextStep3.gravity = Gravity.CENTER_HORIZONTAL
                    mTvTextStep2.gravity = Gravity.CENTER_HORIZONTAL
                    mTvTextStep2.text = "已发开发商"
                    mTvStep3.visibility = View.VISIBLE
                    mTvStep4.visibility = View.VISIBLE
                    mIvStep4.visibility = View.VISIBLE
                    mIvStep5.visibility = View.VISIBLE
                    mTvTextStep4.visibility = View.VISIBLE
                    mTvTextStep5.visibility = View.VISIBLE
                    mBtRedoQuickly.visibility = View.VISIBLE
                }
                1 -> {
                    //有效
                    mTvStatus.text = "有效"
                    mTvSendTime.visibility = View.VISIBLE
                    mTvStep1.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvStep2.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvStep3.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray))
                    mTvStep4.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray))
                    mIvStep2.setImageResource(R.mipmap.ic_history_step2_red)
                    mIvStep3.setImageResource(R.mipmap.ic_history_step3_red_ok)
                    mIvStep4.setImageResource(R.mipmap.ic_history_step4)
                    mIvStep5.setImageResource(R.mipmap.ic_history_step5)
                    mTvTextStep2.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep3.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep4.setTextColor(ContextCompat.getColor(context, R.color.text_def))
                    mTvTextStep5.setTextColor(ContextCompat.getColor(context, R.color.text_def))
                    mTvTextStep3.gravity = Gravity.CENTER_HORIZONTAL
                    mTvTextStep2.gravity = Gravity.CENTER_HORIZONTAL
                    mTvTextStep2.text = "已发开发商"
                    mTvStep3.visibility = View.VISIBLE
                    mTvStep4.visibility = View.VISIBLE
                    mIvStep4.visibility = View.VISIBLE
                    mIvStep5.visibility = View.VISIBLE
                    mTvTextStep4.visibility = View.VISIBLE
                    mTvTextStep5.visibility = View.VISIBLE
                    mBtRedoQuickly.visibility = View.VISIBLE
                }
                2 -> {
                    //无效
                    mTvStatus.text = "无效"
                    mTvSendTime.visibility = View.GONE
                    mTvStep1.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvStep2.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mIvStep2.setImageResource(R.mipmap.ic_history_step2_red)
                    mIvStep3.setImageResource(R.mipmap.ic_history_step3_red)
                    mTvTextStep2.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep3.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep3.text = "无效"
                    mTvTextStep3.gravity = Gravity.RIGHT
                    mTvStep3.visibility = View.GONE
                    mTvStep4.visibility = View.GONE
                    mIvStep4.visibility = View.GONE
                    mIvStep5.visibility = View.GONE
                    mTvTextStep4.visibility = View.GONE
                    mTvTextStep5.visibility = View.GONE
                    mBtRedoQuickly.visibility = View.GONE
                    mTvTextStep2.gravity = Gravity.RIGHT
                    mTvTextStep2.text = "  已发开发商  "
                }
                3-> {
                    //已发开发商
                    mTvStatus.text = "已发开发商"
                    mTvSendTime.visibility = View.VISIBLE
                    mTvStep1.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvStep2.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray))
                    mTvStep3.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray))
                    mTvStep4.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray))
                    mIvStep2.setImageResource(R.mipmap.ic_history_step2_red)
                    mIvStep3.setImageResource(R.mipmap.ic_history_step3_def)
                    mIvStep4.setImageResource(R.mipmap.ic_history_step4)
                    mIvStep5.setImageResource(R.mipmap.ic_history_step5)
                    mTvTextStep2.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep3.setTextColor(ContextCompat.getColor(context, R.color.text_def))
                    mTvTextStep4.setTextColor(ContextCompat.getColor(context, R.color.text_def))
                    mTvTextStep5.setTextColor(ContextCompat.getColor(context, R.color.text_def))
                    mTvTextStep3.gravity = Gravity.CENTER_HORIZONTAL
                    mTvTextStep2.gravity = Gravity.CENTER_HORIZONTAL
                    mTvTextStep2.text = "已发开发商"
                    mTvStep3.visibility = View.VISIBLE
                    mTvStep4.visibility = View.VISIBLE
                    mIvStep4.visibility = View.VISIBLE
                    mIvStep5.visibility = View.VISIBLE
                    mTvTextStep4.visibility = View.VISIBLE
                    mTvTextStep5.visibility = View.VISIBLE
                    mBtRedoQuickly.visibility = View.VISIBLE
                }
                4-> {
                    //已上传带看单
                    mTvStatus.text = "已上传带看单"
                    mTvSendTime.visibility = View.VISIBLE
                    mTvStep1.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvStep2.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvStep3.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray))
                    mTvStep4.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray))
                    mIvStep2.setImageResource(R.mipmap.ic_history_step2_red)
                    mIvStep3.setImageResource(R.mipmap.ic_history_step3_red_ok)
                    mIvStep4.setImageResource(R.mipmap.ic_history_step4)
                    mIvStep5.setImageResource(R.mipmap.ic_history_step5)
                    mTvTextStep2.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep3.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep4.setTextColor(ContextCompat.getColor(context, R.color.text_def))
                    mTvTextStep5.setTextColor(ContextCompat.getColor(context, R.color.text_def))
                    mTvTextStep3.gravity = Gravity.CENTER_HORIZONTAL
                    mTvTextStep2.gravity = Gravity.CENTER_HORIZONTAL
                    mTvTextStep2.text = "已发开发商"
                    mTvStep3.visibility = View.VISIBLE
                    mTvStep4.visibility = View.VISIBLE
                    mIvStep4.visibility = View.VISIBLE
                    mIvStep5.visibility = View.VISIBLE
                    mTvTextStep4.visibility = View.VISIBLE
                    mTvTextStep5.visibility = View.VISIBLE
                    mBtRedoQuickly.visibility = View.VISIBLE
                }
                5-> {
                    //已带看
                    mTvStatus.text = "已带看"
                    mTvSendTime.visibility = View.VISIBLE
                    mTvStep1.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvStep2.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvStep3.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvStep4.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray))
                    mIvStep2.setImageResource(R.mipmap.ic_history_step2_red)
                    mIvStep3.setImageResource(R.mipmap.ic_history_step3_red_ok)
                    mIvStep4.setImageResource(R.mipmap.ic_history_step4_red)
                    mIvStep5.setImageResource(R.mipmap.ic_history_step5)
                    mTvTextStep2.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep3.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep4.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep5.setTextColor(ContextCompat.getColor(context, R.color.text_def))
                    mTvTextStep3.gravity = Gravity.CENTER_HORIZONTAL
                    mTvTextStep2.gravity = Gravity.CENTER_HORIZONTAL
                    mTvTextStep2.text = "已发开发商"
                    mTvStep3.visibility = View.VISIBLE
                    mTvStep4.visibility = View.VISIBLE
                    mIvStep4.visibility = View.VISIBLE
                    mIvStep5.visibility = View.VISIBLE
                    mTvTextStep4.visibility = View.VISIBLE
                    mTvTextStep5.visibility = View.VISIBLE
                    mBtRedoQuickly.visibility = View.VISIBLE
                }
                6-> {
                    //已上传成交单
                    mTvStatus.text = "已上传成交单"
                    mTvSendTime.visibility = View.VISIBLE
                    mTvStep1.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvStep2.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvStep3.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvStep4.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mIvStep2.setImageResource(R.mipmap.ic_history_step2_red)
                    mIvStep3.setImageResource(R.mipmap.ic_history_step3_red_ok)
                    mIvStep4.setImageResource(R.mipmap.ic_history_step4_red)
                    mIvStep5.setImageResource(R.mipmap.ic_history_step5)
                    mTvTextStep2.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep3.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep4.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep5.setTextColor(ContextCompat.getColor(context, R.color.text_def))
                    mTvTextStep3.gravity = Gravity.CENTER_HORIZONTAL
                    mTvTextStep2.gravity = Gravity.CENTER_HORIZONTAL
                    mTvTextStep2.text = "已发开发商"
                    mTvStep3.visibility = View.VISIBLE
                    mTvStep4.visibility = View.VISIBLE
                    mIvStep4.visibility = View.VISIBLE
                    mIvStep5.visibility = View.VISIBLE
                    mTvTextStep4.visibility = View.VISIBLE
                    mTvTextStep5.visibility = View.VISIBLE
                    mBtRedoQuickly.visibility = View.VISIBLE
                }
                7-> {
                    //已成交
                    mTvStatus.text = "已成交"
                    mTvSendTime.visibility = View.VISIBLE
                    mTvStep1.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvStep2.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvStep3.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvStep4.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mIvStep2.setImageResource(R.mipmap.ic_history_step2_red)
                    mIvStep3.setImageResource(R.mipmap.ic_history_step3_red_ok)
                    mIvStep4.setImageResource(R.mipmap.ic_history_step4_red)
                    mIvStep5.setImageResource(R.mipmap.ic_history_step5_red)
                    mTvTextStep2.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep3.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep4.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep5.setTextColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mTvTextStep3.gravity = Gravity.CENTER_HORIZONTAL
                    mTvTextStep2.gravity = Gravity.CENTER_HORIZONTAL
                    mTvTextStep2.text = "已发开发商"
                    mTvStep3.visibility = View.VISIBLE
                    mTvStep4.visibility = View.VISIBLE
                    mIvStep4.visibility = View.VISIBLE
                    mIvStep5.visibility = View.VISIBLE
                    mTvTextStep4.visibility = View.VISIBLE
                    mTvTextStep5.visibility = View.VISIBLE
                    mBtRedoQuickly.visibility = View.VISIBLE
                }
            }

            val client = RequestCommitBean.MyBasePersonBean()
            client.name = data.ClientName
            client.mobile = data.ClientMobile
            client.sex = data.Sex
            val redoClientBean = RequestCommitBean()
            redoClientBean.clientList = arrayListOf()
            redoClientBean.clientList.add(client)
            //重新推客户
            mBtRedoClient.tag = redoClientBean
            mBtRedoClient.setOnClickListener(onClickListener)

            //重新选楼盘
            val redoHouseBean = RequestCommitBean()
            redoHouseBean.estateIds = arrayListOf()
            redoHouseBean.estateNames = arrayListOf()
            redoHouseBean.estateNames.add(data.EstateName)
            redoHouseBean.estateIds.add(data.EstateId)
            mBtRedoHouse.tag = redoHouseBean
            mBtRedoHouse.setOnClickListener(onClickListener)

            //一键报备
            val redoQuicklyBean = RequestCommitBean()
            redoQuicklyBean.estateIds = arrayListOf()
            redoQuicklyBean.estateNames = arrayListOf()
            redoQuicklyBean.estateNames.add(data.EstateName)
            redoQuicklyBean.estateIds.add(data.EstateId)
            redoQuicklyBean.clientList = arrayListOf()
            redoQuicklyBean.clientList.add(client)
            mBtRedoQuickly.tag = redoQuicklyBean
            mBtRedoQuickly.setOnClickListener(onClickListener)

        }
    }
}
