package jjz.fjz.com.fangjinzhou.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.quabetro.achengutils.utils.AutoLayout
import com.quabetro.achengutils.utils.StringUtils
import com.dou361.dialogui.DialogUIUtils
import com.dou361.dialogui.bean.BuildBean
import com.trycatch.mysnackbar.Prompt
import com.trycatch.mysnackbar.TSnackbar

import jjz.fjz.com.fangjinzhou.R
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity
import jjz.fjz.com.fangjinzhou.utils.UserUtil

class EditNoteActivity : BaseActivity<EditNotePre, EditNoteViewCon>(), EditNoteViewCon {
    override fun notLogin() {
        gotoLogin()
    }

    override fun submitOk() {
        submitButton.text = "提交跟进信息成功!"
        finish()
    }

    lateinit var submitButton: Button
    override fun gotoLogin() {
        UserUtil.gotoLogin(this)
    }

    private var dialogBean: BuildBean? = null
    private var dialog: Dialog? = null
    override fun showProgress() {
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true)
        }
        if (dialog == null) {
            dialog = dialogBean!!.show()
        } else {
            if (!dialog!!.isShowing) {
                dialog!!.show()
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

    override fun showEmpty() {
    }

    override fun noNet() {
    }

    override fun showMsg(msg: String) {
        TSnackbar.make(`$`(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show()
    }

    override fun initPresenter(): EditNotePre {
        return EditNotePre(this)
    }

    override fun initEvent() {
        `$`<View>(R.id.back).setOnClickListener { finish() }
    }

    override fun initView(sa: Bundle?) {
        AutoLayout.auto(this)
        `$`<View>(R.id.mTv_title1).visibility = View.GONE
        `$`<TextView>(R.id.mTv_title2).setText(R.string.title_edit_note)
        `$`<View>(R.id.mTv_title2).visibility = View.VISIBLE
        throughId = intent.getIntExtra(getString(R.string.id), -1)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_edit_note
    }

    private var throughId: Int? = null
    fun submitNote(v: View) {
        submitButton = v as Button
        val data = `$`<EditText>(R.id.mEt_edit_note).text
        if (StringUtils.isEmpty(data)) {
            showMsg("请填写跟进信息再提交")
        } else if (throughId == null) {
            showMsg("获取数据失败，请稍后再试")
        } else {
            mPresenter.submit(throughId!!, data)
        }
    }
}
