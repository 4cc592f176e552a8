package jjz.fjz.com.fangjinzhou.view.activity

import android.content.Context
import android.os.Bundle
import android.text.ClipboardManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.quabetro.achengutils.utils.StringUtils

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.RegulatoryBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.GlideUtil
import jjz.fjz.com.fangjinzhou.utils.TextUtil
import jjz.fjz.com.fangjinzhou.widgets.MyToast

class CommitOkActivity : BaseActivity<CommitOkPre, CommitOkCon>(), CommitOkCon {
    override var commitId: Int = -1
        private set
    private lateinit var mTvHeaderName: TextView
    private lateinit var mTvCellNum: TextView
    private lateinit var mTvCommitNumber: TextView
    private lateinit var mTvStatus: TextView
    private lateinit var mTvProjectName: TextView
    private lateinit var mTvDkTime: TextView
    private lateinit var mTvArrivedNumber: TextView
    private lateinit var mTvCommitDate: TextView
    private lateinit var mTvCommentOther: TextView
    private lateinit var mEtRecomment: TextView
    private lateinit var mIvResultCode: ImageView
    private lateinit var mTvCompanyName: TextView
    private lateinit var mTvLeader: TextView

    override fun setLayoutId(): Int {
        return R.layout.activity_commit_ok
    }

    override fun initEvent() {
        mTvHeaderName.setOnLongClickListener {
            TextUtil.copyTextByTV(mTvHeaderName, this@CommitOkActivity)
            true
        }
        mTvCellNum.setOnLongClickListener {
            TextUtil.copyTextByTV(mTvCellNum, this@CommitOkActivity)
            true
        }
    }

    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        `$`<View>(R.id.back).setOnClickListener {
            finish()
        }
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_service)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE

        commitId = intent.getIntExtra(getString(R.string.id), -1)
        if (commitId == -1) {
            showMsg("数据获取失败，请稍后再试")
            return
        }

        mTvHeaderName = `$`(R.id.mTv_header_name)
        mTvCellNum = `$`(R.id.mTv_cell_num)
        mTvCommitNumber = `$`(R.id.mTv_commit_number)
        mTvStatus = `$`(R.id.mTv_status)
        mTvProjectName = `$`(R.id.mTv_project_name)
        mTvDkTime = `$`(R.id.mTv_dk_time)
        mTvArrivedNumber = `$`(R.id.mTv_arrived_number)
        mTvCommitDate = `$`(R.id.mTv_commit_date)
        mTvCommentOther = `$`(R.id.mTv_comment_other)
        mEtRecomment = `$`(R.id.mEt_recomment)
        mIvResultCode = `$`(R.id.mIv_result_code)
        mTvCompanyName = `$`(R.id.mTv_company_name)
        mTvLeader = `$`(R.id.mTv_leader)
    }


    override fun notLogin() {

    }

    override fun initPresenter(): CommitOkPre {
        return CommitOkPre(this)
    }

    override fun showMsg(msg: String) {

    }

    override fun loadData(data: RegulatoryBean.DataBeanx.DataBean?) {
        if (data != null) {
            mTvHeaderName.text = data?.ClientName
            mTvCellNum.text = data?.ClientMobile
            mTvCommitNumber.text = "报备单号：%s".format(data?.HNumber)
            mTvStatus.text = data?.StatusText
            mTvCompanyName.text = "公司名称：%s".format(data?.CompanyName)
            mTvLeader.text = "带 看 人：%s（%s）".format(data?.DaikanName, data?.DaikanMobile)
            mTvProjectName.text = "带看项目：%s".format(data?.EstateName)
            mTvDkTime.text = "到案时间：%s".format(data?.DaoTime)
            mTvArrivedNumber.text = "到案人数：%s".format(data?.DueNum)
            mTvCommitDate.text = "报备时间：%s".format(data?.BaoTime)
            mTvCommentOther.text = data?.Comment
            mEtRecomment.text = data?.ResultContent
            if (!StringUtils.isEmpty(data?.QRcodeUrl)) {
                //二维码
                GlideUtil.loadUrlImage(
                    mIvResultCode.context,
                    data.QRcodeUrl,
                    R.mipmap.ic_def_lunbo,
                    R.mipmap.ic_def_lunbo,
                    mIvResultCode
                )
                mIvResultCode.setOnClickListener {

                    var imageUrls: ArrayList<String> = ArrayList<String>()
                    imageUrls.add(data!!.QRcodeUrl!!)
                    var bundle = Bundle()
                    bundle.putInt(
                        getString(R.string.position),
                        0
                    )
                    bundle.putStringArrayList(
                        getString(R.string.id),
                        ArrayList(imageUrls)
                    )
                    openActivity(
                        PicDetailActivity::class.java,
                        bundle
                    )
                }
                mIvResultCode.visibility = View.VISIBLE
            }

            val title1 = `$`<TextView>(R.id.mTv_title1)
            title1.text = "复制"
            title1.visibility = View.VISIBLE
            title1.setOnClickListener {
                try {
                    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text = data?.CopyTxt
                    MyToast.show(title1.context, "复制报备详情成功！")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            mTvCompanyName.setOnLongClickListener {
                TextUtil.copyTextByTV(mTvCompanyName, this@CommitOkActivity, data?.CompanyName?:"")
                true
            }
        }
    }

    override fun showEmpty() {

    }

    override fun noNet() {

    }

}
