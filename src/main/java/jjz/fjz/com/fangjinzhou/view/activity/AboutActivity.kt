package jjz.fjz.com.fangjinzhou.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quabetro.achengutils.utils.AutoLayout
import com.quabetro.achengutils.utils.SystemTool
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity

class AboutActivity: BaseActivity<AboutPre, AboutCon>(), AboutCon {
    private lateinit var mTvAppVersion: TextView

    override fun initEvent() {
    }
    override fun initPresenter(): AboutPre =AboutPre(this)

    override fun setLayoutId(): Int =R.layout.activity_about

    override fun initView(sa:Bundle?) {
        AutoLayout.auto(this)
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_about_us)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        //返回
        `$`<View>(R.id.back).setOnClickListener {
            finish()
        }

        mTvAppVersion = `$`(R.id.mTv_app_version)
        val appVersionName = SystemTool.getAppVersionName(mTvAppVersion.context)
        mTvAppVersion.text = String.format("示例应用  V%s", appVersionName)
    }
}
