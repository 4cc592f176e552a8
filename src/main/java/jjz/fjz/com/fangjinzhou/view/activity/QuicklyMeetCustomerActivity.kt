package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.quabetro.achengutils.utils.AutoLayout
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.adapter.QuicklyMeetListAdapter
import jjz.fjz.com.fangjinzhou.bean.QuickMeetBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.view.activity.presenter.QuicklyMeetCustomerPresenter
import jjz.fjz.com.fangjinzhou.view.activity.viewController.QuicklyMeetCustomerViewCon

class QuicklyMeetCustomerActivity : BaseActivity<QuicklyMeetCustomerPresenter, QuicklyMeetCustomerViewCon>(), QuicklyMeetCustomerViewCon, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    override fun refresh() {
        onRefresh()
    }

    override fun gotoLogin() {
        UserUtil.gotoLogin(this)
    }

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

    private var dialog: Dialog? = null
    private var dialogBean: BuildBean? = null
    override fun dismissProgress() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    override fun loadQuicklyMeetData(data: ArrayList<QuickMeetBean.DataBean>?) {
        mContentAdapter.addAll(data)
    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING).show()
    }

    lateinit var mContentAdapter: QuicklyMeetListAdapter
    lateinit var mEvContent: EasyRecyclerView
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.mBt_quickly_meet_submit -> {
                mPresenter.meetAtNow(v.getTag() as Int)
            }
        }
    }

    override fun onRefresh() {
        mContentAdapter.clear()
        mPresenter.getQuickMeetData()
    }

    override fun initPresenter(): QuicklyMeetCustomerPresenter {
        return QuicklyMeetCustomerPresenter(this)
    }

    override fun initEvent() {
        `$`<View>(R.id.back).setOnClickListener { finish() }
        `$`<View>(R.id.mTv_title1).setOnClickListener { openActivity(MyMeetedCustomerActivity::class.java) }
    }

    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_quickly_meet_customer)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<TextView>(R.id.mTv_title1).setText(getString(R.string.title_my_meet))
        mEvContent = `$`(R.id.mEv_content)
        val linearLayoutManager = LinearLayoutManager(getContext(mEvContent))
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        mEvContent.setLayoutManager(linearLayoutManager)
        mEvContent.setRefreshListener(this)
        mContentAdapter = QuicklyMeetListAdapter(getContext(mEvContent), this)
        mContentAdapter!!.setMore(R.layout.view_more, object : RecyclerArrayAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                noMore()//控制更多
            }
        })
        mContentAdapter!!.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
            }
        })
        mEvContent.setAdapter(mContentAdapter)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_quickly_meet_customer
    }

    fun noMore() {
        loadQuicklyMeetData(ArrayList())
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }
}
