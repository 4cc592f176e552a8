package jjz.fjz.com.fangjinzhou.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.quabetro.achengutils.utils.StringUtils
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.kymjs.core.bitmap.client.BitmapCore

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.HomeHotNews
import jjz.fjz.com.fangjinzhou.bean.RequestCommitBean
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.view.activity.LoginActivity
import jjz.fjz.com.fangjinzhou.view.activity.UserCommit1Activity

class MyFavoriteNewAdapter(context: Context?) : RecyclerArrayAdapter<HomeHotNews.DataBean>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<HomeHotNews.DataBean> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_house_property_new, parent, false)
        AutoLayout.auto(view)
        return ViewHolder(view)
    }

    var state = true
    fun changeState() {
        state = !state
        notifyDataSetChanged()
    }

    inner class ViewHolder(parent: View) : BaseViewHolder<HomeHotNews.DataBean>(parent) {
        private val mIvLogoHouse: ImageView
        private val mTvSalePriceHouse: TextView
        private val mTvBaobeiHouse: TextView
        private val mTvNameHouse: TextView
        private val mTvDescriptionHouse: TextView
        private val mTvDescriptionHouse1: TextView
        private val mLlHousePropertyBig: LinearLayout
        private val mLlHousePropertyLong: LinearLayout
        private val mIvLogoNearby: ImageView
        private val mTvHousePropertyLongPlace: TextView
        private val mTvHousePropertyLongSee: TextView
        private val mTvHousePropertyLongPrice: TextView
        private val mTvHousePropertyLongBaobei: TextView
        private val mLlTagForm: LinearLayout

        init {
            mIvLogoHouse = `$`(R.id.mIv_logo_house)
            mTvSalePriceHouse = `$`(R.id.mTv_sale_price_house)
            mTvBaobeiHouse = `$`(R.id.mTv_baobei_house)
            mTvNameHouse = `$`(R.id.mTv_name_house)
            mTvDescriptionHouse = `$`(R.id.mTv_description_house)
            mTvDescriptionHouse1 = `$`(R.id.mTv_description_house1)
            mLlHousePropertyBig = `$`<LinearLayout>(R.id.mLl_house_property_big)
            mLlHousePropertyLong = `$`<LinearLayout>(R.id.mLl_house_property_long)

            //楼盘超值优惠

            mIvLogoNearby = `$`(R.id.mIv_logo_nearby)
            mTvHousePropertyLongPlace = `$`(R.id.mTv_house_property_long_place)
            mTvHousePropertyLongSee = `$`(R.id.mTv_house_property_long_see)
            mTvHousePropertyLongPrice = `$`(R.id.mTv_house_property_long_price)
            mTvHousePropertyLongBaobei = `$`(R.id.mTv_baobei_house_long)
            mLlTagForm = `$`(R.id.mLl_tag_form)
        }

        override fun setData(data: HomeHotNews.DataBean?) {
            super.setData(data)
            if (data == null) return
            BitmapCore.Builder<ImageView>()
                    .url(data.largeLogo) //ImageUrl
                    .view(mIvLogoHouse) //显示ImageView
                    .size(mIvLogoHouse.maxWidth, mIvLogoHouse.maxHeight) //限制显示图片大小
                    .loadResId(R.mipmap.ic_def_lunbo) //默认显示
                    .errorResId(R.mipmap.ic_def_lunbo) //错误显示
                    .doTask() // 开始执行任务
            mTvSalePriceHouse.text = data.salePrice
            mTvNameHouse.text = data.name
            mTvDescriptionHouse.text = shapeColor(data.guideNum).append(shapeColor(data.aheadHour))
            mTvBaobeiHouse.tag = data.id
            mTvBaobeiHouse.setOnClickListener { startCommit(data) }
            //楼盘超值优惠
            BitmapCore.Builder<ImageView>()
                    .url(data.logoImage) //ImageUrl
                    .view(mIvLogoNearby) //显示ImageView
                    .size(mIvLogoNearby.maxWidth, mIvLogoNearby.maxHeight) //限制显示图片大小
                    .loadResId(R.mipmap.ic_def_lunbo) //默认显示
                    .errorResId(R.mipmap.ic_def_lunbo) //错误显示
                    .doTask() // 开始执行任务
            mTvHousePropertyLongPlace.text = data.name
            mTvHousePropertyLongSee.text = shapeColor(data.guideNum).append("\n").append(shapeColor(data.aheadHour))
            mTvHousePropertyLongPrice.text = data.salePrice
            mTvHousePropertyLongBaobei.tag = data.id
            mTvHousePropertyLongBaobei.setOnClickListener { startCommit(data) }
            if (data.tags != null && data.tags.isNotEmpty()) {
                if (mLlTagForm.childCount > 0) {
                    mLlTagForm.removeAllViewsInLayout()
                }
                for (tag in data.tags) {
                    if (!StringUtils.isEmpty(tag)) {
                        val tagView = LayoutInflater.from(context).inflate(R.layout.item_house_tag, null) as TextView
                        tagView.text = tag
                        AutoLayout.auto(tagView)
                        mLlTagForm.addView(tagView)
                        val lp = LinearLayout.LayoutParams(tagView.layoutParams)
                        lp.setMargins(0, 0, 8, 0)
                        tagView.layoutParams = lp
                    }
                }
            } else {
                mLlTagForm.removeAllViews()
            }
            if (state) {
                mLlHousePropertyBig.visibility = View.VISIBLE
                mLlHousePropertyLong.visibility = View.GONE
            } else {
                mLlHousePropertyLong.visibility = View.VISIBLE
                mLlHousePropertyBig.visibility = View.GONE
            }
        }

        fun startCommit(data: HomeHotNews.DataBean) {
            if (!UserUtil.isLogin(context)) {
                val intent = Intent(context, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                val ids = ArrayList<Int>()
                ids.add(data.id)
                val names = ArrayList<String>()
                names.add(data.name)
                val bean = RequestCommitBean()
                bean.estateIds = ids
                bean.estateNames = names
                val bundle = Bundle()
                bundle.putSerializable(context.getString(R.string.id), bean)
                val intent = Intent(context, UserCommit1Activity::class.java)
                intent.putExtras(bundle)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        // Colours the span from the first to the last digit in red
        private fun shapeColor(str: String): SpannableStringBuilder {
            if (StringUtils.isEmpty(str)) {
                return SpannableStringBuilder("")
            }
            var start: Int? = null
            var end: Int = 0
            val chars = str.toCharArray()
            for (i in 0..str.length - 1) {
                if (chars[i] in '0'..'9') {
                    if (start == null) {
                        start = i
                    }
                    end = i
                }
            }
            val builder = SpannableStringBuilder(str)
            val redForegroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.toolbar_red))
            if (start != null) {
                builder.setSpan(redForegroundColorSpan, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            builder.append("    ")
            return builder
        }
    }
}
