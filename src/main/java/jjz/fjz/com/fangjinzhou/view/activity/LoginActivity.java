/*
 * Hosts the login form and reports back to the presenter through the LoginActivityViewController
 * callbacks. The Done/Enter key on the password field and the submit button both run one
 * validation, then pass the account and password to the presenter. The presenter answers through
 * showProgress, showMsg, saveUserToken and doNext. The one loading dialog is built lazily and
 * reused across these calls, and every exit through finish plays the login transition.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.utils.StringUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.utils.ACache;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.LoginActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.LoginActivityViewController;
import jjz.fjz.com.fangjinzhou.widgets.MyToast;

public class LoginActivity extends BaseActivity<LoginActivityPresenter, LoginActivityViewController> implements
        LoginActivityViewController {
    private TextView mTvTitle1;
    private EditText mEtLogin;
    private TextInputEditText mTtPassword;
    private BuildBean dialogBean;
    private Dialog dialog;

    @Override
    public void showProgress() {
        // The loading dialog is built only on the first call and kept in dialogBean, so repeated
        // requests reuse one dialog rather than stacking new ones.
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(LoginActivity.this, "请稍后", true, false, false, false);
        }
        if (dialog == null) {
            // show() on the BuildBean creates the Dialog, and later calls reuse it, calling show()
            // only when it is hidden so an open dialog is not shown twice.
            dialog = dialogBean.show();
        } else {
            if (!dialog.isShowing()) dialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        // Does nothing if the dialog was never created or is already hidden, so showMsg can call
        // this whether or not a request is in flight.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    protected LoginActivityPresenter initPresenter() {
        return new LoginActivityPresenter(this);
    }

    @Override
    protected void initEvent() {
        $(R.id.mBt_commit_login_form).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        $(R.id.mTv_reset_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(FindPWDActivity.class);
            }
        });
        // Depends on mTtPassword, which is only assigned in initView, so initView must have run
        // before this listener is set.
        mTtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // IME actions usually come with a null KeyEvent, hence the null check. Either Done
                // or a hardware Enter submits, and returning true consumes the event so the
                // keyboard does not act on it too.
                if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null &&
                        keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    doLogin();
                    return true;
                }
                return false;
            }
        });
    }

    private void doLogin() {
        // Checks the account first and the password only if the account passes, so at most one
        // error message shows. The presenter is called only when both are non-empty.
        String loginName = mEtLogin.getText().toString();
        if (StringUtils.isEmpty(loginName)) {
            showMsg("用户账户不能为空");
        } else {
            String loginPWD = mTtPassword.getText().toString();
            if (StringUtils.isEmpty(loginPWD)) {
                showMsg("用户密码不能为空");
            } else {
                mPresenter.doLogin(loginName, loginPWD);
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        // Every message also hides the loading dialog, so validation errors and presenter results
        // both end the progress state.
        MyToast.INSTANCE.show($(R.id.rl).getContext(), msg);
        dismissProgress();
    }

    /**
     * Stores the token under the "token" key; MainActivity.onResume reads that same key to decide
     * whether to load the user's info.
     */
    @Override
    public void saveUserToken(String token) {
        // 保存用户 token，有效期一年
        ACache.get(getContext(getCurrentFocus()))
                .put("token", token, 31536000);
    }

    /**
     * Called after a successful login; finish() below adds the exit animation.
     */
    @Override
    public void doNext() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AutoLayout.auto(this);
        mTvTitle1 = $(R.id.mTv_title1);
        mTvTitle1.setText(R.string.action_sign_in);
        // Tapping the title opens registration instead of acting as plain text.
        mTvTitle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RegActivity.class);
            }
        });
        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        mEtLogin = $(R.id.mEt_login);
        mTtPassword = $(R.id.mTt_password);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void finish() {
        // The transition is set right after super.finish() so it applies to this activity's exit.
        super.finish();
        overridePendingTransition(R.anim.login_in, R.anim.login_out);
    }
}
