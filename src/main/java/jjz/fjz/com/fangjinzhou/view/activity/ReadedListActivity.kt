package jjz.fjz.com.fangjinzhou.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quabetro.achengutils.utils.AutoLayout
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.widgets.MyToast

class ReadedListActivity : BaseActivity<ReadedListPre, ReadedListCon>(), ReadedListCon {

    override fun notLogin() {
        openActivity(LoginActivity::class.java)
    }

    override fun showEmpty() {

    }

    override fun noNet() {

    }

    override fun showMsg(msg: String) {
        MyToast.show(getContext(), msg)
    }

    override fun initPresenter(): ReadedListPre {
        return ReadedListPre(this)
    }

    override fun initEvent() {

    }

    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_readed)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        `$`<View>(R.id.back).setOnClickListener { finish() }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_readed_list
    }

}
