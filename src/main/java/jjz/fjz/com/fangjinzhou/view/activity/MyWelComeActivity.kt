package jjz.fjz.com.fangjinzhou.view.activity

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import cn.bingoogolapple.bgabanner.BGABanner
import cn.bingoogolapple.bgabanner.BGABannerUtil
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.ACache

class MyWelComeActivity : BaseActivity<MyWelComePre, MyWelComeCon>(), MyWelComeCon {

    override fun initPresenter(): MyWelComePre {
        return MyWelComePre(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun initEvent() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        val mBt_welcome_ok = `$`<Button>(R.id.mBt_welcome_ok)
        val mContentBanner = `$`<BGABanner>(R.id.banner_guide_content)
        // 获取要显示到引导页中的图片
        val views = ArrayList<View>()
        views.add(BGABannerUtil.getItemImageView(this, R.mipmap.ic_bg_welcome1))
        views.add(BGABannerUtil.getItemImageView(this, R.mipmap.ic_bg_welcome2))
        views.add(BGABannerUtil.getItemImageView(this, R.mipmap.ic_bg_welcome3))
        // 显示图片
        mContentBanner.setData(views)
        mContentBanner.setEnterSkipViewIdAndDelegate(R.id.mBt_welcome_ok, 0, object : BGABanner.GuideDelegate {
            override fun onClickEnterOrSkip() {
                //点击跳转到首页
               ACache.get(getContext()).put(getString(R.string.is_update), "00")
                openActivity(MainActivity::class.java)
            }
        })
        mContentBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                mBt_welcome_ok.visibility = if (position == views.size - 1) View.VISIBLE else View.GONE
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })


    }
}
