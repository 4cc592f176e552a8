/*
 * Runs the password-reset screen: the user enters a phone number, requests a verification code,
 * then submits that code with a new password typed twice. The click listeners check the input, so
 * the presenter gets only values that passed those checks. The presenter is built with this
 * activity and can call back through showProgress, dismissProgress, showMsg and startCountDown.
 * The listeners read the EditText fields assigned in initView, so those lookups must happen before
 * any click. startCountDown runs a 60-second timer that locks the code button, and onDestroy
 * cancels it.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import jjz.fjz.com.fangjinzhou.utils.MobileUtils;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.FindPWDActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.FindPWDActivityViewController;

public class FindPWDActivity extends BaseActivity<FindPWDActivityPresenter,FindPWDActivityViewController> implements FindPWDActivityViewController{
    private EditText mEtCellNumber;
    private EditText mEtValidateCode;
    private EditText mEtNewPwd;
    private EditText mEtRenewPwd;
    private TextView mBtValidateCell;
    private Dialog dialog;
    private BuildBean dialogBean;

    @Override
    public void showProgress() {
        // The loading bean is built once and reused, so repeated calls bring back the same dialog
        // instead of building new ones.
        if (dialogBean==null){
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, false);
        }
        // The first call creates the Dialog from the bean. Later calls only re-show it when it is
        // hidden, so two calls in a row never show it twice.
        if (dialog==null){
            dialog = dialogBean.show();
        }else if (!dialog.isShowing()){
            dialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        // This does nothing if showProgress has never run or the dialog is already hidden.
        if (dialog!=null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    @Override
    protected FindPWDActivityPresenter initPresenter() {
        return new FindPWDActivityPresenter(this);
    }

    @Override
    protected void initEvent() {
        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        $(R.id.mBt_validate_cell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check runs first, then the format check. Only a number that passes
                // both reaches getValidateCode. The button stays usable until startCountDown is
                // called.
                if (StringUtils.isEmpty(mEtCellNumber.getText().toString())){
                    showMsg("请输入手机号");
                }else if(!MobileUtils.isMobileNO(mEtCellNumber.getText().toString())){
                    showMsg("请输入正确的手机号");
                }else{
                    mPresenter.getValidateCode(mEtCellNumber.getText().toString());
                }
            }
        });
        $(R.id.mBt_find_pwd_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and the first one that fails shows its message and
                // stops. Here the phone number is only checked for emptiness, not format. The
                // repeat password has no emptiness check of its own: with a new password and an
                // empty repeat, the mismatch message shows.
                if (StringUtils.isEmpty(mEtCellNumber.getText().toString())){
                    showMsg("手机号不能为空！");
                }else if (StringUtils.isEmpty(mEtValidateCode.getText().toString())){
                    showMsg("验证码不能为空！");
                }else if (StringUtils.isEmpty(mEtNewPwd.getText().toString())){
                    showMsg("新密码不能为空！");
                }else if (!mEtNewPwd.getText().toString().equals(mEtRenewPwd.getText().toString())){
                    showMsg("两次输入的密码不一致！");
                }else{
                    mPresenter.commitResetPassword(mEtCellNumber.getText().toString(),mEtValidateCode.getText().toString(),mEtNewPwd.getText().toString());
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AutoLayout.auto(this);
        $(R.id.mTv_title1).setVisibility(View.GONE);
        ((TextView)$(R.id.mTv_title2)).setText(R.string.find_pwd);
        $(R.id.mTv_title2).setVisibility(View.VISIBLE);
        mEtCellNumber = $(R.id.mEt_cell_number);
        mEtValidateCode = $(R.id.mEt_validate_code);
        mEtNewPwd = $(R.id.mEt_new_pwd);
        mEtRenewPwd = $(R.id.mEt_renew_pwd);
        // This is kept as a field because the countdown timer rewrites its text and enabled state.
        mBtValidateCell = $(R.id.mBt_validate_cell);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void showMsg(String msg) {
        // Every message, including plain prompts, uses the warning theme and drops from the top,
        // anchored on the R.id.rl view.
        TSnackbar snackbar = TSnackbar.make($(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN);
        snackbar.setPromptThemBackground(Prompt.WARNING);
        snackbar.show();
    }

    @Override
    public void startCountDown() {
        // This is what locks the code button. The click listener only sends the request.
        getCellCodeTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and onFinish from touching the button after the activity
        // is destroyed.
        getCellCodeTimer.cancel();
    }

    // 60-second cooldown before another verification code can be requested
    private CountDownTimer getCellCodeTimer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled on each tick rather than at start(), so the first tick is
            // what locks it.
            mBtValidateCell.setEnabled(false);
            // The remaining seconds come from integer division, e.g. 59500 ms / 1000 = 59, shown
            // as "59秒".
            mBtValidateCell.setText(String.format("%d秒",millisUntilFinished/1000));
        }

        @Override
        public void onFinish() {
            // This restores the original label and re-enables the button so another code can be
            // requested.
            mBtValidateCell.setText("获取验证码");
            mBtValidateCell.setEnabled(true);
        }
    };
}
