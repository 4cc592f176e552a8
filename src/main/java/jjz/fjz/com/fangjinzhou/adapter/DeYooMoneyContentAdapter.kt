package jjz.fjz.com.fangjinzhou.adapter

import android.content.Context
import android.support.v4.widget.ContentLoadingProgressBar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

import java.math.BigInteger

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.MoneySearchBean

class DeYooMoneyContentAdapter(context: Context) : RecyclerArrayAdapter<MoneySearchBean.DataBeanX.DataBean>(context) {

    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<MoneySearchBean.DataBeanX.DataBean> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_deyoo_money_content, parent, false)
        AutoLayout.auto(view)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : BaseViewHolder<MoneySearchBean.DataBeanX.DataBean>(view) {

        private val mIv_money_status: ImageView = `$`(R.id.mIv_money_status)
        private val mTv_money_title: TextView = `$`(R.id.mTv_money_title)
        private val mTv_money_AnnualInterestRate: TextView = `$`(R.id.mTv_money_AnnualInterestRate)
        private val mTv_money_TotalMoney: TextView = `$`(R.id.mTv_money_TotalMoney)
        private val mTv_money_AlreadyMoney: TextView = `$`(R.id.mTv_money_AlreadyMoney)
        private val mPb_money_progress: ContentLoadingProgressBar = `$`(R.id.mPb_money_progress)
        private val mTv_money_progress_num: TextView = `$`(R.id.mTv_money_progress_num)
        private val mTv_money_TimeLimit: Button = `$`(R.id.mTv_money_TimeLimit)
        private val mTv_money_Repayment: Button = `$`(R.id.mTv_money_Repayment)

        override fun setData(data: MoneySearchBean.DataBeanX.DataBean?) {
            super.setData(data)
            if (data == null) {
                throw NullPointerException()
            }
            when (data.Status) {
                1 -> mIv_money_status.setImageResource(R.mipmap.ic_money_status_go)
                2 -> mIv_money_status.setImageResource(R.mipmap.ic_money_status_overing)
                3 -> mIv_money_status.setImageResource(R.mipmap.ic_money_status_overed)
            }
            when (data.Repayment) {
                1 -> mTv_money_Repayment.text = "等额本金"
                2 -> mTv_money_Repayment.text = "一次性还款"
                3 -> mTv_money_Repayment.text = "先息后本"
                4 -> mTv_money_Repayment.text = "等额本息"
            }

            mTv_money_title.text = data.Title
            mTv_money_AnnualInterestRate.text = "${data.AnnualInterestRate}%"
            mTv_money_TotalMoney.text = String.format("产品总额：${data.TotalMoney}")
            mTv_money_AlreadyMoney.text = String.format("剩余金额：${data.TotalMoney!!.subtract(data.AlreadyMoney!!)}")
            // percentage of the total already raised
            val progressValue = (data.AlreadyMoney!!.toBigInteger() * BigInteger.valueOf(100) / data.TotalMoney!!.toBigInteger()).toInt()
            mPb_money_progress.progress = progressValue
            mTv_money_progress_num.text = "$progressValue %"
            mTv_money_TimeLimit.text = String.format("${data.TimeLimit}个月")
        }
    }
}
