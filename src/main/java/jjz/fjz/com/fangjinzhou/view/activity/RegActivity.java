/*
 * Drives company registration: initView binds the form fields and colors parts of two hint texts,
 * and initEvent wires the back, SMS-code, submit, continue and agreement buttons. Tapping the code
 * button checks the phone number, asks the presenter to send a code and disables itself until
 * startCountDown runs the 60-second timer or enableSmsCode frees it again. Submit checks that
 * every field is filled before asking the presenter to check the company name, while
 * submitCompanyForm repeats those checks, validates the ID number and sends the whole form.
 * showNext swaps the form for the success panel, whose continue button opens UpdateDocActivity.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.utils.StringUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.utils.ACache;
import jjz.fjz.com.fangjinzhou.utils.MobileUtils;
import jjz.fjz.com.fangjinzhou.utils.TextUtil;
import jjz.fjz.com.fangjinzhou.utils.UserUtil;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.RegActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.RegActivityViewController;
import jjz.fjz.com.fangjinzhou.widgets.MyToast;

public class RegActivity extends BaseActivity<RegActivityPresenter, RegActivityViewController> implements RegActivityViewController {


    private Dialog dialog;
    private BuildBean dialogBean;
    private TextView mBtValidateCell;
    private EditText mEtCompanyName;
    private EditText mEtGovernanceCell;
    private TextView mTvReadme;
    private TextView mTvHot;

    /**
     * Counts down 60 s in 1 s steps. Each tick keeps the code button disabled and shows whole
     * seconds left by integer division, e.g. 45300 ms gives "45秒", and onFinish restores the label
     * and re-enables the button.
     */
    private CountDownTimer getCellCodeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mBtValidateCell.setEnabled(false);
            mBtValidateCell.setText(String.format("%d秒", millisUntilFinished /1000));
        }

        @Override
        public void onFinish() {
            mBtValidateCell.setText("获取验证码");
            mBtValidateCell.setEnabled(true);
        }
    };


    /**
     * Builds the loading dialog description once and the Dialog once, then only re-shows that same
     * instance, so repeated calls never stack several dialogs.
     */
    @Override
    public void showProgress() {
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, false);
        }
        if (dialog == null) {
            dialog = dialogBean.show();
        }else{
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void dismissProgress() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected RegActivityPresenter initPresenter() {
        return new RegActivityPresenter(this);
    }

    @Override
    protected void initEvent() {
        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtValidateCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid number returns before the button is disabled, so the user can correct
                // it and tap again.
                if (!MobileUtils.isMobileNO(mEtGovernanceCell.getText().toString())) {
                    showMsg("请输入正确的手机号！");
                    return;
                }

                mPresenter.validateCellPhone(mEtGovernanceCell.getText().toString());
                // Disabled right away so repeated taps cannot send several requests;
                // startCountDown or enableSmsCode decides when it works again.
                v.setEnabled(false);
            }
        });
        $(R.id.mBt_reg_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in screen order, and only the first empty one is reported.
                if (StringUtils.isEmpty(mEtCompanyName.getText().toString())) {
                    showMsg("请输入公司全称！");
                    return;
                }

                if (StringUtils.isEmpty(((EditText) $(R.id.mEt_governance_name)).getText().toString())) {
                    showMsg("请输入公司法人姓名！");
                    return;
                }

                if (StringUtils.isEmpty(((EditText) $(R.id.mEt_governance_idcard)).getText().toString())) {
                    showMsg("请输入公司法人的身份证号！");
                    return;
                }

                if (StringUtils.isEmpty(((EditText) $(R.id.mEt_governance_cell)).getText().toString())) {
                    showMsg("请输入公司法人手机号码！");
                    return;
                }

                if (StringUtils.isEmpty(((EditText) $(R.id.mEt_check_code)).getText().toString())) {
                    showMsg("请输入短信验证码！");
                    return;
                }

                if (StringUtils.isEmpty(((EditText) $(R.id.mEt_community_code)).getText().toString())) {
                    showMsg("请输入统一社会信用代码！");
                    return;
                }

                // Only the company name goes to the presenter here; the full form is sent from
                // submitCompanyForm.
                mPresenter.checkCompanyName(mEtCompanyName.getText().toString());
            }
        });

        $(R.id.mBt_do_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(UpdateDocActivity.class);
            }
        });

        mTvReadme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString(getString(R.string.url), getString(R.string.url_read_me));
                openActivity(AppWebActivity.class, b);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AutoLayout.auto(this);
        $(R.id.mTv_title1).setVisibility(View.GONE);
        ((TextView) $(R.id.mTv_title2)).setText(R.string.reg);
        $(R.id.mTv_title2).setVisibility(View.VISIBLE);
        mEtCompanyName = $(R.id.mEt_company_name);
        mEtGovernanceCell = $(R.id.mEt_governance_cell);
        mBtValidateCell = $(R.id.mBt_validate_cell);
        mTvReadme = $(R.id.mTv_readme);
        mTvHot = $(R.id.mTv_hot);
        TextUtil.INSTANCE.shapeTextViewColor(mTvHot, "注册成功后手机号作为主账号登录", 5, 8);
        TextUtil.INSTANCE.shapeTextViewColor(mTvReadme, "注册即视为同意《合作销售协议》", 7, null);
        // The agreement text is recolored from index 7 to the end of whatever text the view now
        // holds. In the sentence passed above, index 7 is the opening 《, so the whole agreement
        // title gets the toolbar_red color.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(mTvReadme.getText());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mTvReadme.getContext(), R.color.toolbar_red));
        strBuilder.setSpan(colorSpan,7,mTvReadme.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvReadme.setText(strBuilder);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_reg;
    }

    @Override
    public void showMsg(String msg) {
        // Every message also closes the loading dialog, so a validation or server error ends the
        // waiting state without a separate dismissProgress call.
        MyToast.INSTANCE.show($(R.id.rl).getContext(), msg);
        dismissProgress();
    }

    @Override
    public void startCountDown() {
        getCellCodeTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer's ticks from touching mBtValidateCell after the activity is
        // gone.
        getCellCodeTimer.cancel();
    }

    @Override
    public void submitCompanyForm() {
        // Any exception thrown while collecting the form, including the ID-number check, is caught
        // below and its message shown, so nothing is sent to the presenter.
        try {
            if (StringUtils.isEmpty(mEtCompanyName.getText().toString())) {
                showMsg("请输入公司全称！");
                return;
            }
            if (StringUtils.isEmpty(((EditText) $(R.id.mEt_governance_name)).getText().toString())) {
                showMsg("请输入公司法人姓名！");
                return;
            }
            if (StringUtils.isEmpty(((EditText) $(R.id.mEt_governance_idcard)).getText().toString())) {
                showMsg("请输入公司法人的身份证号！");
                return;
            }
            if (StringUtils.isEmpty(((EditText) $(R.id.mEt_governance_cell)).getText().toString())) {
                showMsg("请输入公司法人手机号码！");
                return;
            }

            if (StringUtils.isEmpty(((EditText) $(R.id.mEt_check_code)).getText().toString())) {
                showMsg("请输入短信验证码！");
                return;
            }

            if (StringUtils.isEmpty(((EditText) $(R.id.mEt_community_code)).getText().toString())) {
                showMsg("请输入统一社会信用代码！");
                return;
            }

            mPresenter.commitCompanyForm(
                            mEtCompanyName.getText().toString(),
                            ((EditText) $(R.id.mEt_governance_name)).getText().toString(),
                            checkIDCard(((EditText) $(R.id.mEt_governance_idcard)).getText().toString()),
                            ((EditText) $(R.id.mEt_governance_cell)).getText().toString(),
                            ((EditText) $(R.id.mEt_check_code)).getText().toString(),
                            ((EditText) $(R.id.mEt_community_code)).getText().toString()
            );

        } catch (Exception e) {
            e.printStackTrace();
            showMsg(e.getMessage());
        }
    }

    /**
     * Stores the token in ACache under the key "token", with a lifetime argument of 31536000 = 365
     * × 24 × 3600.
     */
    @Override
    public void saveUserToken(String token) {
        //保存当前登录用户的token
        ACache.get(getContext(getCurrentFocus())).put("token", token, 31536000);
    }

    @Override
    public void showNext() {
        // Hides the form and shows the success panel in one step; that panel's mBt_do_next button
        // leads on to UpdateDocActivity.
        $(R.id.mLl_reg_form).setVisibility(View.GONE);
        $(R.id.mLl_reg_ok).setVisibility(View.VISIBLE);
    }

    @Override
    public void enableSmsCode() {
        mBtValidateCell.setEnabled(true);
    }


    /**
     * Empty input and any length other than 18 both throw the same RuntimeException, whose message
     * is what submitCompanyForm's catch shows. Only the length is checked.
     */
    private String checkIDCard(String IdCard) throws Exception{
        if (StringUtils.isEmpty(IdCard)) {
            throw new RuntimeException("请输入18位身份证号码");
        }
        if (IdCard.length() != 18) {
            throw new RuntimeException("请输入18位身份证号码");
        }
        return IdCard;
    }

    @Override
    public void finish() {
        // When UserUtil reports a logged-in user, MainActivity is started before this screen
        // closes; otherwise finishing just returns to the previous screen.
        if (UserUtil.isLogin(getContext())) {
            openActivity(MainActivity.class);
        }
        super.finish();
    }
}
