/*
 * Feedback form: a text box with a live character counter and a commit button that sends non-empty
 * text to the presenter. Presenter results come back through the callbacks here. Progress uses one
 * reused loading dialog, messages appear as a warning snackbar on the rl view, and a login request
 * goes to UserUtil.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import jjz.fjz.com.fangjinzhou.utils.TextUtil;
import jjz.fjz.com.fangjinzhou.utils.UserUtil;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.FeedBackActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.FeedBackActivityViewController;
import jjz.fjz.com.fangjinzhou.widgets.MyToast;

public class FeedBackActivity extends BaseActivity<FeedBackActivityPresenter, FeedBackActivityViewController> implements
    FeedBackActivityViewController {
  /**
   * Created on the first showProgress and reused after that.
   */
  private Dialog dialog;
  private BuildBean dialogBean;

  @Override
  public void showProgress() {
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

  /**
   * The presenter gets this activity as its view controller and is then reachable as mPresenter
   * from the click handler below.
   */
  @Override
  protected FeedBackActivityPresenter initPresenter() {
    return new FeedBackActivityPresenter(this);
  }

  @Override
  protected void initEvent() {
    $(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // The anonymous listeners below capture this local, so it must stay unassigned after this
    // line.
    EditText feedbackInput = $(R.id.mEt_feedback);
    feedbackInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        ((TextView) $(R.id.mTv_content_size)).setText(String.format("%s/500", charSequence.length()));
        // The warning toast appears only when the length is exactly 500; a length of 499 or 501
        // shows nothing.
        if (charSequence.length() == 500) {
          MyToast.INSTANCE.show(getApplicationContext(),
              TextUtil.INSTANCE.shapeColor( "意见太多了吧\n不要超过500字o(╯□╰)o",getApplicationContext()));
        }

      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    $(R.id.mBt_commit).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The text is read again at click time, so what gets checked and sent is whatever the box
        // holds then.
        if (StringUtils.isEmpty(feedbackInput.getText().toString())) {
          showMsg("请输入反馈内容再提交！");
        } else {
          mPresenter.commitFeedback(feedbackInput.getText().toString());
        }
      }
    });
  }

  @Override
  public void showMsg(String msg) {
    TSnackbar.make($(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show();
  }

  @Override
  public void gotoLogin() {
    UserUtil.gotoLogin(this);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // AutoLayout runs before the title views are changed.
    AutoLayout.auto(this);
    $(R.id.mTv_title1).setVisibility(View.GONE);
    ((TextView) $(R.id.mTv_title2)).setText(R.string.title_feedback);
    $(R.id.mTv_title2).setVisibility(View.VISIBLE);
  }

  @Override
  protected int setLayoutId() {
    return R.layout.activity_feedback;
  }
}
