/*
 * Shows a URL passed in the launching intent inside a WebView held by a swipe-refresh wrapper, and
 * falls back to a home page when no URL is given. The toolbar back view and the system back key
 * both walk the WebView history first and close the activity only when no history is left. The
 * inner WebViewClient ties page loading to the shared loading dialog: the dialog opens when a page
 * starts and closes when it finishes, at which point the title view takes the page's title. The
 * chrome client feeds the load percentage into a number progress bar, which initView hides and the
 * page callbacks keep hidden.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.utils.StringUtils;
import com.quabetro.achengutils.widgets.MyWebViewWithSwipRefreshLayout;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.AppWebActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.AppWebActivityViewController;
import jjz.fjz.com.fangjinzhou.widgets.NumberProgressBar;

public class AppWebActivity extends BaseActivity<AppWebActivityPresenter, AppWebActivityViewController> implements AppWebActivityViewController {


  private MyWebViewWithSwipRefreshLayout mWeb_refresh;
  private SwipeRefreshLayout mSrl_refresh;
  /**
   * Taken from the wrapper rather than looked up by id, so the clients set in initView attach to
   * the wrapper's own WebView.
   */
  private WebView mWv_webApp;
  private NumberProgressBar mPbProgress;
  private TextView mTvTitle;
  /**
   * Holds the URL loaded at startup.
   */
  private String urlStr;
  private Dialog dialog;
  private BuildBean dialogBean;

  @Override
  protected AppWebActivityPresenter initPresenter() {
    return new AppWebActivityPresenter(this);
  }

  @Override
  protected void initEvent() {
    $(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        webViewGoBack();
      }
    });
  }

  /**
   * Builds the dialog once and keeps it, so each onPageStarted, including repeated starts from
   * redirects, re-shows the same dialog rather than adding another.
   */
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

  public void dismissProgress() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  @Override
  public void onBackPressed() {
    webViewGoBack();
  }

  /**
   * Each press goes back one history step. For example, after the start page A and two followed
   * links B and C, presses go C to B, then B to A, and the third press finishes the activity.
   */
  private void webViewGoBack() {
    if (mWv_webApp.canGoBack()) {
      mWv_webApp.goBack();
    } else {
      finish();
    }
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    AutoLayout.auto(this);
    $(R.id.mTv_title1).setVisibility(View.GONE);
    mTvTitle = $(R.id.mTv_title2);
    $(R.id.mTv_title2).setVisibility(View.VISIBLE);
    mPbProgress = $(R.id.pbProgress);
    mPbProgress.setVisibility(View.GONE);
    mWeb_refresh = (MyWebViewWithSwipRefreshLayout) findViewById(R.id.mWeb_refresh);
    mWv_webApp = mWeb_refresh.getWebView();
    mSrl_refresh = mWeb_refresh.getmSwipe_refresh();
    // Pull-to-refresh is turned off, so the wrapper serves here only as the WebView's container.
    mSrl_refresh.setEnabled(false);
    mWv_webApp.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The value is updated on every change even while the bar is hidden.
        mPbProgress.setProgress(newProgress);
      }
    });
    mWv_webApp.setWebViewClient(new mWebViewClient());
    // The extra's key is the text of a string resource rather than a constant, so the launching
    // code must put the URL under that same resource text.
    urlStr = getIntent().getStringExtra(getResources().getString(R.string.url));
    // When StringUtils reports the URL as empty, the home_page resource URL is loaded instead.
    if (StringUtils.isEmpty(urlStr)) {
      urlStr = getString(R.string.home_page);
    }
    loadPage(urlStr);
  }

  @Override
  protected int setLayoutId() {
    return R.layout.activity_web;
  }

  @Override
  public void loadPage(String url) {
    mWv_webApp.loadUrl(url);
  }

  @Override
  public void showMsg(String msg) {
    TSnackbar.make($(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show();
  }

  private class mWebViewClient extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      mPbProgress.setVisibility(View.GONE);
      showProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      Log.i("onPageFinished", "url=" + url);
      // Replaces the toolbar title with the title of the page that just loaded.
      mTvTitle.setText(view.getTitle());
      mPbProgress.setVisibility(View.GONE);
      dismissProgress();
    }

    /**
     * This override and the two after it only call the WebViewClient defaults, so loading,
     * interception and error handling keep the standard behaviour.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
    }

  }
}
