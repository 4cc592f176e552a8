/*
 * Profile screen that shows the user's name, mobile number and avatar, and lets the user change
 * the avatar, open the password screen or log out. Changing the avatar first checks for a cached
 * token; with one, it opens the gallery picker configured in initView, whose success callback
 * previews the picked image, shows progress and uploads the file through the presenter. The
 * presenter answers with loadData, showMsg or clearUser, and both loadData and showMsg dismiss the
 * progress dialog. The value cached in ACache under "token" is what loginOut and clearUser remove.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.utils.StringUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.List;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.bean.MyInfoBean;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.utils.ACache;
import jjz.fjz.com.fangjinzhou.utils.GlideUtil;
import jjz.fjz.com.fangjinzhou.utils.TakePhotoUtil;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.ChangeUserInfoActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.ChangeUserInfoActivityViewController;
import jjz.fjz.com.fangjinzhou.widgets.MyToast;

public class ChangeUserInfoActivity extends BaseActivity<ChangeUserInfoActivityPresenter, ChangeUserInfoActivityViewController> implements
    ChangeUserInfoActivityViewController {

  private ImageView mIvUserLogo;
  /**
   * Holds the most recently picked photo, which is passed to the presenter for upload.
   */
  private File tempFile;
  /**
   * Built once in initView and reused each time the picker opens, so changeHead relies on initView
   * having run.
   */
  private GalleryConfig galleryConfig;
  private TextView mTvUserName;
  private TextView mTvMobile;
  private Dialog dialog;
  private BuildBean dialogBean;

  @Override
  protected ChangeUserInfoActivityPresenter initPresenter() {
    return new ChangeUserInfoActivityPresenter(this);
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
    ((TextView) $(R.id.mTv_title2)).setText(R.string.my_user_info);
    $(R.id.mTv_title2).setVisibility(View.VISIBLE);
    mIvUserLogo = (ImageView) findViewById(R.id.mTv_change_user_pic);
    // The callback is registered during setup; picked photos arrive later through onSuccess.
    galleryConfig = TakePhotoUtil.INSTANCE.getGallery(new IHandlerCallBack() {
      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(List<String> photoList) {
        // Only the first picked path is used. The avatar is previewed locally before the upload
        // starts, and loadData or a message dismisses the progress dialog.
        GlideUtil.loadCircleImage(mIvUserLogo.getContext(), photoList.get(0), R.mipmap.ic_history_detail_pic_def, R.mipmap
            .ic_history_detail_pic_def, mIvUserLogo);
        // Wraps the same first path that was previewed, so the uploaded file matches the avatar
        // shown.
        tempFile = new File(photoList.get(0));
        showProgress();
        mPresenter.submitUserIcon(tempFile);
      }

      @Override
      public void onCancel() {

      }

      @Override
      public void onFinish() {

      }

      @Override
      public void onError() {

      }

    }, getContext().getPackageName());
    mTvUserName = $(R.id.mTv_user_name);
    mTvMobile = $(R.id.mEt_company);
  }

  @Override
  public void showProgress() {
    // On the first call, the dialog is built and shown inside this block. The check that follows
    // then finds it already showing and does nothing, so the dialog is never shown twice.
    if (dialogBean == null) {
      dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, false);
      if (dialog == null) {
        dialog = dialogBean.show();
      }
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
  protected int setLayoutId() {
    return R.layout.activity_change_user_info;
  }

  /**
   * Opens the password screen with no token check.
   */
  public void gotoChangePwd(View view) {
    openActivity(ChangePWDActivity.class);
  }

  /**
   * Logs out by removing the cached token and the push alias, then closes this screen. A failure
   * to remove the alias is only printed, so the screen still closes.
   */
  public void loginOut(View view) {
    ACache.get(getContext(getCurrentFocus())).remove("token");
    try {
      JPushInterface.deleteAlias(getContext(), 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
    finish();
  }

  @Override
  public void showMsg(String msg) {
    // Dismissing here means any presenter message also ends a pending upload's progress.
    MyToast.INSTANCE.show(getContext(), msg);
    dismissProgress();
  }

  @Override
  public void clearUser() {
    // Drops only the token and leaves the screen open, unlike loginOut.
    ACache.get(getContext()).remove("token");
  }

  @Override
  public void loadData(MyInfoBean.DataBean data) {
    // A null data leaves the fields unchanged but still dismisses progress.
    if (data != null) {
      mTvUserName.setText(data.getName());
      // mTvMobile is the R.id.mEt_company view; it shows the mobile number.
      mTvMobile.setText(data.getMobile());
      GlideUtil.loadCircleImage(mIvUserLogo.getContext(), data.getAvatar(),R.mipmap.ic_avatar_default,R.mipmap.ic_avatar_default, mIvUserLogo);
    }
    dismissProgress();
  }

  public void changeHead(View view) {
    String token = ACache.get(getContext(view)).getAsString("token");
    // With no token, the login screen opens instead of the picker.
    if(StringUtils.isEmpty(token)){
      openActivity(LoginActivity.class);
    }else {
      GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
    }
  }

}
