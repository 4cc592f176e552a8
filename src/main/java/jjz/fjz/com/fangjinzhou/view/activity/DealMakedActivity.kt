package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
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
import jjz.fjz.com.fangjinzhou.adapter.DealMakedAdapter
import jjz.fjz.com.fangjinzhou.bean.MakedDealBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.view.activity.presenter.DealMakedPresenter
import jjz.fjz.com.fangjinzhou.view.activity.viewController.DealMakedViewCon

class DealMakedActivity : BaseActivity<DealMakedPresenter, DealMakedViewCon>(), DealMakedViewCon, SwipeRefreshLayout.OnRefreshListener {

    private var dialog: Dialog? = null
    private var dialogBean: BuildBean? = null
    override fun showProgress() {
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true)
        }
        if (dialog == null) {
            dialog = dialogBean!!.show()
        } else if (!dialog!!.isShowing()) {
            dialog!!.show()
        }
    }

    override fun dismissProgress() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING).show()
    }

    private lateinit var dealMakedAdapter: DealMakedAdapter
    override fun noMore() {
        dealMakedAdapter.addAll(ArrayList<MakedDealBean.DataBeanx.DataBean>())
    }

    override fun loadDealMakedData(data: List<MakedDealBean.DataBeanx.DataBean>) {
        dealMakedAdapter.addAll(data)
    }

    override fun onRefresh() {
        dealMakedAdapter.clear()
        mPresenter.getMekedDealData(editText.text.toString(), 1)
        Handler().postDelayed(Runnable { mEvContent.setRefreshing(false) }, 5)
    }

    override fun notLogin() {
        gotoLogin()
    }

    override fun gotoLogin() {
        UserUtil.gotoLogin(this);
    }

    override fun showEmpty() {
        noMore()
    }

    override fun noNet() {

    }

    override fun initPresenter(): DealMakedPresenter {
        return DealMakedPresenter(this)
    }

    lateinit var editText: EditText
    override fun initEvent() {
     //输入法搜索监听。
        editText.setOnEditorActionListener { v, actionId, event ->
            when {
                (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) -> {
                dealMakedAdapter.clear()
                onRefresh()
                true
                }
                else -> {
                false
                }
            }
        }
    }

    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this);
        `$`<View>(R.id.back).setOnClickListener { finish() }
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_deyoo_maked_deal)
        `$`<View>(R.id.mTv_title2).setVisibility(View.VISIBLE)
        `$`<View>(R.id.mTv_title1).setVisibility(View.GONE)
        editText = `$`(R.id.mEt_search)
        editText.setHint("输入姓名或电话号码");
        mEvContent = `$`(R.id.mEv_content)
        mEvContent.setLayoutManager(LinearLayoutManager(getContext(mEvContent)).apply {
            orientation = LinearLayoutManager.VERTICAL
        });
        mEvContent.setRefreshListener(this)
        dealMakedAdapter = DealMakedAdapter(getContext(mEvContent))
        dealMakedAdapter.setMore(R.layout.view_more, object : RecyclerArrayAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                mPresenter.getMekedDealData(editText.text.toString(), mPresenter.page + 1)
            }
        })
        dealMakedAdapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                var bundle: Bundle = Bundle()
                bundle.putInt(getString(R.string.id), dealMakedAdapter.getItem(position).Id!!)
                openActivity(OneDealDetailActivity::class.java, bundle);
            }

        })
        mEvContent.setAdapter(dealMakedAdapter)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_search1
    }

    lateinit private var mEvContent: EasyRecyclerView
}
