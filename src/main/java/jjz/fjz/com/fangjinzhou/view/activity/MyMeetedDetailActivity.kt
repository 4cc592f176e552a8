package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import com.quabetro.achengutils.utils.AutoLayout
import com.quabetro.achengutils.utils.SystemTool
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.RequestCommitBean
import jjz.fjz.com.fangjinzhou.bean.ThroughBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.utils.Utils
import jjz.fjz.com.fangjinzhou.view.activity.presenter.MyMeetedDetailPresenter
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyMeetedDetailViewCon

class MyMeetedDetailActivity :BaseActivity<MyMeetedDetailPresenter, MyMeetedDetailViewCon>(),
    MyMeetedDetailViewCon {
    lateinit var mTvThroughName: TextView
    lateinit var mTvThroughTel: TextView
    lateinit var mTvThroughSex: TextView
    lateinit var mTvHouseProperty: TextView
    lateinit var mTvHouseType: TextView
    lateinit var mTvHouseHeight: TextView
    lateinit var mTvHousePrice: TextView
    lateinit var mTvHouseRemark: TextView
    private var throughId: Int? = null
    private var MeetedId: Int? = null
    private var dialog: Dialog? = null
    private var dialogBean: BuildBean? = null

    override fun initEvent() {
        `$`<View>(R.id.back).setOnClickListener {
            finish()
        }
        `$`<View>(R.id.mTv_add_commit_data).setOnClickListener{
            val personData=RequestCommitBean.MyBasePersonBean()
            personData.name=mTvThroughName.text.toString()
            personData.mobile=mTvThroughTel.text.toString()
            personData.sex=mTvThroughSex.text.toString()
            val bean=RequestCommitBean()
            bean.clientList=ArrayList()
            bean.clientList.add(personData)
            val bundle=Bundle()
            bundle.putSerializable(getString(R.string.id),bean)
            openActivity(UserCommit1Activity::class.java,bundle)
        }
        `$`<View>(R.id.mTv_add_load_data).setOnClickListener{
            val id=MeetedId
            if (id==null){
                showMsg("数据获取失败")
            }else{
                val bundle=Bundle()
                bundle.putInt(getString(R.string.id),id)
                openActivity(EditNoteActivity::class.java,bundle)
            }
        }
    }

    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_my_through_detail)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        throughId = intent.getIntExtra(getString(R.string.id), -1)
        mTvThroughName=`$`(R.id.mTv_through_name)
        mTvThroughTel=`$`(R.id.mTv_through_tel)
        mTvThroughSex=`$`(R.id.mTv_through_sex)
        mTvHouseProperty=`$`(R.id.mTv_house_property)
        mTvHouseType=`$`(R.id.mTv_through_type)
        mTvHouseHeight=`$`(R.id.mTv_through_height)
        mTvHousePrice=`$`(R.id.mTv_through_price)
        mTvHouseRemark=`$`(R.id.mTv_through_remark)
    }

    override fun initPresenter(): MyMeetedDetailPresenter = MyMeetedDetailPresenter(this)
    override fun setLayoutId(): Int = R.layout.activity_my_meeted_detail
    override fun onResume() {
        super.onResume()
        mPresenter.getThroughData(throughId!!)
    }

    override fun loadThroughData(data: ThroughBean.DataBean) {
        MeetedId = data.id
        mTvThroughName.text = data.clientName
        mTvThroughTel.text = data.clientMobile
        mTvThroughTel.setOnClickListener {
            Utils.call(data.clientMobile,it.context)
        }
        `$`<View>(R.id.mIv_call).setOnClickListener {
            Utils.call(data.clientMobile, it.context)
        }
        `$`<View>(R.id.mIv_sms).setOnClickListener {
            SystemTool.sendSMS(it.context,"",data.clientMobile)
        }
        mTvThroughSex.text = data.sex
        mTvHouseProperty.text = data.property
        mTvHouseType.text = data.room
        mTvHouseHeight.text = data.floor
        mTvHousePrice.text = data.price
        mTvHouseRemark.text = data.remark
        val reportInfoList=data.reportInfoList
        if(reportInfoList != null && reportInfoList.isNotEmpty()){
            `$`<TextView>(R.id.mTv_commit_empty).visibility=View.GONE
            `$`<LinearLayout>(R.id.mLl_commit_form).visibility=View.VISIBLE
            `$`<TextView>(R.id.mTv_commit_name).text=reportInfoList[0].estateName
            `$`<TextView>(R.id.mTv_commit_client).text=reportInfoList[0].clientName
            `$`<TextView>(R.id.mTv_commit_status).text=reportInfoList[0].statusName
            `$`<TextView>(R.id.mTv_commit_date).text=reportInfoList[0].baoTime
            `$`<TextView>(R.id.mTv_commit_more).setOnClickListener{
                val bundle=Bundle()
                bundle.putSerializable(getString(R.string.id),data.reportInfoList)
                openActivity(MyMeetedCommitMoreActivity::class.java,bundle)
            }
        }else{
            `$`<TextView>(R.id.mTv_commit_empty).visibility=View.VISIBLE
            `$`<LinearLayout>(R.id.mLl_commit_form).visibility=View.GONE
        }
        val noteList=data.noteList
        if(noteList != null && noteList.isNotEmpty()){
            `$`<TextView>(R.id.mTv_add_info_last).text=noteList[0].msgContent
            `$`<TextView>(R.id.mTv_add_info_date).text=noteList[0].createTime
            `$`<TextView>(R.id.mTv_add_info_more).setOnClickListener {
                val bundle=Bundle()
                bundle.putSerializable(getString(R.string.id),data.noteList)
                openActivity(MyMeetedAddMoreActivity::class.java,bundle)
            }
            `$`<TableRow>(R.id.mTr_add_info_footer).visibility=View.VISIBLE
        }else{
            `$`<TableRow>(R.id.mTr_add_info_footer).visibility=View.GONE
            `$`<TextView>(R.id.mTv_add_info_last).text="无"
        }
    }

    fun callClient(v: View) {
    }

    fun smsClient(v: View) {
    }

    override fun showProgress() {
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true)
        }
        if (dialog == null) {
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

    override fun noNet() {
    }

    override fun showEmpty() {
    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
            .setPromptThemBackground(Prompt.WARNING).show()
    }

    override fun gotoLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun notLogin() {
        UserUtil.gotoLogin(this)
    }
}
