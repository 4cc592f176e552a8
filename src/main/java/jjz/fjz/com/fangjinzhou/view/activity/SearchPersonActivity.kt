package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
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
import jjz.fjz.com.fangjinzhou.adapter.SearchPersonAdapter
import jjz.fjz.com.fangjinzhou.bean.PersonBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.view.activity.presenter.Search1ActivityPresenter
import jjz.fjz.com.fangjinzhou.view.activity.viewController.Search1ActivityViewController

class SearchPersonActivity : BaseActivity<Search1ActivityPresenter, Search1ActivityViewController>(), Search1ActivityViewController,
        SwipeRefreshLayout.OnRefreshListener {
    private var dialog: Dialog? = null
    private var dialogBean: BuildBean? = null
    private lateinit var searchPersonAdapter: SearchPersonAdapter
    override fun setLayoutId(): Int {
        return R.layout.activity_search1
    }



    override fun initEvent() {

        `$`<EditText>(R.id.mEt_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                onRefresh()
                true
            } else {
                false
            }
        }
    }

    lateinit var mEvContent: EasyRecyclerView
    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        `$`<View>(R.id.back).setOnClickListener { finish() }
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_search)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        mEvContent = `$`(R.id.mEv_content)
        mEvContent.setLayoutManager(LinearLayoutManager(getContext(mEvContent)).apply {
            orientation = LinearLayoutManager.VERTICAL
        })
        mEvContent.setRefreshListener(this)
        searchPersonAdapter = SearchPersonAdapter(getContext(mEvContent))
        searchPersonAdapter.setMore(R.layout.view_more, RecyclerArrayAdapter.OnLoadMoreListener {
            mPresenter.getPersonData(`$`<EditText>(R.id.mEt_search).text.toString(), mPresenter.page + 1)
        })
        searchPersonAdapter.setOnItemClickListener(RecyclerArrayAdapter.OnItemClickListener {
            if (searchPersonAdapter.getAllData().size <= it) {
                showMsg("数据异常！请重试")
                return@OnItemClickListener
            }
            val item: PersonBean.DataBeanX.DataBean = searchPersonAdapter.getItem(it)
            val bundle = Bundle()
            bundle.putSerializable(this.getString(R.string.id), item)
            val mResult = Intent()
            mResult.putExtras(bundle)
            this@SearchPersonActivity.setResult(Activity.RESULT_OK, mResult)
            finish()
        })
        mEvContent.setAdapter(searchPersonAdapter)

    }


    override fun initPresenter(): Search1ActivityPresenter {
        return Search1ActivityPresenter(this)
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
        if (null != dialog && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }


    override fun getContext(): Context {
        return getContext(currentFocus)
    }

    override fun loadPersonData(data: List<PersonBean.DataBeanX.DataBean>?) {
        searchPersonAdapter.addAll(data)
    }

    override fun showMsg(msg: String?) {
        TSnackbar.make(`$`(R.id.rl), msg!!, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING).show()
        dismissProgress()
    }

    override fun startLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun onRefresh() {
        searchPersonAdapter.clear()
        mPresenter.getPersonData(`$`<EditText>(R.id.mEt_search).text.toString(), 1)
        Handler().postDelayed({
            mEvContent.setRefreshing(false)
        }, 3L)
    }

    override fun noMore() {
        loadPersonData(ArrayList<PersonBean.DataBeanX.DataBean>())
    }
}
