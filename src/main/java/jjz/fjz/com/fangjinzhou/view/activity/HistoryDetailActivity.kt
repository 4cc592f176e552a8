package jjz.fjz.com.fangjinzhou.view.activity

import android.graphics.Bitmap
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.quabetro.achengutils.utils.AutoLayout
import com.quabetro.achengutils.utils.StringUtils
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean
import com.kymjs.core.bitmap.client.BitmapCore
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar
import com.yancy.gallerypick.config.GalleryConfig
import com.yancy.gallerypick.config.GalleryPick
import com.yancy.gallerypick.inter.IHandlerCallBack

import java.io.File

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.bean.HistoryBean
import jjz.fjz.com.fangjinzhou.bean.MyInfoBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.GlideUtil
import jjz.fjz.com.fangjinzhou.utils.TakePhotoUtil
import jjz.fjz.com.fangjinzhou.utils.UserUtil
import jjz.fjz.com.fangjinzhou.view.activity.presenter.HistoryDetailPresenter
import jjz.fjz.com.fangjinzhou.view.activity.viewController.HistoryDetailViewCon

/**
 * 历史记录详情,提交带看确认单
 */
class HistoryDetailActivity : BaseActivity<HistoryDetailPresenter, HistoryDetailViewCon>(), HistoryDetailViewCon {
     lateinit var mTvRegulatoryItemCon: TextView
     lateinit var mTvRegulatoryItemDown: TextView
     lateinit var mTvRegulatoryItemStatus: TextView
     lateinit var mTvRegulatoryItemName: TextView
     lateinit var mTvRegulatoryItemProjectName: TextView
     lateinit var mTvRegulatoryItemLeader: TextView
     lateinit var mTvRegulatoryItemLeaderTel: TextView
     lateinit var mTvRegulatoryItemCreateTime: TextView
     lateinit var mTvRegulatoryItemArrivedDate: TextView
     lateinit var mTvRegulatoryItemArrivedTime: TextView

     lateinit var mTvRegulatoryItemClientName: TextView
     lateinit var mTvRegulatoryItemClientPhone: TextView

     lateinit var mTvRegulatoryItemArrivedNum: TextView


     lateinit var mTvRegulatoryItemOther: TextView

     lateinit var mTvRegulatoryItemResult: TextView


     lateinit var mBtSubmitPic: Button


    /**
     * 选择 查看照片
     */
     lateinit var mIvHistoryDetailPic: ImageView


    /**
     * 是否是分销
     */
    private var IsFx: Boolean = false


    private var bitmap: Bitmap? = null
    private var tempFile: File? = null
    private var historyId: Int? = null

    override fun loadMineData(data: MyInfoBean.DataBean?) {
        mPresenter.getHistoryDetail(historyId!!)
        IsFx = data!!.company.isFx == 1
    }


    private var galleryConfig: GalleryConfig? = null

    /**
     * 上传成功更新UI
     */
    override fun updateOk() {
        mBtSubmitPic.isEnabled = false
        mBtSubmitPic.text = "上传成功"
        mBtSubmitPic.setOnClickListener(null)
        mIvHistoryDetailPic.setOnClickListener(null)
    }

    private var dialog: Dialog? = null
    private var dialogBean: BuildBean? = null


    /**
     * 当前展示状态
     */
    private var mStatus: Int? = null

    /**
     * 加载数据
     */
    override fun loadData(data: HistoryBean.DataBean?) {
        dismissProgress()
        data?.let {

            mTvRegulatoryItemName.text = data.MDName
            mTvRegulatoryItemProjectName.text = data.EstateName
            mTvRegulatoryItemLeader.text = String.format("%s（%s）", data.DaikanName, data.DaikanMobile)
            mTvRegulatoryItemLeaderTel.text = data.DaikanMobile
            mTvRegulatoryItemCreateTime.text = data.BaoTime
            mTvRegulatoryItemArrivedDate.text = data.GuardTime
            mTvRegulatoryItemArrivedTime.text = data.DaoTime
            mTvRegulatoryItemClientName.text = String.format("%s（%s）", data.ClientName , data.ClientMobile)
            mTvRegulatoryItemClientPhone.text = data.ClientMobile
            mTvRegulatoryItemArrivedNum.text = String.format("${data.DueNum}人")
            `$`<TextView>(R.id.mTv_code_name).text =String.format("编号：${data.HNumber}")
            //设置'其他'
            mTvRegulatoryItemOther.text = if (StringUtils.isEmpty(data.Comment)) "无" else data.Comment
            mTvRegulatoryItemResult.text = if (StringUtils.isEmpty(data.ResultContent)) "无" else data.ResultContent
            //设置状态
            `$`<LinearLayout>(R.id.mTv_regulatory_item_arrived_date_form).visibility = View.VISIBLE
            when (data.Status) {
                0 , 2-> {
                    mTvRegulatoryItemStatus.text = String.format("状态：${data.StatusText}")
                    `$`<LinearLayout>(R.id.mLl_update_info).visibility = View.GONE
                    mBtSubmitPic.visibility = View.GONE
                }
                1 -> {
                    //要上传带看确认单
                    mTvRegulatoryItemStatus.text = data.StatusText
                    `$`<TextView>(R.id.mTv_history_detail_what).setText("上传带看确认单")
                    `$`<TextView>(R.id.mTv_history_detail_what_sure).setText("带看确认单原件")
                    mStatus = 1
                    mBtSubmitPic.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mBtSubmitPic.isEnabled = true
                    `$`<View>(R.id.mTv_title1).visibility = View.VISIBLE

                    if (!StringUtils.isEmpty(data.QRcodeUrl)) {
                        BitmapCore.Builder<Bitmap>()
                                .shouldCache(false)
                                .url(data.QRcodeUrl)
                                .view(`$`<View>(R.id.mIv_code))
                                .loadResId(R.mipmap.ic_def_lunbo)
                                .errorResId(R.mipmap.ic_def_lunbo)
                                .doTask()
                        `$`<TextView>(R.id.mTv_code_title).visibility = View.VISIBLE
                        `$`<ImageView>(R.id.mIv_code).visibility = View.VISIBLE
                        `$`<LinearLayout>(R.id.mLl_code_form).visibility = View.VISIBLE
                        `$`<ImageView>(R.id.mIv_code).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                var imageUrls: MutableList<String> = ArrayList<String>()
                                imageUrls.add(data.QRcodeUrl!!)
                                var bundle = Bundle()
                                bundle.putInt(getString(R.string.position), 0)
                                bundle.putStringArrayList(getString(R.string.id), ArrayList(imageUrls))
                                openActivity(PicDetailActivity::class.java, bundle)
                            }

                        })
                    }
                }
                3, 4 -> {
                    mTvRegulatoryItemStatus.text = String.format("状态：${data.StatusText}")
                    `$`<TextView>(R.id.mTv_history_detail_what).setText("上传带看确认单")
                    `$`<TextView>(R.id.mTv_history_detail_what_sure).setText("带看确认单原件")
                    mStatus = 1
                    mBtSubmitPic.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mBtSubmitPic.isEnabled = true
                    `$`<View>(R.id.mTv_title1).visibility = View.VISIBLE

                    if (!StringUtils.isEmpty(data.QRcodeUrl)) {
                        BitmapCore.Builder<Bitmap>()
                                .shouldCache(false)
                                .url(data.QRcodeUrl)
                                .view(`$`<View>(R.id.mIv_code))
                                .loadResId(R.mipmap.ic_def_lunbo)
                                .errorResId(R.mipmap.ic_def_lunbo)
                                .doTask()
                        `$`<TextView>(R.id.mTv_code_title).visibility = View.VISIBLE
                        `$`<ImageView>(R.id.mIv_code).visibility = View.VISIBLE
                        `$`<LinearLayout>(R.id.mLl_code_form).visibility = View.VISIBLE
                        `$`<ImageView>(R.id.mIv_code).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                var imageUrls: MutableList<String> = ArrayList<String>()
                                imageUrls.add(data.QRcodeUrl!!)
                                var bundle = Bundle()
                                bundle.putInt(getString(R.string.position), 0)
                                bundle.putStringArrayList(getString(R.string.id), ArrayList(imageUrls))
                                openActivity(PicDetailActivity::class.java, bundle)
                            }

                        })
                    }
                }
                5 , 6-> {

                    //要上传成交确认单
                    mTvRegulatoryItemStatus.text = String.format("状态：${data.StatusText}")
                    `$`<TextView>(R.id.mTv_history_detail_what).setText("上传成交确认单")
                    `$`<TextView>(R.id.mTv_history_detail_what_sure).setText("成交确认单原件")
                    mStatus = 5
                    mBtSubmitPic.setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_red))
                    mBtSubmitPic.isEnabled = true
                    `$`<View>(R.id.mTv_title1).visibility = View.VISIBLE

                }
                7 -> {
                    //此状态不能再上传
                    `$`<LinearLayout>(R.id.mLl_update_info).visibility = View.GONE
                    mBtSubmitPic.visibility = View.GONE
                    mTvRegulatoryItemStatus.text = String.format("状态：${data.StatusText}")
                    `$`<View>(R.id.mTv_title1).visibility = View.VISIBLE
                }
                else -> {
                    mTvRegulatoryItemStatus.text = "状态：未知"
                }
            }
            //如果是分销，不能填车牌号
            if (IsFx) {
                `$`<View>(R.id.mTv_title1).visibility = View.GONE
                `$`<LinearLayout>(R.id.mTv_regulatory_item_car_form).visibility = View.GONE
            }
            //有车牌号，直接显示上来
            if (!StringUtils.isEmpty(data.CarNumber)) {
                `$`<LinearLayout>(R.id.mTv_regulatory_item_car_form).visibility = View.VISIBLE
                `$`<TextView>(R.id.mTv_regulatory_item_car).setText(data.CarNumber)
                `$`<View>(R.id.mTv_title1).visibility = View.GONE
            }

            //照片相关内容
            //展示带看确认单的缩略图
            if (!StringUtils.isEmpty(data.ThumbAffirmUrl)) {
                BitmapCore.Builder<Bitmap>()
                        .url(data.ThumbAffirmUrl)
                        .view(`$`<View>(R.id.mIv_thumb_affirm))
                        .shouldCache(false)
                        .errorResId(R.mipmap.ic_def_lunbo)
                        .doTask()
                if (data.DaikanModel != null) {
                    `$`<TextView>(R.id.mTv_daikan_status).setText(if (StringUtils.isEmpty(data.DaikanModel!!.StatusTxt)) "" else String.format("状态：%s", data.DaikanModel!!.StatusTxt))
                    `$`<TextView>(R.id.mTv_daikan_remark).setText(if (StringUtils.isEmpty(data.DaikanModel!!.Remark)) "" else String.format("审核说明：%s", data.DaikanModel!!.Remark))
                }
                `$`<LinearLayout>(R.id.mLl_affirm_form).visibility = View.VISIBLE
            }

            //展示成交
            if (!StringUtils.isEmpty(data.ThumbChengjiaoUrl)) {
                BitmapCore.Builder<Bitmap>()
                        .url(data.ThumbChengjiaoUrl)
                        .view(`$`<View>(R.id.mIv_thumb_chengjiao))
                        .shouldCache(false)
                        .errorResId(R.mipmap.ic_def_lunbo)
                        .doTask()
                if (data.ChengjiaoModel != null) {
                    `$`<TextView>(R.id.mTv_chengjiao_status).setText(if (StringUtils.isEmpty(data.ChengjiaoModel!!.CheckStatusTxt)) "" else String.format("状态：%s", data.ChengjiaoModel!!.CheckStatusTxt))
                    `$`<TextView>(R.id.mTv_chengjiao_remark).setText(if (StringUtils.isEmpty(data.ChengjiaoModel!!.Remark)) "" else String.format("审核说明：%s", data.ChengjiaoModel!!.Remark))
                }
                `$`<LinearLayout>(R.id.mLL_chengjiao_form).visibility = View.VISIBLE
            }


            `$`<ImageView>(R.id.mIv_thumb_affirm).setOnClickListener {
                //使用affirmImgUrl展示带看确认单原图
                if (!StringUtils.isEmpty(data.AffirmImgUrl)) {
                    var imageUrls: MutableList<String> = ArrayList<String>()
                    imageUrls.add(data.AffirmImgUrl!!)
                    var bundle = Bundle()
                    bundle.putInt(getString(R.string.position), 0)
                    bundle.putStringArrayList(getString(R.string.id), ArrayList(imageUrls))
                    openActivity(PicDetailActivity::class.java, bundle)
                }


            }

            `$`<ImageView>(R.id.mIv_thumb_chengjiao).setOnClickListener {
                //使用chengjiaoUrl展示成交确认单原图
                if (!StringUtils.isEmpty(data.ChengjiaoUrl)) {
                    var imageUrls: MutableList<String> = ArrayList<String>()
                    imageUrls.add(data.ChengjiaoUrl!!)
                    var bundle = Bundle()
                    bundle.putInt(getString(R.string.position), 0)
                    bundle.putStringArrayList(getString(R.string.id), ArrayList(imageUrls))
                    openActivity(PicDetailActivity::class.java, bundle)
                }
            }
        }
    }


    override fun notLogin() {
        UserUtil.gotoLogin(this)
    }

    override fun showEmpty() {

    }

    override fun noNet() {

    }

    override fun showProgress() {
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true)
            if (dialog == null) dialog = dialogBean!!.show()
        }
        if (dialog == null)
            dialog = dialogBean!!.show()
        else if (!dialog!!.isShowing)
            dialog!!.show()

    }

    override fun dismissProgress() {
        if (dialog != null) if (dialog!!.isShowing) dialog!!.dismiss()
    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show()

    }

    override fun initPresenter(): HistoryDetailPresenter {
        return HistoryDetailPresenter(this)
    }

    override fun initEvent() {
        mIvHistoryDetailPic.setOnClickListener { initPermissions() }
        //提交选择的图片
        mBtSubmitPic.setOnClickListener {
            if (this.tempFile == null) {
                showMsg("请选择图片后再提交")
                return@setOnClickListener
            }
            var lookWay: Int? = null
            when (`$`<RadioGroup>(R.id.mRg_history_detail_check_group).getCheckedRadioButtonId()) {
                R.id.mRg_history_detail_deyoo -> lookWay = 1
                R.id.mRg_history_detail_other -> lookWay = 2
                R.id.mRg_history_detail_personal -> lookWay = 3
            }
            mPresenter.submitData(this.historyId, this.tempFile!!, lookWay, mStatus)
        }
    }

    override fun onResume() {
        super.onResume()
        showProgress()
        mPresenter.loadMyInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        AutoLayout.auto(this)

        `$`<View>(R.id.back).setOnClickListener() { finish() }
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_deyoo_history_detail)
        `$`<View>(R.id.mTv_title2).visibility = (View.VISIBLE)
        `$`<TextView>(R.id.mTv_title1).setText("添加车牌号")
        `$`<View>(R.id.mTv_title1).visibility = (View.GONE)

        `$`<View>(R.id.mTv_regulatory_item_down).visibility = (View.GONE)
        `$`<View>(R.id.mLl_regulatory_extend).visibility = (View.VISIBLE)

        historyId = intent.getIntExtra(getString(R.string.id), -1)
        `$`<TextView>(R.id.mTv_title1).setOnClickListener() {
            var bundle = Bundle()
            bundle.putInt(getString(R.string.id), historyId!!)
            openActivity(AddCarNumberActivity::class.java, bundle)
        }

        if (historyId != -1) {
            if (historyId!! > 0) mPresenter.getHistoryDetail(historyId!!)
        }
        mTvRegulatoryItemCon = `$`(R.id.mTv_regulatory_item_con)
        mTvRegulatoryItemDown = `$`(R.id.mTv_regulatory_item_down)
        mTvRegulatoryItemStatus = `$`(R.id.mTv_regulatory_item_status)
        mTvRegulatoryItemName = `$`(R.id.mTv_regulatory_item_name)
        mTvRegulatoryItemProjectName = `$`(R.id.mTv_regulatory_item_project)
        mTvRegulatoryItemLeader = `$`(R.id.mTv_regulatory_item_leader)
        mTvRegulatoryItemLeaderTel = `$`(R.id.mTv_regulatory_item_leader_tel)
        mTvRegulatoryItemCreateTime = `$`(R.id.mTv_regulatory_item_create_time)
        mTvRegulatoryItemClientName = `$`(R.id.mTv_regulatory_item_client_name)
        mTvRegulatoryItemClientPhone = `$`(R.id.mTv_regulatory_item_client_phone)

        mTvRegulatoryItemArrivedNum = `$`(R.id.mTv_regulatory_item_arrived_num)
        mTvRegulatoryItemArrivedDate = `$`(R.id.mTv_regulatory_item_arrived_date)
        mTvRegulatoryItemArrivedTime = `$`(R.id.mTv_regulatory_item_arrived_time)
        mTvRegulatoryItemOther = `$`(R.id.mTv_regulatory_item_other)
        mTvRegulatoryItemResult = `$`(R.id.mTv_regulatory_item_result)

        mIvHistoryDetailPic = `$`(R.id.mIv_history_detail_pic)
        mBtSubmitPic = `$`(R.id.mBt_find_pwd_submit)
        `$`<RadioGroup>(R.id.mRg_history_detail_check_group).check(R.id.mRg_history_detail_personal)

        galleryConfig = TakePhotoUtil.getGallery(object : IHandlerCallBack {
            override fun onSuccess(photoList: MutableList<String>?) {
                GlideUtil.loadLocalImage(getContext(), photoList!![0], R.mipmap.ic_history_detail_pic_def, R.mipmap.ic_history_detail_pic_def, mIvHistoryDetailPic)
                tempFile = File(photoList[0])
            }

            override fun onStart() {

            }

            override fun onFinish() {

            }

            override fun onCancel() {

            }

            override fun onError() {

            }
        }, getContext().getPackageName())

    }


    override fun setLayoutId(): Int {

        return R.layout.activity_history_detail
    }


    // 存储权限的请求码

    private val PERMISSIONS_REQUEST_STORAGE = 8


    private fun initPermissions() {
        // 调用checkSelfPermission方法，判断是否有权限

        var hasPermission = (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
        // 如果没有权限，用requestPermissions方法申请

        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "需要授权 ")

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                Log.i(TAG, "拒绝过了")

                // 如果返回true，则表示用户之前拒绝过本权限申请，
                // 但没有勾选不再提示。
                // 这时应提示用户手动开启权限
                Toast.makeText(this,
                        "请在 设置-应用管理 中开启此应用的储存授权。", Toast.LENGTH_SHORT).show()
            } else {
                Log.i(TAG, "进行授权")
                ActivityCompat.requestPermissions(this,
                        arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        PERMISSIONS_REQUEST_STORAGE)
            }
        } else {

            Log.i(TAG, "不需要授权 ")

            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this)
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            this.PERMISSIONS_REQUEST_STORAGE -> when (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                true -> {
                    Log.i(TAG, "同意授权")
                    GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this)
                }
                else -> {
                    Log.i(TAG, "拒绝授权")
                }
            }
        }// SD卡读写的 回调监测
    }
}
