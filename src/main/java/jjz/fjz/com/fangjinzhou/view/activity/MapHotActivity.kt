package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.UiSettings
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.CameraPosition
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.HomeHotNews
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.ACache
import jjz.fjz.com.fangjinzhou.utils.AMapUtil
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.utils.Utils

class MapHotActivity : BaseActivity<MapHotPre, MapHotCon>(), MapHotCon {

    lateinit var aMap: AMap
    lateinit var mUiSettings: UiSettings
    lateinit var mMvMapHot: MapView
    private var dialog: Dialog? = null
    private var dialogBean: BuildBean? = null
    private var data: ArrayList<HomeHotNews.DataBean>? = null

    override fun gotoLogin() {
        openActivity(LoginActivity::class.java)
    }

    override fun showProgress() {
        if (null == dialogBean)
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true)
        if (null == dialog) {
            dialog = dialogBean!!.show()
        } else if (!dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    override fun dismissProgress() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    override fun loadHotList(data: ArrayList<HomeHotNews.DataBean>?) {
        if (data == null || data.isEmpty()) return
        this@MapHotActivity.data = data
        val latLng = LatLng(data[0].bMapLat!!, data[0].bMapLon!!)
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, 12f, 15f, 15f)))
        for (item in data) {
            val markerView = View.inflate(context, R.layout.item_hot_map, null)
            val nameView = markerView.findViewById<TextView>(R.id.mTv_hot_map_name)
            val priceView = markerView.findViewById<TextView>(R.id.mTv_hot_map_price)
            nameView.text = item.name
            priceView.text = item.salePrice
            markerView.tag = item
            markerView.setOnClickListener {
                val bundle: Bundle = Bundle()
                bundle.putInt(getString(R.string.id), item.id!!)
                openActivity(HousePropertyDetailActivity::class.java, bundle)
            }


            aMap.addMarker(MarkerOptions().position(LatLng(item.bMapLat!!, item.bMapLon!!)).icon(BitmapDescriptorFactory.fromBitmap(Utils.convertViewToBitmap(markerView))))
        }
    }


    /**
     * 城市编号
     */
    private var cityCode: String? = null

    override fun initPresenter(): MapHotPre {
        return MapHotPre(this)
    }

    override fun initEvent() {
        `$`<View>(R.id.back).setOnClickListener { onBackPressed() }
        aMap.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker?): Boolean {
                if (data == null || data?.isEmpty()!!) return false
                data!!.forEachIndexed { position, item ->
                    Log.i("markerClick", "position=$position, total=${data!!.size}")
                    if (item.bMapLat == marker!!.position.latitude && item.bMapLon == marker!!.position.longitude) {
                        val bundle: Bundle = Bundle()
                        bundle.putInt(getString(R.string.id), item.id!!)
                        openActivity(HousePropertyDetailActivity::class.java, bundle)
                        return true
                    }
                }
                return true
            }

        })
    }

    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_map_hot)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        mMvMapHot = `$`(R.id.mv_map_hot_content)
        mMvMapHot.onCreate(sa)
        aMap = mMvMapHot.map
        mUiSettings = aMap.uiSettings

        mUiSettings.isScrollGesturesEnabled = true//设置地图是否可以手势滑动
        mUiSettings.isZoomGesturesEnabled = true//设置地图是否可以手势缩放大小
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_map_hot
    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show()
    }

    override fun onResume() {
        super.onResume()
        mMvMapHot.onResume()
        if (data != null && data!!.isNotEmpty()) return
        val selectedLocation = UserUtil.getUserSelectedLocation(context)
        if (selectedLocation?.id != null) {
            mPresenter.getMapHot(selectedLocation.id.toInt().toString())
        } else {
            startLocation()
        }
    }

    fun startLocation() {
        AMapUtil.startLocation(context, object : AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation?) {
                if (aMapLocation != null) {
                    if (aMapLocation.errorCode == 0) {

                        Log.i("startLocation", "data=" + aMapLocation.toString())
                        AMapUtil.smartLocation(aMapLocation).run {
                            ACache.get(context).put(getString(R.string.city), name)
                            ACache.get(context).put(getString(R.string.cityCode), id.toString())

                            cityCode = this.id.toInt().toString()
                            mPresenter.getMapHot(this.id.toInt().toString())
                        }


                    } else {
                        //定位失败
                        Log.e("地图错误", "定位失败, 错误码:" + aMapLocation.errorCode + ", 错误信息:"
                                + aMapLocation.errorInfo)
                    }
                }
            }

        })
    }

    override fun onPause() {
        super.onPause()
        mMvMapHot.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMvMapHot.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissProgress()
        mMvMapHot.onDestroy()
    }
}
