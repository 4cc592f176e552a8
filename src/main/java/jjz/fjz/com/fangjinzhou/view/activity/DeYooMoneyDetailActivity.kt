package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.os.Bundle
import android.support.v4.widget.ContentLoadingProgressBar
import android.text.Html
import android.view.View
import android.widget.TextView
import com.quabetro.achengutils.utils.AutoLayout
import com.quabetro.achengutils.utils.DateUtil
import com.quabetro.achengutils.utils.StringUtils
import com.quabetro.achengutils.widgets.NoScrollListView
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.adapter.MoneyDetailAdapter
import jjz.fjz.com.fangjinzhou.bean.MoneyDetalBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.UserUtil

/**
 * 标页面
 */
class DeYooMoneyDetailActivity : BaseActivity<MoneyDetailPre, MoneyDetailCon>(), MoneyDetailCon{

    private var dialog: Dialog? = null
    private var dialogBean: BuildBean? = null
    var moneyId: String? = null
    lateinit var mNv_money_log: NoScrollListView
    lateinit var contentAdapter: MoneyDetailAdapter
    lateinit var mTvMoneyEndTiem: TextView

    override fun notLogin() {
        gotoLogin()
    }

    override fun getDetailId(): String? {
        return moneyId
    }

    override fun showProgress() {
        if (null == dialogBean) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true)
        }
        if (dialog == null) {
            dialog = dialogBean!!.show()
        } else {
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }
        }
    }

    override fun dismissProgress() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    override fun loadDetail(dataBean: MoneyDetalBean.DataBean?) {
        with(dataBean!!) {
            `$`<TextView>(R.id.mTv_money_title).text = Title
            `$`<TextView>(R.id.mTv_money_ReMethod).text = ReMethod
            `$`<TextView>(R.id.mTv_money_AnnualInterestRate).text = "$AnnualInterestRate"
            `$`<TextView>(R.id.mTv_money_TimeLimit).text = "$TimeLimit"
            // percentage of the total amount already raised
            val progress=(AlreadyMoney!!.toBigInteger().multiply(100.toBigInteger()).divide(TotalMoney!!.toBigInteger())).toInt()
            `$`<ContentLoadingProgressBar>(R.id.mPb_money_progress).progress = progress
            val progressInfo = StringBuilder()
            progressInfo.append("$progress")
                    .append("%")
                    .append("（剩余：")
                    .append(TotalMoney!!.subtract(AlreadyMoney!!)).append("元").append("）")
            `$`<TextView>(R.id.mTv_money_other).text = progressInfo
            `$`<TextView>(R.id.mTv_start_money).text = String.format("起购金额：${MinMoney!!}元")
            `$`<TextView>(R.id.mTv_most_money).text = String.format("最高限额：${(TotalMoney!!.subtract(AlreadyMoney!!))}元")
            if ( null==EndTime ){

                mTvMoneyEndTiem.text=String.format("倒计时：暂无")
            }else{
                mTvMoneyEndTiem.text=String.format("倒计时："+DateUtil.getDateSub(EndTime!!,DateUtil.getIntTime().toInt().toLong()))
            }
            `$`<TextView>(R.id.mTv_money_introduce_detail).text = Html.fromHtml(HtmlDescription)
            `$`<TextView>(R.id.mTv_introduce_flag).text = Html.fromHtml(HtmlRiskAssessment)
            contentAdapter.setData(RecordsList)
        }
    }

    override fun gotoLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun showEmpty() {

    }

    override fun noNet() {

    }

    override fun initPresenter(): MoneyDetailPre {
        return MoneyDetailPre(this)
    }

    override fun initEvent() {
        `$`<View>(R.id.back).setOnClickListener {
            onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        AutoLayout.auto(this)
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_deyoo_money_detail)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.rl).requestFocus()
        moneyId = intent.getStringExtra(getString(R.string.id))
        mTvMoneyEndTiem=`$`(R.id.mTv_money_endtime)
        mNv_money_log = `$`(R.id.mNv_money_log)
        contentAdapter= MoneyDetailAdapter(getContext(mNv_money_log))
        mNv_money_log.adapter=contentAdapter
        if (moneyId == null || StringUtils.isEmpty(moneyId)) {
            showMsg("数据获取失败，请重试！")
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_money_detail


    override fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show()
    }
}
