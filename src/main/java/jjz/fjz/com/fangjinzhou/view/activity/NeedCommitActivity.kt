package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.ClipboardManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.quabetro.achengutils.utils.StringUtils
import com.quabetro.achengutils.widgets.MyDailog
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean
import com.yancy.gallerypick.config.GalleryConfig
import com.yancy.gallerypick.config.GalleryPick
import com.yancy.gallerypick.inter.IHandlerCallBack

import java.io.File

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.RegulatoryBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.GlideUtil
import jjz.fjz.com.fangjinzhou.utils.TakePhotoUtil
import jjz.fjz.com.fangjinzhou.utils.TextUtil
import jjz.fjz.com.fangjinzhou.widgets.MyToast

//待提交
class NeedCommitActivity : BaseActivity<NeedCommitPre, NeedCommitCon>(), NeedCommitCon {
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
    private lateinit var mIvCode: ImageView
    private lateinit var galleryConfig: GalleryConfig
    private var tempFile: File? = null
    override var commitId: Int = -1
    private var dialog: Dialog? = null
    private var dialogBean: BuildBean? = null

    override fun loadData(data: RegulatoryBean.DataBeanx.DataBean?) {
        if (data != null) {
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
            var title1 = `$`<TextView>(R.id.mTv_title1)
            title1.text = "复制"
            title1.visibility = View.VISIBLE
            title1.setOnClickListener { //获取剪贴板管理器：
                try {
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.text = data.CopyTxt
                    MyToast.show(title1.context, "复制报备详情成功！")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            mTvCompanyName.setOnLongClickListener {
                TextUtil.copyTextByTV(mTvCompanyName, this, data.CompanyName ?: "")
                true
            }
        }
    }

    override fun commitOk() {
        dismissProgress()
        finish()
    }

    override fun notLogin() {
        dismissProgress()
        openActivity(LoginActivity::class.java)
    }

    override fun showEmpty() {

    }

    override fun noNet() {

    }

    override fun showProgress() {
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true)
            if (dialog == null) {
                dialog = dialogBean!!.show()
            }
        } else {
            if (dialog == null) {
                dialog = dialogBean!!.show()
            } else {
                if (!dialog!!.isShowing) {
                    dialog!!.show()
                }
            }
        }
    }

    override fun dismissProgress() {
        if (dialog != null && dialog!!.isShowing()) {
            dialog!!.dismiss()
        }
    }

    override fun showMsg(msg: String) {
        dismissProgress()
        MyToast.show(`$`<View>(R.id.rl).context, msg)
    }

    override fun showDialogMsg(msg: String) {
        dismissProgress()
        MyDailog.create("注意！", msg, this, object : MyDailog.NeedDoThing() {
            override fun mustDoThings() {

            }

        })
        var commit = `$`<Button>(R.id.mBt_commit)
        commit.isEnabled = true
    }

    override fun initPresenter(): NeedCommitPre {
        return NeedCommitPre(this)
    }

    override fun initEvent() {
        var resultStatus = 1//默认为1到案
        var mRgCommitResult = `$`<RadioGroup>(R.id.mRg_commit_result)
        mRgCommitResult.check(R.id.mRb_ok)
        mRgCommitResult.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.mRb_ok -> resultStatus = 1
                R.id.mRb_failed -> resultStatus = 2
            }
        }
        `$`<Button>(R.id.mBt_commit).setOnClickListener {
            it.isEnabled = false
            var commentStr = `$`<EditText>(R.id.mEt_recomment).text.toString()
            if (StringUtils.isEmpty(commentStr)) {
                showDialogMsg("请填写备注信息！")
            } else {
                showProgress()
                mPresenter.submitCommit(commitId, resultStatus, commentStr, tempFile)
            }
        }
        mIvCode.setOnClickListener {
            GalleryPick.getInstance().setGalleryConfig(galleryConfig)
                    .open(this)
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

    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        `$`<View>(R.id.back).setOnClickListener { finish() }
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_need_commit)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        commitId = intent.getIntExtra(getString(R.string.id),-1)
        if (commitId==-1){
            showMsg("数据获取失败，请稍后再试")
            finish()
        }
        mIvCode = `$`(R.id.mIv_code)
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


        //配置选择器
        val pickCallBack = object : IHandlerCallBack {
            override fun onSuccess(photoList: MutableList<String>) {
                GlideUtil.loadUrlImage(mIvCode.context, photoList!![0], R.mipmap.ic_launcher, R.mipmap.ic_launcher, mIvCode)
                tempFile = File(photoList!![0])
            }

            override fun onCancel() {
            }

            override fun onFinish() {
            }

            override fun onError() {
            }

            override fun onStart() {
            }
        }
        galleryConfig = TakePhotoUtil.getGallery(pickCallBack, context.packageName)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_need_commit
    }

}
