package jjz.fjz.com.fangjinzhou.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quabetro.achengutils.utils.AutoLayout
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.UiSettings
import com.amap.api.maps2d.model.CameraPosition
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.HousePropertyDetailBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.view.activity.presenter.MyAMapPresenter
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyAMapViewCon

class MyAMapActivity : BaseActivity<MyAMapPresenter, MyAMapViewCon>(), MyAMapViewCon {


    lateinit var mMapView: MapView
    lateinit var aMap: AMap
    lateinit var mUiSettings: UiSettings

    override fun showEmpty() {

    }

    override fun noNet() {

    }

    override fun notLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun showMsg(msg: String) {

    }

    override fun initPresenter(): MyAMapPresenter {
        return MyAMapPresenter(this)
    }

    override fun initEvent() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        AutoLayout.auto(this)
        `$`<View>(R.id.back).setOnClickListener { finish() }
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_deyoo_my_amap)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        val data = this.intent.getSerializableExtra(getString(R.string.id)) as HousePropertyDetailBean.DataBean
        mMapView = `$`(R.id.mMv_map)
        mMapView.onCreate(savedInstanceState)
        aMap = mMapView.map
        mUiSettings = aMap.uiSettings
        mUiSettings.isScrollGesturesEnabled = true //是否可滑动，true：可以滑动，false：不可滑动
        mUiSettings.isZoomGesturesEnabled = true
        if (data.bMapLon != null && data.bMapLat != null) {//如果有默认地址
            val latLng = LatLng(data.bMapLat!!, data.bMapLon!!)
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, 12f, 15f, 15f)))
            aMap.clear()
            aMap.addMarker(MarkerOptions().position(latLng).title(data.name).snippet("示例推荐"))
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_my_amap
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }
}
