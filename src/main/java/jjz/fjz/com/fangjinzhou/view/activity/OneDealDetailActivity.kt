package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.quabetro.achengutils.utils.AutoLayout
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.DealDetailBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.view.activity.presenter.OneDealDetailPresenter
import jjz.fjz.com.fangjinzhou.view.activity.viewController.OneDealDetailViewCon

class OneDealDetailActivity : BaseActivity<OneDealDetailPresenter, OneDealDetailViewCon>(), OneDealDetailViewCon {
    private var dialog: Dialog? = null
    private var dialogBean: BuildBean? = null
    override var id: Int = -1
    private lateinit var mTvDealDetailNum: TextView
    private lateinit var mTvDealDetailProject: TextView
    private lateinit var mTvDealDetailLeader: TextView
    private lateinit var mTvDealDetailArriveTime: TextView
    private lateinit var mTvDealDetailCreateTime: TextView
    private lateinit var mTvDealDetailClientName: TextView
    private lateinit var mTvDealDetailStatus: TextView
    private lateinit var mTvDealDetailPrice: TextView
    private lateinit var mBtDealDetailClose: Button
    private lateinit var mTvDealDetailLeaderTel: TextView
    override fun initPresenter(): OneDealDetailPresenter = OneDealDetailPresenter(this)

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg,
                TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING)
                .show()
    }

    override fun dismissProgress() {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
    }

    override fun showProgress() {
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true)
        }
        if (dialog == null) {
            dialog = dialogBean!!.show()
        } else if (!dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    override fun loadData(data: DealDetailBean.DataBean) {
        mTvDealDetailNum.text = data.OaTrade!!.XPYJNo
        mTvDealDetailProject.text = data.OaTrade!!.XPProjectName
        mTvDealDetailLeader.text = data.DaikanName
        mTvDealDetailLeaderTel.text = data.DaikanMobile
        mTvDealDetailArriveTime.text = data.DaoTime
        mTvDealDetailCreateTime.text = data.BaoTime
        mTvDealDetailClientName.text = data.OaTrade!!.CustName
        when (data.Status) {
            0//提交成功
            -> mTvDealDetailStatus.text = "提交成功（不能结佣）"
            1 -> mTvDealDetailStatus.text = "有效（不能结佣）"
            2//无效
            -> mTvDealDetailStatus.text = "无效（不能结佣）"
            3//已处理
            -> mTvDealDetailStatus.text = "已处理（不能结佣）"
            5//已经带看
            -> mTvDealDetailStatus.text = "已带看（不能结佣）"
            7//已经成交
            -> mTvDealDetailStatus.text = "已成交（可申请结佣）"
            else -> mTvDealDetailStatus.text = "未知状态（不能结佣）"
        }
        mTvDealDetailPrice.text =
                String.format("成交金额:" + data.OaTrade!!.ContractAmount.toString())

        when (data.OaTrade!!.Status) {
            5//已经成交，待结佣
            -> if (data.Status == 7) {
                mBtDealDetailClose.isEnabled = true
                mBtDealDetailClose.setOnClickListener { view: View ->
                    mBtDealDetailClose.isEnabled = false
                    mPresenter.overDetail(this@OneDealDetailActivity.id)
                }
            }
            6//已经结支
            -> {
                mBtDealDetailClose.text = "已结佣"
                mBtDealDetailClose.setOnClickListener { view: View ->
                    showMsg("已经结佣，无需操作！")
                }
            }
            else// 待成交，不满足佣金需求
            -> {
                mBtDealDetailClose.text = "暂时不能结佣"
                mBtDealDetailClose.setOnClickListener { view: View ->
                    showMsg("还未成交生效，暂时不能结佣！")
                }
            }
        }
    }

    override fun notLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun noNet() {
    }

    override fun showEmpty() {
    }

    override fun initEvent() {
    }

    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        `$`<View>(R.id.back).setOnClickListener { view -> finish() }
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_one_deal_detail)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        id = intent.getIntExtra(getString(R.string.id), -1)
        if (id != null && id!! >= 0) {
            mTvDealDetailNum = `$`<TextView>(R.id.mTv_deal_detail_num)
            mTvDealDetailProject = `$`<TextView>(R.id.mTv_deal_detail_project)
            mTvDealDetailLeader = `$`<TextView>(R.id.mTv_deal_detail_leader)
            mTvDealDetailLeaderTel = `$`<TextView>(R.id.mTv_deal_detail_leader_tel)
            mTvDealDetailArriveTime = `$`<TextView>(R.id.mTv_deal_detail_arrived_time)
            mTvDealDetailCreateTime = `$`<TextView>(R.id.mTv_deal_detail_create_time)
            mTvDealDetailClientName = `$`<TextView>(R.id.mTv_deal_detail_client_name)
            mTvDealDetailStatus = `$`<TextView>(R.id.mTv_deal_detail_status)
            mTvDealDetailPrice = `$`<TextView>(R.id.mTv_deal_detail_price)
            mBtDealDetailClose = `$`<Button>(R.id.mBt_deal_detail_close)
            mBtDealDetailClose.isEnabled = false
        } else {
            showMsg("数据异常!")
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_one_deal_detail
}
