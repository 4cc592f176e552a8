package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.quabetro.achengutils.utils.StringUtils
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean
import com.dou361.dialogui.bean.TieBean
import com.dou361.dialogui.listener.DialogUIItemListener
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.ACache
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.view.activity.presenter.ThroughAddClientActivityPresenter
import jjz.fjz.com.fangjinzhou.view.activity.viewController.ThroughAddClientActivityViewCon

class ThroughAddClientActivity : BaseActivity<ThroughAddClientActivityPresenter, ThroughAddClientActivityViewCon>(),
        ThroughAddClientActivityViewCon {
    override fun gotoLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun submitOk() {
        `$`<View>(R.id.mLl_submit_ok).visibility = View.VISIBLE
        `$`<View>(R.id.mLl_add_through_client).visibility = View.GONE
        `$`<View>(R.id.mBt_do_next).setOnClickListener {
            `$`<View>(R.id.mLl_submit_ok).visibility = View.GONE
            `$`<View>(R.id.mLl_add_through_client).visibility = View.VISIBLE
        }
    }

    override fun showProgress() {
        if (null == dialogBean)
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true)
        if (null == dialog) {
            dialog = dialogBean!!.show()
        } else {
            if (!dialog!!.isShowing) dialog!!.show()
        }
    }

    override fun dismissProgress() {
        if (null != dialog && dialog!!.isShowing)
            dialog!!.dismiss()
    }

    override fun showMsg(msg: String?) {
        TSnackbar.make(`$`<View>(R.id.rl), msg!!, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING).show()
    }

    private var dialogBean: BuildBean? = null
    //弹出对话框
    private var dialog: Dialog? = null

    override fun initPresenter(): ThroughAddClientActivityPresenter {
        return ThroughAddClientActivityPresenter(this)
    }

    override fun initEvent() {
        `$`<View>(R.id.back).setOnClickListener { finish() }
    }

    lateinit var mTvPersonName: EditText
    lateinit var mTvPersonTel: EditText
    lateinit var mTvLeaderName: EditText
    lateinit var mTvLeaderTel: EditText
    lateinit var mTvPersonSexGroup: RadioGroup
    lateinit var mRgHouseHeight: RadioGroup
    lateinit var mRbHouseRemark: EditText
    lateinit var mEtHouseAllPrice: EditText
    private var mSex: String? = null
    private var mFloor: String? = null
    private var mRoom: String? = null
    private var mProperty: String? = null


    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_through_connection)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE

        mTvPersonName = `$`(R.id.mEt_person_name)
        mTvPersonTel = `$`(R.id.mEt_person_tel)
        mTvLeaderName = `$`(R.id.mEt_leader_name)
        mTvLeaderTel = `$`(R.id.mEt_leader_tel)
        mTvPersonSexGroup = `$`(R.id.mRg_person_sex_group)
        mTvPersonSexGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.mRb_person_sex_man -> mSex = "男"
                R.id.mRb_person_sex_woman -> mSex = "女"
            }
        }
        mTvPersonSexGroup.check(R.id.mRb_person_sex_man)

        mRgHouseHeight = `$`(R.id.mRg_house_height)
        mRgHouseHeight.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.mRb_house_height_lower -> mFloor = "底层"
                R.id.mRb_house_height_center -> mFloor = "中层"
                R.id.mRb_house_height_upper -> mFloor = "高层"
            }
        }
        mRgHouseHeight.check(R.id.mRb_house_height_center)
        mEtHouseAllPrice = `$`(R.id.mEt_house_all_price)
        mRbHouseRemark = `$`(R.id.mRb_house_remark)

        val mUserName = ACache.get(getContext(currentFocus)).getAsString(getString(R.string.my_user_name))
        val mUserTel = ACache.get(getContext(currentFocus)).getAsString(getString(R.string.my_user_tel))
        if (StringUtils.isEmpty(mUserName, mUserTel)) {
            showMsg("用户信息错误，请重新登录")
        } else {
            mTvLeaderName.setText(mUserName)
            mTvLeaderTel.setText(mUserTel)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_through_add_client
    }


    fun changeClientNeed(v: View) {
        val mLL = `$`<View>(R.id.mLl_client_needed)
        when (mLL.visibility) {
            View.VISIBLE -> mLL.visibility = View.GONE
            View.GONE -> mLL.visibility = View.VISIBLE
        }
    }

    fun chooseHouseType(v: View) {
        val sheetItems = ArrayList<TieBean>()
        val roomTypes = ArrayList<String>()
        roomTypes.add("一室")
        roomTypes.add("二室")
        roomTypes.add("三室")
        roomTypes.add("四室")
        roomTypes.add("五室")
        roomTypes.add("五室以上")
        for (roomType in roomTypes) {
            sheetItems.add(TieBean(roomType))
        }
        val alertDialog = DialogUIUtils.showSheet(this, sheetItems, "取消", Gravity.BOTTOM, false, true, object : DialogUIItemListener {
            //item点击事件
            override fun onItemClick(text: CharSequence?, position: Int) {
                mRoom = text.toString()
                (v as TextView).text = text
            }
        })
        alertDialog.show()
    }

    fun chooseHouseProperty(v: View) {
        //properties
        val mTypeData = mPresenter.houseTypeData
        if (mTypeData.isEmpty()) {
            mPresenter.loadHouseTypeData()
            showMsg("数据初始化，请稍后")
        } else {
            if (mTypeData.isEmpty())
                showMsg("户型数据获取失败")
            else {
                val sheetItems = ArrayList<TieBean>()
                for (houseType in mTypeData) {
                    sheetItems.add(TieBean(houseType.name, houseType.id))
                }
                val alertDialog = DialogUIUtils.showSheet(this, sheetItems, "取消", Gravity.BOTTOM, false, true, object : DialogUIItemListener {
                    override fun onItemClick(text: CharSequence?, position: Int) {
                        mProperty = text.toString()
                        (v as TextView).text = text

                    }
                })
                alertDialog.show()
            }
        }
    }

    fun submitThroughClient(v: View) {
        if (StringUtils.isEmpty(mSex, mTvPersonName.text.toString(), mTvPersonTel.text.toString())) {
            showMsg("客户信息必须完整")
        } else {
            mPresenter.submitThroughData(mTvPersonName.text.toString(), mTvPersonTel.text.toString(),
                    mSex!!, mProperty, mRoom, mFloor,
                    mEtHouseAllPrice.text.toString(), mRbHouseRemark.text.toString(), mTvLeaderName.text.toString(),
                    mTvLeaderTel.text.toString())
        }

    }

}
