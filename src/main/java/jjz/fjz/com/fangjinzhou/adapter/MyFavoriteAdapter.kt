package jjz.fjz.com.fangjinzhou.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spanned
import android.text.SpannableStringBuilder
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

class MyFavoriteAdapter(context: Context?) : RecyclerArrayAdapter<HomeHotNews.DataBean>(context) {

    var state: Boolean = true

    override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<HomeHotNews.DataBean> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_house_property, parent, false)
        AutoLayout.auto(view)
        return ViewHolder(view)
    }


    fun changeState() {
        state = !state
        notifyDataSetChanged()
    }

    inner class ViewHolder(parent: View) : BaseViewHolder<HomeHotNews.DataBean>(parent) {
        private val mIvLogoHouse: ImageView = `$`(R.id.mIv_logo_house)
        private val mTvSalePriceHouse: TextView = `$`(R.id.mTv_sale_price_house)
        private val mTvBaobeiHouse: TextView = `$`(R.id.mTv_baobei_house)
        private val mTvNameHouse: TextView = `$`(R.id.mTv_name_house)
        private val mTvDescriptionHouse: TextView = `$`(R.id.mTv_description_house)
        private val mTvDescriptionHouse1: TextView = `$`(R.id.mTv_description_house1)

        private val mLlHousePropertyBig: LinearLayout = `$`<LinearLayout>(R.id.mLl_house_property_big)
        private val mLlHousePropertyLong: LinearLayout = `$`<LinearLayout>(R.id.mLl_house_property_long)

        private val mIvLogoNearby: ImageView = `$`(R.id.mIv_logo_nearby)
        private val mTvHousePropertyLongPlace: TextView = `$`(R.id.mTv_house_property_long_place)
        private val mTvHousePropertyLongSee: TextView = `$`(R.id.mTv_house_property_long_see)
        private val mTvHousePropertyLongPrice: TextView = `$`(R.id.mTv_house_property_long_price)
        private val mTvHousePropertyLongBaobei: TextView = `$`(R.id.mTv_baobei_house_long)

        override fun setData(data: HomeHotNews.DataBean?) {
            super.setData(data)
            if (data == null) return

            BitmapCore.Builder()
                    .url(data.largeLogo)
                    .view(mIvLogoHouse)
                    .size(mIvLogoHouse.maxWidth, mIvLogoHouse.maxHeight)
                    .loadResId(R.mipmap.ic_def_lunbo)
                    .errorResId(R.mipmap.ic_def_lunbo)
                    .doTask()
            mTvSalePriceHouse.setText(data.salePrice)
            mTvNameHouse.setText(data.name)
            mTvDescriptionHouse.setText(shapeColor(data.guideNum).append(shapeColor(data.aheadHour)))
            mTvBaobeiHouse.tag = data.id
            mTvBaobeiHouse.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    startCommit(data)
                }
            })

            //加载临近楼盘的其他数据
            BitmapCore.Builder()
                    .url(data.logoImage)
                    .view(mIvLogoNearby)
                    .size(mIvLogoNearby.maxWidth, mIvLogoNearby.maxHeight)
                    .loadResId(R.mipmap.ic_def_lunbo)
                    .errorResId(R.mipmap.ic_def_lunbo)
                    .doTask()

            mTvHousePropertyLongPlace.setText(data.name)
            mTvHousePropertyLongSee.setText(shapeColor(data.guideNum).append(shapeColor(data.aheadHour)))
            mTvHousePropertyLongPrice.setText(data.salePrice)
            mTvHousePropertyLongBaobei.tag = data.id
            mTvHousePropertyLongBaobei.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    startCommit(data)
                }
            })


            if (state != true) {
                mLlHousePropertyLong.visibility = View.VISIBLE
                mLlHousePropertyBig.visibility = View.GONE

            } else {
                mLlHousePropertyBig.visibility = View.VISIBLE
                mLlHousePropertyLong.visibility = View.GONE
            }
        }

        fun startCommit(data: HomeHotNews.DataBean) {
            if (!UserUtil.isLogin(context)) {
                val intent = Intent(context, LoginActivity::class.java);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return
            }
            val ids: ArrayList<Int> = ArrayList()
            ids.add(data.id)
            val names: ArrayList<String> = ArrayList()
            names.add(data.name)

            val bean: RequestCommitBean = RequestCommitBean()
            bean.estateIds = ids
            bean.estateNames = names


            val bundle: Bundle = Bundle()
            bundle.putSerializable(context.getString(R.string.id), bean)

            val intent: Intent = Intent(context, UserCommit1Activity::class.java);
            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        private fun shapeColor(str: String): SpannableStringBuilder {
            val builder: SpannableStringBuilder
            if (StringUtils.isEmpty(str)) {
                builder = SpannableStringBuilder("")
            } else {
                var start: Int? = null
                var end: Int = 0
                for (i in 0..str.toCharArray().size - 1) {
                    if ('0' <= str.toCharArray().get(i) && '9' >= str.toCharArray().get(i)) {
                        if (null == start)
                            start = i
                        end = i
                    }
                }

                builder = SpannableStringBuilder(str)
                val redSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.toolbar_red))
                if (start != null)
                    builder.setSpan(redSpan, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append("    ")
            }



            return builder;
        }
    }
}
