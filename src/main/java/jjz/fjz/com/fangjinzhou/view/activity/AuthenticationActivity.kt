package jjz.fjz.com.fangjinzhou.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quabetro.achengutils.utils.AutoLayout
import com.quabetro.achengutils.utils.StringUtils
import com.quabetro.achengutils.widgets.MyDailog
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.MyInfoBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.ACache
import jjz.fjz.com.fangjinzhou.utils.UserUtil

/**
 * 审核
 */
class AuthenticationActivity : BaseActivity<AuthenticationPre, AuthenticationCon>(), AuthenticationCon {

    private lateinit var mTvCompanyName: TextView
    private lateinit var mTvAgentName: TextView
    private lateinit var mTvCellNum: TextView
    private lateinit var mTvCompanyCode: TextView
    private lateinit var mTvCompanyText: TextView
    private lateinit var mTvStatus: TextView
    private lateinit var mIvAuthentication: ImageView

    override fun setLayoutId(): Int = R.layout.activity_authentication

    override fun initPresenter(): AuthenticationPre = AuthenticationPre(this)

    override fun initEvent() {
        `$`<View>(R.id.back).setOnClickListener { onBackPressed() }
    }

    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_authentication)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        mTvCompanyName = `$`(R.id.mTv_company_name)
        mTvAgentName = `$`(R.id.mTv_agent_name)
        mTvCellNum = `$`(R.id.mTv_cell_num)
        mTvCompanyCode = `$`(R.id.mTv_company_code)
        mTvCompanyText = `$`(R.id.mTv_company_text)
        mTvStatus = `$`(R.id.mTv_status)
        mIvAuthentication = `$`(R.id.mIv_authentication)
    }

    override fun loadData(data: MyInfoBean.DataBean?) {
        if (data != null) {
            //数据自带
            mTvCompanyName.text = data.company.companyName
            mTvAgentName.text = data.name
            mTvCellNum.text = data.mobile
            mTvCompanyCode.text = data.company.uscc
            //跟据isPrimary 判断法人还是经纪人-主要判断
            if (data.isPrimary == 1) {//法人
                //再判断认证
                when (data.company.check) {
                    0 -> {//未认证
                        `$`<TextView>(R.id.mTv_change_data).setOnClickListener {  openActivity(UpdateDocActivity::class.java) }
                        //状态
                        mTvStatus.text = "您的企业还未认证，请上传证件照片"
                        mIvAuthentication.setImageResource(R.mipmap.ic_authenticate_uncertified)
                        `$`<TextView>(R.id.mTv_change_data).visibility = View.VISIBLE
                    } //认证过

                    1 -> {
                        mTvStatus.text = "您的企业认证审核已通过"
                        mIvAuthentication.setImageResource(R.mipmap.ic_authentication_ok_company)
                        //隐藏修改资质
                        `$`<TextView>(R.id.mTv_change_data).visibility = View.GONE
                        mTvAgentName.text = data.company.legalPerson
                        mTvCellNum.text = data.company.lagalPersonMobile
                    } //认证未通过

                    2 -> {
                        `$`<TextView>(R.id.mTv_change_data).setOnClickListener {
                            openActivity(UpdateDocActivity::class.java)
                        }
                        //状态
                        mTvStatus.text = "您的企业认证审核未通过，请重新上传证件照"
                        mIvAuthentication.setImageResource(R.mipmap.ic_authenticate_uncertified)
                        `$`<TextView>(R.id.mTv_change_data).visibility = View.VISIBLE
                    }
                    3 -> {//审核中
                        //状态
                        mTvStatus.text = "您的企业认证审核正在审核中，请耐心等待···"
                        mIvAuthentication.setImageResource(R.mipmap.ic_authenticate_uncertified)
                        `$`<TextView>(R.id.mTv_change_data).visibility = View.GONE
                    }
                }
            } else {//经济人
                //用户信息需要改
                `$`<TextView>(R.id.mTv_company_leader).text = "姓名"
                mTvCompanyText.text = "所属公司"
                //用户状态
                mTvStatus.text = "您的账号已开放"
                mIvAuthentication.setImageResource(R.mipmap.ic_personal_authentication_ok)
                //隐藏uscc
                `$`<LinearLayout>(R.id.mLl_uscc_form).visibility = View.GONE
                `$`<TextView>(R.id.mTv_change_data).visibility = View.GONE
            }
        }
    }

    override fun clearUser() {
        ACache.get(context).remove("token")

    }

    override fun showEmpty() {

    }

    override fun noNet() {

    }

    override fun notLogin() {
        MyDailog.create("未登录或登录过期", "你需要登录才能使用这些功能，点击确定登录！", this, object : MyDailog.NeedDoThing() {
            override fun mustDoThings() = openActivity(LoginActivity::class.java)
        })
    }

    override fun showMsg(msg: String) {

    }

    override fun onResume() {
        super.onResume()
        val isLogin = UserUtil.isLogin(context)!!
        if (isLogin) {
            val token = ACache.get(context).getAsString("token")
            if (!StringUtils.isEmpty(token)) {
                mPresenter.loadMyInfo()
            }
        } else {
            notLogin()
        }
    }

}
