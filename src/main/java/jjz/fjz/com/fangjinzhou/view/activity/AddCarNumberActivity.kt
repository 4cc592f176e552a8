package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quabetro.achengutils.utils.AutoLayout
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar
import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.TextUtil

class AddCarNumberActivity : BaseActivity<AddCarNumberPre, AddCarNumberCon>(), AddCarNumberCon {
    override fun notLogin() {
        openActivity(LoginActivity::class.java)
    }

    override fun showEmpty() {
    }

    override fun noNet() {
    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`<View>(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show()
    }

    override fun submitOk() {
        finish()
    }

    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        //返回
        `$`<View>(R.id.back).setOnClickListener { v -> finish() }
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_deyoo_add_car)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        historyId = intent.getIntExtra(getString(R.string.id), -1)
    }

    override fun initPresenter(): AddCarNumberPre {
        return AddCarNumberPre(this)
    }

    override fun initEvent() {
    }

    /**
     * activity 需要实现布局的layout的ID
     *
     * @return
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_add_car
    }

    private var dialog: Dialog? = null
    private var dialogBean: BuildBean? = null
    override fun showProgress() {
        if (dialogBean == null) dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true)
        val dialog = dialog
        if (dialog == null) this@AddCarNumberActivity.dialog = dialogBean!!.show() else if (!dialog.isShowing) dialog.show()
    }

    override fun dismissProgress() {
        val dialog = dialog
        if (dialog != null) if (dialog.isShowing) dialog.dismiss()
    }

    private var historyId = -1
    fun updateCarNumber(view: View) {
        if (-1 == historyId) {
            showMsg("数据异常，请稍后重试")
        } else {
            var carNumber = `$`<EditText>(R.id.mEt_car).text.toString()
            `$`<EditText>(R.id.mEt_car).setText(TextUtil.toCarNumber(carNumber))
            carNumber = `$`<EditText>(R.id.mEt_car).text.toString()
            mPresenter.updateCar(carNumber, historyId)
        }
    }
}
