package jjz.fjz.com.fangjinzhou.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.quabetro.achengutils.utils.AutoLayout
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import java.util.ArrayList

class MyMeetedCommitMoreActivity : BaseActivity<MyMeetedCommitMorePre, MyMeetedCommitMoreCon>(), MyMeetedCommitMoreCon {
    override fun notLogin() {

    }

    override fun showEmpty() {

    }

    override fun noNet() {

    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING).show()
    }

    override fun initPresenter(): MyMeetedCommitMorePre {
        return MyMeetedCommitMorePre(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_base_listview
    }

    override fun initEvent() {
        `$`<View>(R.id.back).setOnClickListener { finish() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        AutoLayout.auto(this)
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_my_meet_commit_more)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        val reportInfoList = intent.getSerializableExtra(getString(R.string.id)) as ArrayList<jjz.fjz.com.fangjinzhou.bean.ThroughBean.DataBean.ReportBean>?
        val content = `$`<ListView>(R.id.mLv_content)
        val adapter = ContentAdapter(this)
        content.adapter = adapter
        if (reportInfoList != null && reportInfoList.isNotEmpty()) {
            adapter.setData(reportInfoList)
        } else {
            showMsg("数据获取异常请稍后重试！")
        }

    }
}
