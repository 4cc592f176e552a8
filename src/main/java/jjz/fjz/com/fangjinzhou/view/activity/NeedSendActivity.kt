package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.ClipboardManager
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.quabetro.achengutils.widgets.MyDailog
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.RegulatoryBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.TextUtil
import jjz.fjz.com.fangjinzhou.widgets.MyToast

class NeedSendActivity : BaseActivity<NeedSendPre, NeedSendCon>(), NeedSendCon {

    private lateinit var mTvHeaderName: TextView
    private lateinit var mTvCellNum: TextView
    private lateinit var mTvCommitNumber: TextView
    private lateinit var mTvStatus: TextView
    private lateinit var mTvCompanyName: TextView
    private lateinit var mTvLeader: TextView
    private lateinit var mTvProjectName: TextView
    private lateinit var mTvDkTime: TextView
    private lateinit var mTvArrivedNumber: TextView
    private lateinit var mTvCommitDate: TextView
    private lateinit var mTvCommentOther: TextView

    override fun setLayoutId(): Int {
        return R.layout.activity_need_send
    }

    override fun commitOk() {
        dismissProgress()
        finish()
    }

    override fun loadData(data: RegulatoryBean.DataBeanx.DataBean?) {
        if (data == null) return
        mTvHeaderName.text = data.ClientName
        mTvCellNum.text = data.ClientMobile
        mTvCommitNumber.text = String.format("报备单号：%s", data.HNumber)
        mTvStatus.text = data.StatusText
        mTvCompanyName.text = String.format("公司名称：%s", data.CompanyName)
        mTvLeader.text = String.format("带 看 人：%s（%s）", data.DaikanName, data.DaikanMobile)
        mTvProjectName.text = String.format("带看项目：%s", data.EstateName)
        mTvDkTime.text = String.format("到案时间：%s", data.DaoTime)
        mTvArrivedNumber.text = String.format("到案人数：%s", data.DueNum)
        mTvCommitDate.text = String.format("报备时间：%s", data.BaoTime)
        mTvCommentOther.text = data.Comment
        val mTv_title1 = `$`<TextView>(R.id.mTv_title1)
        mTv_title1.text = "复制"
        mTv_title1.visibility = View.VISIBLE
        mTv_title1.setOnClickListener {
            try {
                val cm =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.text = data.CopyTxt
                MyToast.show(
                    mTv_title1.context, "复制报备详情成功！"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mTvCompanyName.setOnLongClickListener {
            TextUtil.copyTextByTV(mTvCompanyName, this, data.CompanyName ?: "")
            true
        }
    }


    private var commitId: Int = -1

    override fun getCommitId(): Int {
        return commitId
    }

    override fun notLogin() {
        dismissProgress()
        openActivity(LoginActivity::class.java)
    }

    override fun showEmpty() {
    }

    override fun noNet() {

    }

    override fun showMsg(msg: String) {
        dismissProgress()
        MyToast.show(`$`<View>(R.id.rl).context, msg)
        `$`<Button>(R.id.mBt_commit).isEnabled = true
    }

    override fun showDialogMsg(msg: String) {
        dismissProgress()
        MyDailog.create("注意！", msg, this, object : MyDailog.NeedDoThing() {
            override fun mustDoThings() {

            }
        })
        `$`<Button>(R.id.mBt_commit).isEnabled = true
    }

    override fun initPresenter(): NeedSendPre {
        return NeedSendPre(this)
    }

    override fun initEvent() {
        `$`<Button>(R.id.mBt_commit).setOnClickListener {
            val v = it
            v.isEnabled = false
            MyDailog.create(
                "提示：", "您确定是否将状态设置为已发开发商？", this, object : MyDailog.NeedDoThing() {
                    override fun needDoThings() {
                        super.needDoThings()
                        v.isEnabled = true
                    }

                    override fun mustDoThings() {
                        showProgress()
                        mPresenter.send2Server(commitId)
                    }
                })
        }
        mTvHeaderName.setOnLongClickListener {
            TextUtil.copyTextByTV(mTvHeaderName, this)
            true
        }
        mTvCellNum.setOnLongClickListener {
            TextUtil.copyTextByTV(mTvCellNum, this)
            true
        }
    }

    override fun showProgress() {
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true)
            if (dialog == null) {
                dialog = dialogBean!!.show()
            }
        } else if (dialog == null) {
            dialog = dialogBean!!.show()
        } else if (!dialog!!.isShowing) dialog!!.show()
    }

    override fun dismissProgress() {
        if (dialog != null && dialog!!.isShowing) dialog!!.dismiss()
    }

    private var dialog: Dialog? = null
    private var dialogBean: BuildBean? = null

    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        `$`<View>(R.id.back).setOnClickListener { finish() }
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_need_commit)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE

        commitId = intent.getIntExtra(getString(R.string.id), -1)
        if (commitId == -1) showMsg("数据获取失败，请稍后再试")
        run {
            mTvHeaderName = `$`(R.id.mTv_header_name)
            mTvCellNum = `$`(R.id.mTv_cell_num)
            mTvCommitNumber = `$`(R.id.mTv_commit_number)
            mTvStatus = `$`(R.id.mTv_status)
            mTvCompanyName = `$`(R.id.mTv_company_name)
            mTvLeader = `$`(R.id.mTv_leader)
            mTvProjectName = `$`(R.id.mTv_project_name)
            mTvDkTime = `$`(R.id.mTv_dk_time)
            mTvArrivedNumber = `$`(R.id.mTv_arrived_number)
            mTvCommitDate = `$`(R.id.mTv_commit_date)
            mTvCommentOther = `$`(R.id.mTv_comment_other)
        }
    }


}
