package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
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
import jjz.fjz.com.fangjinzhou.adapter.MyFavoriteNewAdapter
import jjz.fjz.com.fangjinzhou.bean.HomeHotNews
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.view.activity.presenter.MyFavoritePresenter
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyFavoriteViewCon

class MyFavoriteActivity : BaseActivity<MyFavoritePresenter, MyFavoriteViewCon>(), MyFavoriteViewCon, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private lateinit var mEvContent: EasyRecyclerView
    private lateinit var myFavoriteAdapter: MyFavoriteNewAdapter
    private var dialogBean: BuildBean? = null
    private var dialog: Dialog? = null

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
        if (dialog != null && dialog!!.isShowing()) {
            dialog!!.dismiss()
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.mTv_baobei_house, R.id.mTv_baobei_house_long -> {
                    val index = v.getTag() as Int
                }
            }
        }
    }

    override fun gotoLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun notLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun showEmpty() {
        noMore()
    }

    override fun noNet() {
    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show()
    }

    override fun noMore() {
        myFavoriteAdapter.addAll(ArrayList<HomeHotNews.DataBean>())
    }

    override fun initPresenter(): MyFavoritePresenter {
        return MyFavoritePresenter(this)
    }

    override fun initEvent() {
        `$`<View>(R.id.mTv_title1).setOnClickListener {
            val allData = myFavoriteAdapter.allData
            if (!allData.isEmpty()) {
                myFavoriteAdapter.changeState()
                if (!myFavoriteAdapter.state) {//大格式
                    val rightDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_house_property_state_big_white)
                    rightDrawable!!.setBounds(0, 0, 52, 52)
                    `$`<TextView>(R.id.mTv_title1).setCompoundDrawables(null, null, rightDrawable, null)
                } else {//长格式
                    val rightDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_house_property_state_long_white)
                    rightDrawable!!.setBounds(0, 0, 52, 52)
                    `$`<TextView>(R.id.mTv_title1).setCompoundDrawables(null, null, rightDrawable, null)
                }
            }
        }

        myFavoriteAdapter.setOnItemClickListener { position ->
            val bundle = Bundle()
            bundle.putInt(getString(R.string.id), myFavoriteAdapter.allData[position].id!!)
            openActivity(HousePropertyDetailActivity::class.java, bundle)
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        AutoLayout.auto(this)
        `$`<View>(R.id.back).setOnClickListener { finish() }
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_deyoo_my_favorite)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mEt_search).visibility = View.GONE
        val rightDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_house_property_state_long_white)
        rightDrawable!!.setBounds(0, 0, 52, 52)
        `$`<TextView>(R.id.mTv_title1).setCompoundDrawables(null, null, rightDrawable, null)
        `$`<TextView>(R.id.mTv_title1).text = ""
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        mEvContent = `$`(R.id.mEv_content)
        mEvContent.setLayoutManager(LinearLayoutManager(mEvContent.context).apply { orientation = LinearLayoutManager.VERTICAL })
        mEvContent.setRefreshListener(this)
        myFavoriteAdapter = MyFavoriteNewAdapter(mEvContent.context)
        myFavoriteAdapter.setMore(R.layout.view_more, RecyclerArrayAdapter.OnLoadMoreListener {
            /** 加载更多  */
            noMore()
        })
        mEvContent.setAdapter(myFavoriteAdapter)
        myFavoriteAdapter.state = false


    }

    override fun setLayoutId(): Int {
        return R.layout.activity_search1
    }

    override fun onRefresh() {
        Handler().postDelayed({ mEvContent.setRefreshing(false) }, 1000)
        myFavoriteAdapter.clear()
        mPresenter.getFavoriteData()
    }

    override fun loadMyFavoriteData(data: List<HomeHotNews.DataBean>) {
        myFavoriteAdapter.addAll(data)
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }
}
