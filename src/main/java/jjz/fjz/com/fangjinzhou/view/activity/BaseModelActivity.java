/*
 * A minimal screen that reuses the change-password presenter, view controller and layout, showing
 * a title and a back button. Its progress callbacks do nothing, messages go to a toast, and a
 * login request opens LoginActivity directly.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AppUtils;
import com.quabetro.achengutils.utils.AutoLayout;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.ChangePWDActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.ChangePWDActivityViewController;

public class BaseModelActivity extends BaseActivity<ChangePWDActivityPresenter, ChangePWDActivityViewController> implements ChangePWDActivityViewController {

  @Override
  protected ChangePWDActivityPresenter initPresenter() {
    // The presenter receives this activity as its view controller.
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
  public void showProgress() {

  }

  @Override
  public void dismissProgress() {

  }

  @Override
  public void showMsg(String msg) {
    AppUtils.showToast(getContext(), msg);
  }

  @Override
  public void gotoLogin() {
    // Opens LoginActivity through openActivity, whereas the other screens here route login through
    // UserUtil.gotoLogin.
    openActivity(LoginActivity.class);
  }


}
