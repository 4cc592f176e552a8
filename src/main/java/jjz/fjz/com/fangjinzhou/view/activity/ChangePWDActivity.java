/*
 * Password change screen: the submit button reads the old and new password fields, validates them
 * locally, and only then asks the presenter to change the password. Presenter replies come back
 * through the callbacks here. Progress uses one reused loading dialog, messages appear as a
 * warning snackbar on the rl view, and a login request goes to UserUtil.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.utils.StringUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.utils.UserUtil;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.ChangePWDActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.ChangePWDActivityViewController;

public class ChangePWDActivity extends BaseActivity<ChangePWDActivityPresenter, ChangePWDActivityViewController> implements
    ChangePWDActivityViewController {

  private Dialog dialog;
  private BuildBean dialogBean;

  @Override
  protected ChangePWDActivityPresenter initPresenter() {
    return new ChangePWDActivityPresenter(this);
  }

  @Override
  protected void initEvent() {
    $(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    $(R.id.mBt_submit).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String lastPwd = ((EditText) $(R.id.mEt_last_pwd)).getText().toString();
        String newPwd = ((EditText) $(R.id.mEt_new_pwd)).getText().toString();
        // Both fields must be non-empty before length is checked, and only the new password's
        // length is checked. For example, old "abc" with new "12345" passes the first test but
        // fails the length check (5 < 6), while new "123456" is sent.
        if (StringUtils.isEmpty(lastPwd, newPwd)) {
          showMsg("请输入完整的信息");
        } else if (newPwd.length() < 6) {
          showMsg("密码必须大于等于6位");
        } else {
          // newPwd is passed twice, as the new value and as its confirmation, because the screen
          // reads no separate confirmation field.
          mPresenter.changeUserPwd(lastPwd, newPwd, newPwd);
        }
      }
    });
  }

  @Override
  public void showProgress() {
    // The builder is created once and its dialog reused, so a second showProgress while the dialog
    // is visible does nothing.
    if (dialogBean == null) {
      dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true);
    }
    if (dialog == null) {
      dialog = dialogBean.show();
    } else if (!dialog.isShowing()) {
      dialog.show();
    }
  }

  @Override
  public void dismissProgress() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    AutoLayout.auto(this);
    $(R.id.mTv_title1).setVisibility(View.GONE);
    ((TextView) $(R.id.mTv_title2)).setText(R.string.change_user_pwd);
    $(R.id.mTv_title2).setVisibility(View.VISIBLE);
  }

  @Override
  protected int setLayoutId() {
    return R.layout.activity_change_pwd;
  }

  @Override
  public void showMsg(String msg) {
    TSnackbar.make($(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show();
  }

  @Override
  public void gotoLogin() {
    UserUtil.gotoLogin(this);
  }
}
