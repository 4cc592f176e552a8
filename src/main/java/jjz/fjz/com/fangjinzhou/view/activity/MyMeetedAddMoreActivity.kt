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
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import java.util.ArrayList

class MyMeetedAddMoreActivity : BaseActivity<MyMeetedAddMorePre, MyMeetedAddMoreCon>(), MyMeetedAddMoreCon {
    override fun notLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun showEmpty() {

    }

    override fun noNet() {

    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING).show()
    }

    override fun initPresenter(): MyMeetedAddMorePre {
        return MyMeetedAddMorePre(this)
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
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_add_more)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        val noteList = intent.getSerializableExtra(getString(R.string.id)) as ArrayList<*>?
        val content = `$`<ListView>(R.id.mLv_content)
        val adapter = AddContentAdapter(this)
        content.adapter = adapter
        if (noteList != null && noteList.isNotEmpty()) {
            adapter.setData(noteList)
        } else {
            showMsg("数据获取异常请稍后重试！")
        }

    }
}
