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
import jjz.fjz.com.fangjinzhou.adapter.RecommendHistoryAdapter
import jjz.fjz.com.fangjinzhou.bean.RecommendHistoryBean
import jjz.fjz.com.fangjinzhou.bean.RequestCommitBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.view.activity.presenter.RecommendHistoryPresenter
import jjz.fjz.com.fangjinzhou.view.activity.viewController.RecommendHistoryViewCon

class RecommendHistoryActivity : BaseActivity<RecommendHistoryPresenter, RecommendHistoryViewCon>(), RecommendHistoryViewCon, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private var dialog: Dialog? = null

    private lateinit var recommendHistoryAdapter: RecommendHistoryAdapter

    lateinit var editText:EditText

    private var dialogBean: BuildBean? = null
    private lateinit var mEvContent: EasyRecyclerView

    override fun initPresenter(): RecommendHistoryPresenter {
        return RecommendHistoryPresenter(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.mTv_redo_quickly ->{
                val bundle = Bundle()
                bundle.putSerializable(getString(R.string.id), v.tag as RequestCommitBean)
                openActivity(UserCommit1Activity::class.java, bundle)
            }
            R.id.mBt_redo_house->{
                val bundle = Bundle()
                bundle.putSerializable(getString(R.string.id), v.tag as RequestCommitBean)
                openActivity(UserCommit1Activity::class.java, bundle)
            }
            R.id.mBt_redo_client->{
                val bundle = Bundle()
                bundle.putSerializable(getString(R.string.id), v.tag as RequestCommitBean)
                openActivity(UserCommit1Activity::class.java, bundle)
            }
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

    override fun dismissProgress() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING)
                .show()
    }

    override fun noMore() {
        recommendHistoryAdapter.addAll(ArrayList<RecommendHistoryBean.DataBeanx.DataBean>())
    }

    override fun loadRecommendHistoryData(data: List<RecommendHistoryBean.DataBeanx.DataBean>) {
        recommendHistoryAdapter.addAll(data)
    }

    override fun onRefresh() {
        recommendHistoryAdapter.clear()
        mPresenter.getRecommendHistoryData(editText.text.toString(), 1)
        Handler().postDelayed({ mEvContent.isRefreshing = false }, 500)
    }

    override fun notLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun showEmpty() {
        noMore()
    }

    override fun noNet() {

    }

    override fun initEvent() {
        editText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                onRefresh()
                return@OnEditorActionListener true
            }
            false
        })
    }

    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        `$`<View>(R.id.back).setOnClickListener { finish() }
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_my_commit)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        editText = `$`(R.id.mEt_search)
        editText.setHint("输入姓名/手机号/楼盘")
        mEvContent = `$`(R.id.mEv_content)

        val layoutManager = LinearLayoutManager(getContext(mEvContent))
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mEvContent.setLayoutManager(layoutManager)
        mEvContent.setRefreshListener(this)
        recommendHistoryAdapter = RecommendHistoryAdapter(getContext(mEvContent),this)
        recommendHistoryAdapter.setMore(R.layout.view_more, RecyclerArrayAdapter.OnLoadMoreListener { mPresenter.getRecommendHistoryData(editText.text.toString(),mPresenter.page + 1) })
        recommendHistoryAdapter.setOnItemClickListener { position ->
            val bundle = Bundle()
            bundle.putInt(getString(R.string.id), recommendHistoryAdapter.getItem(position).Id!!)
            openActivity(HistoryDetailActivity::class.java, bundle)
        }
        mEvContent.setAdapter(recommendHistoryAdapter)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_search1
    }


}
