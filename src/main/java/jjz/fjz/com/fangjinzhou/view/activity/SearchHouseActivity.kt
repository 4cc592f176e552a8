package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.GridView
import android.widget.Spinner
import android.widget.TextView

import com.quabetro.achengutils.gsonutil.GsonUtils
import com.quabetro.achengutils.utils.AutoLayout
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.adapter.CheckedHouseAdapter
import jjz.fjz.com.fangjinzhou.adapter.SearchHouseCityAdapter
import jjz.fjz.com.fangjinzhou.adapter.SearchHouseContentAdapter
import jjz.fjz.com.fangjinzhou.bean.Place
import jjz.fjz.com.fangjinzhou.bean.SearchHouseBean
import jjz.fjz.com.fangjinzhou.bean.SearchHouseResponseBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.ACache
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.view.activity.presenter.SearchHouseActivityPresenter
import jjz.fjz.com.fangjinzhou.view.activity.viewController.SearchHouseActivityViewController

class SearchHouseActivity : BaseActivity<SearchHouseActivityPresenter, SearchHouseActivityViewController>(), SearchHouseActivityViewController, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    lateinit var cityAdapter: SearchHouseCityAdapter
    private var dialog: Dialog? = null
    private var dialogBean: BuildBean? = null
    lateinit var mCheckedContentAdapter: CheckedHouseAdapter
    private var mCheckedContentData: ArrayList<SearchHouseBean>? = null
    lateinit var mContentAdapter: SearchHouseContentAdapter
    lateinit var mEvContent: EasyRecyclerView
    lateinit var mGvHouseChecked: GridView
    lateinit var mSn_city: Spinner
    private var cityDataList = ArrayList<Place.DataBean>()
    private var searchId: String? = "460000"
    private var limitNum: Int? = 5  //设置限制数目

    override fun showProgress() {
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true)
        }
        if (dialog == null) {
            dialog = dialogBean!!.show()
        } else {
            if (!dialog!!.isShowing) dialog!!.show()
        }
    }

    override fun dismissProgress() {
        if (dialog != null && dialog!!.isShowing) dialog!!.dismiss()
    }

    override fun initPresenter(): SearchHouseActivityPresenter = SearchHouseActivityPresenter(this)

    override fun setLayoutId(): Int = R.layout.activity_search_house

    override fun initEvent() {
        `$`<View>(R.id.back).setOnClickListener {
            finish()
        }
        `$`<EditText>(R.id.mEt_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                onRefresh()
                true
            } else {
                false
            }
        }
        mContentAdapter.setOnItemClickListener { position ->
            if (limitNum == null) {
                showMsg("正在初始化，请稍后")
            } else if (mCheckedContentData!!.size >= limitNum!!) {
                showMsg("只能选择${limitNum}个项目")
            } else if (mContentAdapter.allData.size > position) {
                if (mCheckedContentData != null && !mCheckedContentData!!.isEmpty()) {
                    val clickedItem=mContentAdapter.getItem(position)
                    var isSame=false
                    mCheckedContentData!!.forEach {
                       if (it.Id==clickedItem.Id){
                           isSame=true
                       }
                    }
                    if (isSame){
                        showMsg("已存在相同楼盘！")
                    }else{
                        mCheckedContentData!!.add(mContentAdapter.getItem(position))
                        mCheckedContentAdapter.setData(mCheckedContentData)
                    }
                } else {
                    mCheckedContentData!!.add(mContentAdapter.getItem(position))
                    mCheckedContentAdapter.setData(mCheckedContentData)
                }
            }
        }
        mGvHouseChecked.setOnItemClickListener { parent, view, position, id ->
            if (mCheckedContentData != null && !mCheckedContentData!!.isEmpty() && mCheckedContentData!!.size > position) {
                mCheckedContentData!!.removeAt(position)
                mCheckedContentAdapter.setData(mCheckedContentData)
            }
        }
    }

    override fun putCityData(cityData: String) {
        ACache.get(context).put(getString(R.string.city_data), cityData)
        val place: Place = GsonUtils.toBean(cityData, Place::class.java)
        cityDataList.clear()
        cityDataList.addAll(place.data)
        cityAdapter.setData(cityDataList)
    }

    fun searchHouse(v: View) {
        onRefresh()
    }

    override fun setHouseLimit(num: Int?) {
        this.limitNum = num!!
    }

    override fun gotoLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun showMsg(msg: String) {
        TSnackbar
                .make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING)
                .show()
    }

    override fun initView(mSavedInstanceState: Bundle?) {
        AutoLayout.auto(this)
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_house_search)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        val makeSure = `$`<TextView>(R.id.mTv_title1)
        mSn_city = `$`(R.id.mSn_city)
        cityAdapter = SearchHouseCityAdapter(this)
        mSn_city.adapter = cityAdapter
        mSn_city.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {

            }

            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                searchId = cityDataList[position].ID.toString()
                cityAdapter.selectedOne(position)
                mSn_city.setSelection(position)
                onRefresh()
            }

        }
        makeSure.text = "确定"
        makeSure.visibility = View.VISIBLE
        makeSure.setOnClickListener(this)
        val mPageData = intent.extras.getSerializable(getString(R.string.id)) as ArrayList<SearchHouseBean>
        try {
            val location = UserUtil.getUserSelectedLocation(context)
            if (location != null) {
                searchId = location.ID.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            searchId = "460000" //海南
        }
        mEvContent = `$`(R.id.mEv_content)
        mEvContent.layoutManager = LinearLayoutManager(mEvContent.context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        mEvContent.setRefreshListener(this)
        mContentAdapter = SearchHouseContentAdapter(mEvContent.context)
        mContentAdapter.setMore(R.layout.view_more, object : RecyclerArrayAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                Log.i(TAG, "上拉加载：page=${mPresenter.page}")
                mPresenter.getHouseContentData(searchId!!, `$`<EditText>(R.id.mEt_search).text.toString(), ++mPresenter.page)
            }
        })
        mEvContent.adapter = mContentAdapter
        mCheckedContentData = ArrayList<SearchHouseBean>()
        if (mPageData != null && !mPageData.isEmpty()) {
            mCheckedContentData!!.addAll(mPageData)
        }
        mGvHouseChecked = `$`(R.id.mGv_house_checked)
        mCheckedContentAdapter = CheckedHouseAdapter(this)
        mGvHouseChecked.adapter = mCheckedContentAdapter
        mCheckedContentAdapter.setData(mCheckedContentData)
    }

    override fun onResume() {
        super.onResume()
        loadCityData()
    }

    private fun loadCityData() {
        val cityData = ACache.get(context).getAsString(getString(R.string.city_data))
        if (cityData == null) {
            mPresenter.pullCityData()
        } else {
            val place: Place = GsonUtils.toBean(cityData, Place::class.java)
            cityDataList.clear()
            cityDataList.addAll(place.data)
            cityAdapter.setData(cityDataList)
            if (mSn_city.selectedItemPosition != AdapterView.INVALID_POSITION) {
                val userSelectedLocation = cityAdapter.getItem(mSn_city.selectedItemPosition)
                for (index in cityDataList.indices) {
                    val bean = cityDataList[index]
                    if (bean.name == userSelectedLocation.name) {
                        cityAdapter.selectedOne(index)
                        mSn_city.setSelection(index)
                        searchId = bean.ID.toString()
                        onRefresh()
                        break
                    }
                }
            } else {//未获取城市信息，默认定位海南
                selectDefaultCity()
            }
        }
    }

    private fun selectDefaultCity() {
        val defaultLocation = Place.DataBean()
        defaultLocation.ID = 460000
        defaultLocation.name = "海南省"
        for (index in cityDataList.indices) {
            val bean = cityDataList[index]
            if (bean.ID == defaultLocation.ID) {
                cityAdapter.selectedOne(index)
                mSn_city.setSelection(index)
                searchId = bean.ID.toString()
                break
            }
        }
    }

    override fun onRefresh() {
        if (searchId == null) showMsg("请选择城市！") else {
            mContentAdapter.clear()
            mPresenter.getHouseContentData(searchId!!, `$`<EditText>(R.id.mEt_search).text.toString(), 1)
        }
    }

    override fun onClick(v: View?) {
        var mResult: Intent?
        when (v!!.id) {
            R.id.mTv_title1 -> {
                mResult = Intent()
                val mData = Bundle()
                mData.putSerializable(getString(R.string.id), mCheckedContentData)
                mResult.putExtras(mData)
                setResult(Activity.RESULT_OK, mResult)
                finish()
            }
        }
    }

    fun clearHouseData(v: View) {
        if (mCheckedContentData != null && !mCheckedContentData!!.isEmpty()) {
            mCheckedContentData!!.clear()
            mCheckedContentAdapter.setData(mCheckedContentData)
        }
    }

    override fun loadContentData(data: List<SearchHouseResponseBean.DataBeanx.DataBean>) {
        mContentAdapter.addAll(data)
        if (mPresenter.size != null && data.size < mPresenter.size!!)
            mContentAdapter.addAll(ArrayList())
    }

}
