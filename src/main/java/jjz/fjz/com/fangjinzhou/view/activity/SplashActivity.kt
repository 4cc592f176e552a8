/*
 * Launch screen: on Android M and later it checks six runtime permissions through PermissionUtils
 * and asks for all of them again when the check reports a refusal; below M it skips straight
 * ahead. Every path ends in gotoMain, which waits 2000 ms and then opens the welcome screen or the
 * main screen depending on a cached flag. If permissions are still refused after the request, a
 * dialog offers the app settings page. The toAppSetting flag links that choice to onRestart, so
 * launch carries on once the user comes back.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler

import com.quabetro.achengutils.widgets.MyDailog

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.ACache
import jjz.fjz.com.fangjinzhou.utils.PermissionUtils

class SplashActivity : BaseActivity<SplashPre, SplashCon>(),SplashCon{
    /**
     * The check and the result handling both use this one array, so adding a permission here also
     * changes what can lead to the settings dialog.
     */
    private val PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE
                , Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA
    )
    /**
     * Only results carrying this code are handled in onRequestPermissionsResult.
     */
    val REQUEST_CODE_PERMISSIONS = 2



    override fun initPresenter():SplashPre { return SplashPre(this) }
    override fun initEvent() {}
    override fun initView(savedInstanceState: Bundle?) {
        // Runtime permissions only exist from API 23 (M); older versions grant them at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMorePermissions()
        } else {
            gotoMain()
        }
    }

    fun  gotoMain()
    {
        // A Handler built with no looper uses the calling thread's looper, here the UI thread; the
        // 2000 ms delay keeps the splash visible.
        Handler().postDelayed(object :Runnable{
            override fun run() {
                //跳转
                var isUpdate:String? = ACache.get(context).getAsString(getString(R.string.is_update))
                // Only whether the string is present counts: null opens MyWelComeActivity, and any
                // stored value, even an empty one, opens MainActivity.
                if (isUpdate==null)openActivity(MyWelComeActivity::class.java)
                else openActivity(MainActivity::class.java)
            }
        },2000)
    }

    override fun setLayoutId(): Int = R.layout.activity_splash



    private fun requestMorePermissions() {
        //检查所需权限
        PermissionUtils.checkMorePermissions(this, PERMISSIONS, object : PermissionUtils.PermissionCheckCallBack {
            override fun onHasPermission() {
                gotoMain()
            }

            // Both refusal cases ask for the whole PERMISSIONS array again, not just the refused
            // permissions passed in.
            override fun onUserHasAlreadyTurnedDown(vararg permission: String) {
                PermissionUtils.requestMorePermissions(
                        activityContext, //上下文
                        PERMISSIONS, //请求所有权限
                        REQUEST_CODE_PERMISSIONS) //请求码
            }

            override fun onUserHasAlreadyTurnedDownAndDontAsk(vararg permission: String) {
                PermissionUtils.requestMorePermissions(
                        activityContext, //上下文
                        PERMISSIONS, //请求所有权限
                        REQUEST_CODE_PERMISSIONS) //请求码
            }

        })

    }
    private val activityContext: Context
        get() = this
    /**
     * Set only just before opening settings and cleared in onRestart, so an ordinary return to
     * this activity doesn't call gotoMain a second time.
     */
    private var toAppSetting = false

    // Back from the app's settings page: launch continues, as after the dialog's other button.
    override fun onRestart() {
        super.onRestart()
        if (toAppSetting) {
            toAppSetting = false
            gotoMain()
        }
    }


    //权限请求结果

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_CODE_PERMISSIONS) run {

            // A refusal here opens the dialog instead of requesting again, so the user isn't asked
            // in an endless loop.
            PermissionUtils.onRequestMorePermissionsResult(this, PERMISSIONS, object : PermissionUtils.PermissionCheckCallBack {
                override fun onHasPermission() {
                    gotoMain()
                }

                override fun onUserHasAlreadyTurnedDown(vararg permission: String) {
                    showToAppSettingDialog()
                }

                override fun onUserHasAlreadyTurnedDownAndDontAsk(vararg permission: String) {
                    showToAppSettingDialog()
                }
            })

        }
    }

    /**
     * 显示前往应用设置Dialog
     */
    private fun showToAppSettingDialog() {


        MyDailog.create("需要权限","我们需要相关权限，才能实现功能。缺少权限甚至可能会引发应用问题。\n点击前往，将转到应用的设置界面，请开启应用的相关权限。",activityContext,object : MyDailog.NeedDoThing(){
            override fun mustDoThings() {
                // Set before leaving so onRestart knows the return came from the settings page.
                toAppSetting = true
                PermissionUtils.toAppSetting(activityContext)
            }

            override fun needDoThings() {
                super.needDoThings()
                // Launch continues even without the permissions.
                gotoMain()
            }

        })
    }
}
