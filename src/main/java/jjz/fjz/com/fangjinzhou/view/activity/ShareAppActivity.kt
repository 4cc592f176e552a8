package jjz.fjz.com.fangjinzhou.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.Utils

class ShareAppActivity : BaseActivity<ShareAppPre, ShareAppCon>(), ShareAppCon {

    override fun initPresenter(): ShareAppPre {
        return ShareAppPre(this)
    }

    override fun initEvent() {}

    override fun initView(sa: Bundle?) {

        AutoLayout.auto(this)
        `$`<View>(R.id.back).setOnClickListener { finish() }
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_share_app)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE

    }


    override fun setLayoutId(): Int {
        return R.layout.activity_share_app
    }


    fun shareToWeChatFriend(v: View) {
        Utils.shareToWeFriend(v.context, "https://agent.broker-app.example/app/down/",
                "https://static.broker-app.example/img/logo/agent_108.png",
                "专业的房产报备平台")
    }

    fun shareToWeChatQuan(v: View) {
        Utils.shareToWeQuan(v.context, "https://agent.broker-app.example/app/down/",
                "https://static.broker-app.example/img/logo/agent_108.png",
                "专业的房产报备平台")
    }

}
