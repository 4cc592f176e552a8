/*
 * Backs a client referral form. On start it loads property type options into houseTypeData, and
 * submitThroughData posts the entered client and referrer details. It then tells the view
 * controller to finish, re-login or show an error. The type list is filled asynchronously and only
 * grows, so the view must read it after that request has returned.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter

import com.quabetro.achengutils.gsonutil.GsonUtils
import com.quabetro.achengutils.utils.StringUtils
import com.kymjs.rxvolley.RxVolley
import com.kymjs.rxvolley.client.HttpCallback

import jjz.fjz.com.fangjinzhou.bean.Place
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil
import jjz.fjz.com.fangjinzhou.view.activity.viewController.ThroughAddClientActivityViewCon

/**
 * 推荐给客户presenter
 */
class ThroughAddClientActivityPresenter(model: ThroughAddClientActivityViewCon) : BasePresenter<ThroughAddClientActivityViewCon>(model) {

    /**
     * 房源类型数据
     */
    var houseTypeData: ArrayList<Place.DataBean> = arrayListOf()

    override fun initData() {
        loadHouseTypeData()
    }

    /**
     * 获取房源类型数据
     */
    fun loadHouseTypeData(){
        // Uses plain RxVolley with no parameters or progress display and handles success only, so
        // a failed request leaves houseTypeData unchanged.
        RxVolley.get("https://house.realty.example/app/api/estate/v0/get-propertytype", object : HttpCallback() {
            override fun onSuccess(t: String?) {
                super.onSuccess(t)
                val place = GsonUtils.toBean(t, Place::class.java)
                if (place.code != null) {
                    val code = place.code
                    val data = place.data
                    // Items are appended only when code is 0 and the list is non-empty; addAll
                    // keeps earlier items, so a second call adds duplicates.
                    if (code == 0 && data != null && data.isNotEmpty()) {
                        houseTypeData.addAll(data)
                    }
                }
            }
        })
    }

    /**
     * 提交推荐数据
     */
    fun submitThroughData(ClientName: String, ClientMobile: String, Sex: String,
                          mProperty: String?, mRoom: String?,
                          mFloor: String?, Price: String?, Remark: String?,
                          Name: String?, Mobile: String?) {
        model.showProgress()
        val httpParams = MyHttpParams(model.context)
        httpParams.put("ClientName", ClientName)
        httpParams.put("ClientMobile", ClientMobile)
        httpParams.put("Sex", Sex)
        // Name and Mobile are put unconditionally, unlike the optional fields below.
        httpParams.put("Name", Name)
        httpParams.put("Mobile", Mobile)
        // Optional fields are sent only when StringUtils.isEmpty reports them non-empty; a field
        // it calls empty is left out of the request rather than sent blank.
        if (!StringUtils.isEmpty(mProperty))
            httpParams.put("Property", mProperty)
        if (!StringUtils.isEmpty(mRoom))
            httpParams.put("Room", mRoom)
        if (!StringUtils.isEmpty(mFloor))
            httpParams.put("Floor", mFloor)
        if (!StringUtils.isEmpty(Price))
            httpParams.put("Price", Price)
        if (!StringUtils.isEmpty(Remark))
            httpParams.put("Remark", Remark)

        MyRxVolleyUtil.post("https://agent.realty.example/app/api/referral/v0/add", httpParams, object : MyHttpCallback() {
            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.gotoLogin()
            }

            override fun onFinish() {
                super.onFinish()
                model.dismissProgress()
            }

            // The response body is not parsed; reaching this callback alone counts as a successful
            // submission.
            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                model.submitOk()
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showMsg(msg)
            }
        })

    }
}
