package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.adapter.DeyooRegulatoryAdapter
import jjz.fjz.com.fangjinzhou.bean.RegulatoryBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.view.activity.presenter.DeyooRegulatoryPresenter
import jjz.fjz.com.fangjinzhou.view.activity.viewController.DeyooRegulatoryViewCon

class DeyooRegulatoryActivity : BaseActivity<DeyooRegulatoryPresenter, DeyooRegulatoryViewCon>(), DeyooRegulatoryViewCon, SwipeRefreshLayout.OnRefreshListener {

    override fun notLogin() {
        gotoLogin()
    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show()
    }

    override fun noNet() {
    }

    override fun noMore() {
        deyooRegulatoryAdapter.addAll(ArrayList())
    }

    override fun showEmpty() {
        noMore()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_search1
    }

    override fun initPresenter(): DeyooRegulatoryPresenter {
        return DeyooRegulatoryPresenter(this)
    }

    private var dialogBean: BuildBean? = null
    private var dialog: Dialog? = null
    override fun showProgress() {
        if (dialogBean == null) {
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

    override fun loadRegulatoryData(data: List<RegulatoryBean.DataBeanx.DataBean>) {
        deyooRegulatoryAdapter.addAll(data)
    }

    private lateinit var deyooRegulatoryAdapter: DeyooRegulatoryAdapter
    override fun initEvent() {
        editText.setOnEditorActionListener { v, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                deyooRegulatoryAdapter.clear()
                onRefresh()
                true
            } else {
                false
            }
        }
    }

    override fun onRefresh() {
        deyooRegulatoryAdapter.clear()
        mPresenter.getRegulatoryData(editText.text.toString(), 1)
    }

    override fun gotoLogin() {
        UserUtil.gotoLogin(this)
    }

    lateinit var editText: EditText
    private lateinit var mEvContent: EasyRecyclerView
    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        `$`<View>(R.id.back).setOnClickListener { this@DeyooRegulatoryActivity.finish() }
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_deyoo_regulatory)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        editText = `$`(R.id.mEt_search)
        editText.hint = "输入编号或报备人"
        mEvContent = `$`(R.id.mEv_content)
        mEvContent.setLayoutManager(LinearLayoutManager(getContext(mEvContent)).apply { orientation = OrientationHelper.VERTICAL })
        mEvContent.setRefreshListener(this)
        deyooRegulatoryAdapter = DeyooRegulatoryAdapter(getContext(mEvContent))
        deyooRegulatoryAdapter.setMore(R.layout.view_more, object : RecyclerArrayAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                mPresenter.getRegulatoryData(editText.text.toString(), mPresenter.page + 1)
            }
        })
        deyooRegulatoryAdapter.setOnItemClickListener { position ->

        }
        mEvContent.setAdapter(deyooRegulatoryAdapter)
    }
}
