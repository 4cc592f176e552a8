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
import jjz.fjz.com.fangjinzhou.adapter.MyQuicklyMeetListAdapter
import jjz.fjz.com.fangjinzhou.bean.RecommendHistoryBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.view.activity.presenter.MyMeetedCustomerPresenter
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyMeetedCustomerViewCon

/**
 * 我带看的客户
 */
class MyMeetedCustomerActivity : BaseActivity<MyMeetedCustomerPresenter, MyMeetedCustomerViewCon>(), MyMeetedCustomerViewCon, SwipeRefreshLayout.OnRefreshListener {
    lateinit var mContentAdapter: MyQuicklyMeetListAdapter
    lateinit var mEvContent: EasyRecyclerView
    override fun setLayoutId(): Int {
        return R.layout.activity_my_meeted_customer
    }
    private var dialogBean: BuildBean? = null
    private var dialog:Dialog?=null
    override fun showProgress() {
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true)
        }
        dialog.let {
            if (it == null){
                dialog= dialogBean!!.show()
            }else{
                if (!it.isShowing) it.show()
            }
        }
    }

    override fun dismissProgress() {
        dialog.let {
            if (it==null) return
            if (it.isShowing) it.dismiss()
        }
    }

    override fun initPresenter(): MyMeetedCustomerPresenter {
        return MyMeetedCustomerPresenter(this)

    }

    override fun initEvent() {
        `$`<View>(R.id.back).setOnClickListener { finish() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        AutoLayout.auto(this)
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_my_meeted_customer)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        mEvContent = `$`(R.id.mEv_content)
        mEvContent.layoutManager = LinearLayoutManager(getContext(mEvContent)).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        mEvContent.setRefreshListener(this)
        mContentAdapter = MyQuicklyMeetListAdapter(getContext(mEvContent))
        mContentAdapter.setMore(R.layout.view_more, object : RecyclerArrayAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                mPresenter.page++
                mPresenter.getQuickMeetData("", mPresenter.page
                )
            }
        })
        mContentAdapter.setOnItemClickListener {
            val bundle = Bundle()
            bundle.putInt(getString(R.string.id), mContentAdapter.getItem(it).Id!!)
            openActivity(MyMeetedDetailActivity::class.java, bundle)
        }
        mEvContent.setAdapter(mContentAdapter)
    }

    override fun loadQuicklyMeetData(data: List<RecommendHistoryBean.DataBeanx.DataBean>?) {
        mContentAdapter.addAll(data)
    }

    override fun showEmpty() {

    }

    override fun noNet() {

    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING).show()
    }

    override fun onRefresh() {
        //下拉刷新
        mContentAdapter.clear()
        mPresenter.getQuickMeetData("", 1)
    }

    override fun notLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun gotoLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun noMore() {
        loadQuicklyMeetData(mutableListOf())
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }
}
