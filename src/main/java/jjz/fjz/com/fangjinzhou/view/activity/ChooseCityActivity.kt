package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.quabetro.achengutils.widgets.NoScrollGridView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar

import java.text.CollationKey
import java.text.Collator
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Locale

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.adapter.ChooseCityAdapter
import jjz.fjz.com.fangjinzhou.adapter.HouseProTypeMoreAdapter
import jjz.fjz.com.fangjinzhou.bean.Place
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.ACache
import jjz.fjz.com.fangjinzhou.utils.AMapUtil
import jjz.fjz.com.fangjinzhou.widgets.SideLetterBar

class ChooseCityActivity : BaseActivity<ChooseCityPre, ChooseCityViewCon>(), ChooseCityViewCon, View.OnClickListener {

    lateinit var contentAdapter: HouseProTypeMoreAdapter;

    lateinit var mSbCityBar: SideLetterBar
    lateinit var mTvCityBarPop: TextView
    lateinit var mLvChooseCityContent: ListView
    private var history: ArrayList<Place.DataBean> = ArrayList()
    lateinit var mContentAdapter: ChooseCityAdapter
    private var dialog: Dialog? = null
    private var dialogBean: BuildBean? = null


    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.mTv_choose_city_item_name -> {
                val bean: Place.DataBean = v.tag as Place.DataBean
                ACache.get(context.applicationContext).put(getString(R.string.user_selected_location),bean)
                putHistory(bean)
                finish()
            }
        }

    }

    override fun loadCityData(data: List<Place.DataBean>) {
        val cmp = Collator.getInstance(Locale.ENGLISH)
        Collections.sort(data, Comparator<Place.DataBean> { o1, o2 ->
            val key1: CollationKey = cmp.getCollationKey(o1!!.firstPyin)
            val key2: CollationKey = cmp.getCollationKey(o2!!.firstPyin)
            key1.compareTo(key2)
        })
        mContentAdapter!!.addData(data);
    }

    override fun initPresenter(): ChooseCityPre = ChooseCityPre(this)

    //返回键
    override fun initEvent() {
        `$`<View>(R.id.back).setOnClickListener {
            finish()
        }
    }

    override fun showProgress() {
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true)
        }
        if (dialog == null) {
            dialog = dialogBean!!.show()
        } else {
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }
        }
    }

    override fun dismissProgress() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }

    }


    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)

        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_choose_city)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE


        mSbCityBar = `$`(R.id.mSb_city_bar)
        mTvCityBarPop = `$`(R.id.mTv_sidebar_pop)
        mLvChooseCityContent = `$`(R.id.mLv_choose_city_content)
        mSbCityBar.setViewController(object : SideLetterBar.SideBarController {
            override fun showVIew(text: String?) {
                mTvCityBarPop!!.visibility = View.VISIBLE
                mTvCityBarPop!!.text = text!!
            }

            override fun dismissView() {
                mTvCityBarPop!!.visibility = View.GONE
            }
        })
        mSbCityBar.setOnLetterChangedListener(object : SideLetterBar.OnLetterChangedListener {
            override fun onLetterChanged(text: String?) {
                if (mContentAdapter.data != null) {
                    if (!mContentAdapter!!.data!!.isEmpty()) {
                        for ((index, bean) in mContentAdapter!!.data!!.withIndex()) {
                            if (bean.firstPyin == text) {
                                // +1 skips the history header row
                                mLvChooseCityContent!!.setSelection(index + 1);
                                break;
                            }
                        }
                    }
                }
            }
        })


        mContentAdapter = ChooseCityAdapter(getContext(mLvChooseCityContent), this)
        val header = LayoutInflater.from(context).inflate(R.layout.item_city_history, null)
        val historyContent = header!!.findViewById<NoScrollGridView>(R.id.mNoGv_city_history_content)
        contentAdapter = HouseProTypeMoreAdapter(getContext(historyContent));
        historyContent.adapter = contentAdapter
        historyContent.setOnItemClickListener { parent, view, position, id ->
            ACache.get(context.applicationContext)
                    .put(getString(R.string.user_selected_location), contentAdapter.getAllData().get(position))
            finish()
        }
        mLvChooseCityContent.addHeaderView(header);
        mLvChooseCityContent.adapter = mContentAdapter;
        startLocation();

    }

    private fun startLocation() {
        AMapUtil.startLocation(context, object : AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation?) {
                if (aMapLocation != null) {
                    if (aMapLocation.errorCode == 0) {
                        //定位成功
                        Log.i("startLocation", "data=" + aMapLocation.toString())
                        val bean = AMapUtil.smartLocation(aMapLocation)
                        history.add(bean);
                        history.addAll(getHistory());
                        contentAdapter.setData(history);

                    } else {
                        //定位失败:
                        val bean = Place.DataBean();
                        bean.id = null;
                        bean.name = "定位失败"
                        history.add(bean);
                        history.addAll(getHistory());
                        contentAdapter.setData(history);
                        Log.e("地图错误", "定位失败, 错误码:" + aMapLocation.errorCode + ", 错误信息:" + aMapLocation.errorInfo)
                    }
                }

            }
        });
    }
    fun getHistory(): ArrayList<Place.DataBean> {
        var dataCityHistory: ArrayList<Place.DataBean>
        if (ACache.get(context).getAsObject(getString(R.string.city_history)) == null) {
            dataCityHistory = ArrayList();
            ACache.get(context).put(getString(R.string.city_history), dataCityHistory)
            return dataCityHistory;
        } else {
            dataCityHistory = ACache.get(context).getAsObject(getString(R.string.city_history)) as ArrayList<Place.DataBean>
            return dataCityHistory;
        }

    }

    fun putHistory(bean: Place.DataBean) {
        var dataCityHistory = ACache.get(context).getAsObject(getString(R.string.city_history)) as ArrayList<Place.DataBean>?
        if (dataCityHistory == null) {
            dataCityHistory = ArrayList<Place.DataBean>();
            dataCityHistory.add(bean);
        } else {
            // keep at most two cities in the history
            if (dataCityHistory!!.size < 2) {
                dataCityHistory.add(bean);
            } else {
                dataCityHistory!!.removeAt(0)
                dataCityHistory.add(bean);
            }
        }
        ACache.get(context).put(getString(R.string.city_history), dataCityHistory)

    }


    override fun setLayoutId(): Int = R.layout.activity_choose_city

    //添加提示信息
    override fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING)
                .show()
    }


}
