package jjz.fjz.com.fangjinzhou.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import com.quabetro.achengutils.utils.AutoLayout
import com.kymjs.core.bitmap.client.BitmapCore
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar
import com.yancy.gallerypick.utils.ScreenUtils
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity

class PicDetailActivity : BaseActivity<PicDetailPre, PicDetailCon>(), PicDetailCon {


    override fun initPresenter(): PicDetailPre {
        return PicDetailPre(this)
    }

    override fun initEvent() {
        `$`<View>(R.id.back).setOnClickListener { finish() }
    }

    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_see_image)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        val position = intent.getIntExtra(getString(R.string.position), -1)
        val list = intent.getStringArrayListExtra(getString(R.string.id))
        val mContentBanner = `$`<BGABanner>(R.id.content)
        val screenHeight = ScreenUtils.getScreenHeight(getContext())
        val screenWidth = ScreenUtils.getScreenWidth(getContext())
        mContentBanner.setAdapter(BGABanner.Adapter<ImageView, String> { banner: BGABanner?, itemView: ImageView, model: String, position: Int ->
            itemView.scaleType = ImageView.ScaleType.FIT_XY
            itemView.adjustViewBounds = true
            BitmapCore.Builder().shouldCache(false).url(model).view(itemView)
                    .loadResId(R.mipmap.ic_def_lunbo)
                    .errorResId(R.mipmap.ic_def_lunbo)
                    .doTask()
        })
        if (position != -1 && list != null && !list.isEmpty()) {
            mContentBanner.setData(list, null)
            mContentBanner.setCurrentItem(position)
        } else {
            showMsg("数据加载异常，请稍后再试！")
        }
    }

    private fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING).show()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_pic_detail
    }
}
