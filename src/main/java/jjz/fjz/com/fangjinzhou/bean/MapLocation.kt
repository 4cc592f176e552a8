/*
 * Response whose data list reuses HomeHotNews.DataBean entries.
 */
package jjz.fjz.com.fangjinzhou.bean

class MapLocation: BaseBean() {
    var data: ArrayList<HomeHotNews.DataBean>? = null
}
