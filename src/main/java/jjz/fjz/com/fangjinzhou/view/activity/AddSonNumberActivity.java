/*
 * Screen that collects a name and a phone number and passes them to its presenter, which answers
 * through the view-controller callbacks implemented here. Progress uses one lazily built loading
 * dialog that is reused across calls. Messages appear as a top-down warning snackbar anchored on
 * the rl view, and a login request is handed to UserUtil.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.utils.UserUtil;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.AddSonNumberActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.AddSonNumberActivityViewController;

public class AddSonNumberActivity extends BaseActivity<AddSonNumberActivityPresenter, AddSonNumberActivityViewController> implements
    AddSonNumberActivityViewController {

  /**
   * Set on the first showProgress and then kept, so repeated calls re-show this dialog instead of
   * stacking new ones.
   */
  private Dialog dialog;
  private BuildBean dialogBean;

  @Override
  protected AddSonNumberActivityPresenter initPresenter() {
    return new AddSonNumberActivityPresenter(this);
  }

  @Override
  public void showProgress() {
    // The builder is made once, and its first show() both creates and displays the dialog; later
    // calls only re-show that dialog when it is hidden.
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
    // The null check covers a dismissProgress call that arrives before any showProgress.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  @Override
  protected void initEvent() {
    $(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    AutoLayout.auto(this);
    ((TextView) $(R.id.mTv_title2)).setText(R.string.title_add_son_number);
    $(R.id.mTv_title2).setVisibility(View.VISIBLE);
    $(R.id.mTv_title1).setVisibility(View.GONE);
  }

  @Override
  protected int setLayoutId() {
    return R.layout.activity_add_son_number;
  }

  /**
   * Sends the raw field text to the presenter; nothing here trims it or checks whether it is
   * empty.
   */
  public void submitAddSonNumber(View view){
    String name = ((EditText)$(R.id.mEt_name)).getText().toString();
    String tel = ((EditText)$(R.id.mEt_cell_number)).getText().toString();
    mPresenter.addSonNumber(name,tel);
  }

  @Override
  public void gotoLogin() {
    UserUtil.gotoLogin(this);
  }

  @Override
  public void showMsg(String msg) {
    TSnackbar.make($(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show();
  }
}
