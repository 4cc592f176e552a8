package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean
import com.jude.easyrecyclerview.EasyRecyclerView
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.adapter.ServiceAdapter
import jjz.fjz.com.fangjinzhou.bean.RegulatoryBean
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity

/**
 * 客户服务
 */
class ServiceActivity : BaseActivity<ServicePre, ServiceCon>(), ServiceCon, SwipeRefreshLayout.OnRefreshListener {


    private lateinit var serviceAdapter: ServiceAdapter
    private var needDo: Int = 1


    override fun onRefresh() {
        showProgress()
        serviceAdapter.setNeedDo(needDo)
        serviceAdapter.clear()
        mPresenter.getServiceMsgs(needDo,
                1,
                `$`<EditText>(R.id.mEt_keyword).text.toString())


    }

    override fun loadData(data: List<RegulatoryBean.DataBeanx.DataBean>?) {
        dismissProgress()
        if (data?.isEmpty() == false) {
            serviceAdapter.addAll(data)
        } else {
            serviceAdapter.addAll(ArrayList())
        }

    }

    override fun notLogin() {
        openActivity(LoginActivity::class.java)
    }

    override fun showEmpty() {
    }

    override fun noNet() {
    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING)
                .show()
        dismissProgress()
        mEvContent.setRefreshing(false)
    }


    override fun initPresenter(): ServicePre {
        return ServicePre(this)
    }

    private var dialog: Dialog? = null
    private var dialogBean: BuildBean? = null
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
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }


    override fun initEvent() {
        mRgService.check(R.id.mRb_need_do)
        mRgService.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.mRb_need_do -> {
                    needDo = 1
                    Log.i("checkedId", "isNeedDo" + needDo);
                }
                R.id.mRb_send_ok -> {
                    needDo = 2
                    Log.i("checkedId", "isNeedDo" + needDo);
                }
                R.id.mRb_did_over -> {
                    needDo = 3
                    Log.i("checkedId", "isNeedDo" + needDo);
                }
            }
            onRefresh()
        }

        `$`<EditText>(R.id.mEt_keyword).setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                onRefresh()
                true
            } else {
                false
            }
        }


    }

    private lateinit var mEvContent: EasyRecyclerView
    private lateinit var mRgService: RadioGroup

    override fun initView(sa: Bundle?) {

        AutoLayout.auto(this)
        `$`<View>(R.id.back).setOnClickListener { finish() }
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_service)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE

        mRgService = `$`(R.id.mRg_service)

        mEvContent = `$`(R.id.mEv_content)
        val manager = LinearLayoutManager(getContext(mEvContent))
        //设置manager
        manager.orientation = LinearLayoutManager.VERTICAL
        mEvContent.setLayoutManager(manager)
        mEvContent.setRefreshListener(this)

        serviceAdapter = ServiceAdapter(getContext(mEvContent))

        serviceAdapter.setMore(R.layout.view_more
        ) {
            if (needDo == 1 || needDo == 2) {
                loadData(ArrayList())
                return@setMore
            }
            mPresenter.getServiceMsgs(needDo,
                    mPresenter.page + 1,
                    `$`<EditText>(R.id.mEt_keyword).text.toString())
        }
        serviceAdapter.setOnItemClickListener { position ->
            if (serviceAdapter.allData.size <= position) {
                showMsg("数据异常！请重试")
                return@setOnItemClickListener
            }

            val id = serviceAdapter.getItem(position).Id
            val bundle = Bundle()
            bundle.putInt(getString(R.string.id), id!!)
            if (needDo == 2) {
                openActivity(NeedCommitActivity::class.java, bundle)
            } else if (needDo == 3) {
                openActivity(CommitOkActivity::class.java, bundle)

            } else {
                openActivity(NeedSendActivity::class.java, bundle)

            }
        }

        mEvContent.setAdapter(serviceAdapter)


    }


    override fun setLayoutId(): Int {
        return R.layout.activity_service
    }

    override fun onResume() {
        super.onResume()
        // 第3类列表返回时不自动刷新
        if (needDo != 3) {
            onRefresh()
        }
    }

}
