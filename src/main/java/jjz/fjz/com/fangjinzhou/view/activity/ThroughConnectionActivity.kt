package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.os.Bundle
import android.support.v4.content.ContextCompat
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
import jjz.fjz.com.fangjinzhou.adapter.ThroughConnectionContentAdapter
import jjz.fjz.com.fangjinzhou.bean.ThroughClientBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.view.activity.presenter.ThroughConnectionActivityPresenter
import jjz.fjz.com.fangjinzhou.view.activity.viewController.ThroughConnectionActivityViewController

class ThroughConnectionActivity : BaseActivity<ThroughConnectionActivityPresenter, ThroughConnectionActivityViewController>(), ThroughConnectionActivityViewController, SwipeRefreshLayout.OnRefreshListener {
    lateinit var mContentAdapter: ThroughConnectionContentAdapter
    private var dialog: Dialog? = null
    private var dialogBean: BuildBean? = null
    lateinit var mRvContent: EasyRecyclerView

    override fun initPresenter(): ThroughConnectionActivityPresenter {
        return ThroughConnectionActivityPresenter(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_through_connection
    }

    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_through_connection)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        var drawableRight = ContextCompat.getDrawable(getContext(), R.mipmap.ic_add)
        drawableRight.setBounds(0, 0, 52, 52)
        `$`<TextView>(R.id.mTv_title1).setCompoundDrawables(null, null, drawableRight, null)
        `$`<TextView>(R.id.mTv_title1).setText("")
        `$`<View>(R.id.mTv_title1).visibility = View.VISIBLE
        mRvContent = `$`(R.id.mRv_content)
        var linearLayoutManager = LinearLayoutManager(getContext(mRvContent))
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        mRvContent.setLayoutManager(linearLayoutManager)
        mRvContent.setRefreshListener(this)
        mContentAdapter = ThroughConnectionContentAdapter(getContext(mRvContent))
        // Loading more requests the next page
        mContentAdapter.setMore(R.layout.view_more, RecyclerArrayAdapter.OnLoadMoreListener { mPresenter.getMyThroughData("", ++mPresenter.page) })
        mContentAdapter.setOnItemClickListener(RecyclerArrayAdapter.OnItemClickListener {
            var bundle = Bundle()
            bundle.putInt(getString(R.string.id), mContentAdapter.getItem(it).id!!)
            openActivity(ThroughDetailActivity::class.java, bundle)
        })
        mRvContent.setAdapter(mContentAdapter)
    }


    override fun initEvent() {
        `$`<View>(R.id.back).setOnClickListener {
            finish()
        }
        `$`<View>(R.id.mTv_title1).setOnClickListener {
            openActivity(ThroughAddClientActivity::class.java)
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

    override fun showMsg(msg: String?) {
        TSnackbar.make(`$`<View>(R.id.rl), msg!!, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING).show()
    }

    override fun dismissProgress() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    override fun gotoLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun loadThroughData(data: List<ThroughClientBean.DataBeanX.DataBean>?) {
        mContentAdapter.addAll(data)
    }

    override fun noMore() {
        loadThroughData(ArrayList<ThroughClientBean.DataBeanX.DataBean>())
    }


    override fun onRefresh() {
        mContentAdapter.clear()
        mPresenter.getMyThroughData("", 1)
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }
}
