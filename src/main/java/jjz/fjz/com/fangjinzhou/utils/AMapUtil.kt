package jjz.fjz.com.fangjinzhou.utils

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import jjz.fjz.com.fangjinzhou.bean.Place

/**
 * One-shot AMap location, and the city area a location fix belongs to.
 */
object AMapUtil {

    /** Asks for one fix with its address; the listener gets it once and the client is released. */
    fun startLocation(context: Context, listener: AMapLocationListener) {
        val client = AMapLocationClient(context.applicationContext)
        client.setLocationOption(AMapLocationClientOption().setOnceLocation(true).setNeedAddress(true))
        client.setLocationListener { location ->
            listener.onLocationChanged(location)
            client.onDestroy()
        }
        client.startLocation()
    }

    /**
     * The city of a fix: its name and the city-level area code. A county's code (e.g. 460203) becomes
     * its city's (460200); a county-level city under the province (middle digits 90, e.g. 469002) is
     * its own city and keeps its code.
     */
    fun smartLocation(loc: AMapLocation): Place.DataBean {
        val adCode = loc.adCode
        val cityCode = if (adCode.substring(2, 4) == "90") adCode else adCode.substring(0, 4) + "00"
        return Place.DataBean(cityCode.toInt(), loc.city, null, null)
    }
}
