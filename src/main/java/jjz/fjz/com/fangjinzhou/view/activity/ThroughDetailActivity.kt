package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.ThroughBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.view.activity.presenter.ThroughDetailPre
import jjz.fjz.com.fangjinzhou.view.activity.viewController.ThroughDetailViewCon

class ThroughDetailActivity : BaseActivity<ThroughDetailPre, ThroughDetailViewCon>(),
    ThroughDetailViewCon {
    private var dialog: Dialog? = null
    private var dialogBean: BuildBean? = null
    //房产性质
    lateinit var mTvHouseProperty: TextView
    //类型
    lateinit var mTvHouseType: TextView
    //楼层
    lateinit var mTvHouseHeight: TextView
    //总价
    lateinit var mTvHousePrice: TextView
    //备注
    lateinit var mTvHouseRemark: TextView
    //客户姓名
    lateinit var mTvThroughName: TextView
    //客户电话
    lateinit var mTvHouseTel: TextView
    //性别
    lateinit var mTvThroughSex: TextView
    override fun showEmpty() {}
    override fun noNet() {}
    override fun initPresenter(): ThroughDetailPre {
        return ThroughDetailPre(this)
    }

    //加载跟进详情数据
    override fun loadThroughData(data: ThroughBean.DataBean) {
        mTvThroughName.text = data.clientName
        mTvThroughSex.text = data.sex
        mTvHouseProperty.text = data.property
        mTvHouseType.text = data.room
        mTvHouseHeight.text = data.floor
        mTvHousePrice.text = data.price
        mTvHouseRemark.text = data.remark
        mTvHouseTel.text = data.clientMobile
        val reportInfoList = data.reportInfoList
        if (reportInfoList != null && reportInfoList.isNotEmpty()) {
            this.`$`<TextView>(R.id.mTv_commit_empty).visibility = View.GONE
            this.`$`<LinearLayout>(R.id.mLl_commit_form).visibility = View.VISIBLE
            `$`<TextView>(R.id.mTv_commit_name).text = reportInfoList[0].estateName
            `$`<TextView>(R.id.mTv_commit_client).text = reportInfoList[0].clientName
            `$`<TextView>(R.id.mTv_commit_status).text = reportInfoList[0].statusName
            `$`<TextView>(R.id.mTv_commit_date).text = reportInfoList[0].baoTime
            `$`<TextView>(R.id.mTv_commit_more).setOnClickListener {
                val bundle = Bundle()
                bundle.putSerializable(getString(R.string.id), data.reportInfoList)
                openActivity(MyMeetedCommitMoreActivity::class.java, bundle)
            }
        } else {
            this.`$`<TextView>(R.id.mTv_commit_empty).visibility = View.VISIBLE
            this.`$`<LinearLayout>(R.id.mLl_commit_form).visibility = View.GONE
        }
        val noteList = data.noteList
        if (noteList != null && noteList.isNotEmpty()) {
            this.`$`<TextView>(R.id.mTv_add_info_last).text = noteList[0].msgContent
            this.`$`<TextView>(R.id.mTv_add_info_date).text = noteList[0].createTime
            this.`$`<TextView>(R.id.mTv_add_info_more).setOnClickListener {
                val bundle = Bundle()
                bundle.putSerializable(getString(R.string.id), data.noteList)
                openActivity(MyMeetedAddMoreActivity::class.java, bundle)
            }
            this.`$`<TableRow>(R.id.mTr_add_info_footer).visibility = View.VISIBLE
        } else {//无加跟进带看匹配 数据为空
            this.`$`<TableRow>(R.id.mTr_add_info_footer).visibility = View.GONE
            `$`<TextView>(R.id.mTv_add_info_last).text = "无"
        }
    }

    override fun showProgress() {
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true)
        }
        if (dialog == null) dialog = dialogBean!!.show() else if (!dialog!!.isShowing) dialog!!.show()
    }

    override fun dismissProgress() {
        if (dialog != null && dialog!!.isShowing) dialog!!.dismiss()
    }

    override fun gotoLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun notLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
            .setPromptThemBackground(Prompt.WARNING).show()
    }


    fun smsClient(v: View) {

    }

    fun callClient(v: View) {

    }

    override fun initEvent() {
        this.`$`<View>(R.id.back).setOnClickListener { finish() }
    }

    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        this.`$`<View>(R.id.mTv_title1).visibility = View.GONE
        this.`$`<TextView>(R.id.mTv_title2).setText(R.string.title_through_detail)
        this.`$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        this.`$`<View>(R.id.mTv_add_commit_data).visibility = View.GONE
        this.`$`<View>(R.id.mTv_add_load_data).visibility = View.GONE
        val throughId = intent.getIntExtra(getString(R.string.id), -1)
        mPresenter.getThroughData(throughId)
        mTvThroughName = this.`$`(R.id.mTv_through_name)
        mTvThroughSex = this.`$`(R.id.mTv_through_sex)
        mTvHouseProperty = this.`$`(R.id.mTv_house_property)
        mTvHouseType = this.`$`(R.id.mTv_through_type)
        mTvHouseHeight = this.`$`(R.id.mTv_through_height)
        mTvHousePrice = this.`$`(R.id.mTv_through_price)
        mTvHouseRemark = this.`$`(R.id.mTv_through_remark)
        mTvHouseTel = this.`$`(R.id.mTv_through_tel)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_my_meeted_detail
    }
}
