/*
 * Screen for uploading four document photos and then submitting their server URLs together. The
 * photos are a licence (mIvDocYYZH), ID card front, ID card back, and an account-opening image.
 * Each photo follows the same path: GalleryPick opens, the first chosen file goes to
 * FileUpdateUtil under the progress dialog, and the callback hides the progress, shows a preview
 * if a URL came back, and stores the URL in its field. updateCert passes the four URLs to the
 * presenter. The presenter answers through showMsg, gotoLogin or upDateOk. A 20-second handler
 * timer backs up the progress dialog and is cancelled in onDestroy.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.utils.StringUtils;
import com.quabetro.achengutils.widgets.MyDailog;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.List;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.utils.FileUpdateUtil;
import jjz.fjz.com.fangjinzhou.utils.GlideUtil;
import jjz.fjz.com.fangjinzhou.utils.TakePhotoUtil;
import jjz.fjz.com.fangjinzhou.utils.UserUtil;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.UpdateDocActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.UpdateDocActivityViewController;

import org.jetbrains.annotations.Nullable;

public class UpdateDocActivity extends BaseActivity<UpdateDocActivityPresenter, UpdateDocActivityViewController> implements UpdateDocActivityViewController {

    /**
     * Preview image for the upload that fills LicenseUrl.
     */
    private ImageView mIvDocYYZH;
    private ImageView mIvDocIdCard;
    private ImageView mIvDocIdCardBack;
    private ImageView mIvDocOpen;
    /**
     * Tap target that starts the licence upload; initEvent attaches its listener.
     */
    private LinearLayout mTvDocYYZH;

    /**
     * Each URL field stays null until its upload returns. It is overwritten by every later upload
     * result, even an empty one, so a failed re-upload clears a URL that had succeeded earlier.
     */
    private String IDCardUpUrl;
    private String IDCardBelowUrl;
    private String LicenseUrl;
    private String BankPermUrl;
    private Button updateButton;
    private Dialog dialog;
    private BuildBean dialogBean;
    /**
     * Created on the activity's construction thread, so its timeout runnable runs on the main
     * thread, where touching the dialog is allowed.
     */
    private final Handler progressTimeout = new Handler();

    @Override
    public void showProgress() {
        if (dialogBean==null) dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true);
        if (dialog==null) dialog =dialogBean.show() ;
        else if(!dialog.isShowing()) dialog.show();
        // Every call restarts the one 20-second timer that dismisses the dialog, so a missing upload
        // callback cannot keep it on screen for good.
        progressTimeout.removeCallbacksAndMessages(null);
        // Example: an upload starts at 0 s and a second at 5 s. The first timer is dropped, so the
        // timeout now fires at 25 s.
        progressTimeout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timeout only hides the dialog and does not cancel the upload. A late
                // callback still stores its URL and loads the preview.
                dismissProgress();
            }
        }, 20000);
    }

    @Override
    public void dismissProgress() {
        // Does not cancel the timer. The pending runnable calls this again later, and the
        // isShowing check makes that call do nothing.
        if (dialog!=null&&dialog.isShowing()) dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending timeout so dismissProgress is not run after the activity is destroyed.
        progressTimeout.removeCallbacksAndMessages(null);
    }

    @Override
    protected UpdateDocActivityPresenter initPresenter() {
        return new UpdateDocActivityPresenter(this);
    }

    @Override
    protected void initEvent() {

        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // mTvDocYYZH must already be assigned by initView, or this line throws a
        // NullPointerException.
        mTvDocYYZH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryConfig galleryConfig = TakePhotoUtil.INSTANCE.getGallery(new IHandlerCallBack() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<String> photoList) {
                        showProgress();
                        // Only the first selected path is uploaded. An empty list would throw here
                        // before any upload starts.
                        FileUpdateUtil.INSTANCE.postFile(getContext(), new File(photoList.get(0)), new FileUpdateUtil.CallBack() {
                            @Override
                            public void fileUrl(@Nullable String url) {
                                dismissProgress();
                                // The preview is skipped for a null or empty URL, but the
                                // assignment below still runs.
                                if (!StringUtils.isEmpty(url)) {
                                    GlideUtil.loadUrlImage(getContext(), url, R.mipmap.ic_def_lunbo, R.mipmap.ic_def_lunbo, mIvDocYYZH);
                                }
                                LicenseUrl = url;
                            }
                        });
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
                },getPackageName());
                // Uses UpdateDocActivity.this because inside this anonymous listener, this refers
                // to the listener, not the activity.
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(UpdateDocActivity.this);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AutoLayout.auto(this);
        $(R.id.mTv_title1).setVisibility(View.GONE);
        ((TextView) $(R.id.mTv_title2)).setText(R.string.update_doc);
        $(R.id.mTv_title2).setVisibility(View.VISIBLE);

        mIvDocYYZH = $(R.id.mIv_doc_yyzh);
        mIvDocIdCard = $(R.id.mIv_doc_idcard);
        mIvDocIdCardBack = $(R.id.mIv_doc_back_idcard);
        mIvDocOpen = $(R.id.mIv_doc_open);
        mTvDocYYZH = $(R.id.mTv_doc_yyzh);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_update_doc;
    }

    //更新身份证正面数据
    public void updateIdCard(View view) {
        // Same pick-and-upload flow as the licence. The result goes to mIvDocIdCard and
        // IDCardUpUrl.
        GalleryConfig galleryConfig = TakePhotoUtil.INSTANCE.getGallery(new IHandlerCallBack() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                showProgress();
                FileUpdateUtil.INSTANCE.postFile(getContext(), new File(photoList.get(0)), new FileUpdateUtil.CallBack() {
                    @Override
                    public void fileUrl(@Nullable String url) {
                        dismissProgress();
                        if (!StringUtils.isEmpty(url)) {
                            GlideUtil.loadUrlImage(getContext(), url, R.mipmap.ic_def_lunbo, R.mipmap.ic_def_lunbo, mIvDocIdCard);
                        }
                        IDCardUpUrl = url;
                    }
                });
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
        },getPackageName());
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
    }

    //更新身份证反面数据
    public void updateIdCardBack(View view) {
        // Same flow again, writing to mIvDocIdCardBack and IDCardBelowUrl.
        GalleryConfig galleryConfig = TakePhotoUtil.INSTANCE.getGallery(new IHandlerCallBack() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                showProgress();
                FileUpdateUtil.INSTANCE.postFile(getContext(), new File(photoList.get(0)), new FileUpdateUtil.CallBack() {
                    @Override
                    public void fileUrl(@Nullable String url) {
                        dismissProgress();
                        if (!StringUtils.isEmpty(url)) {
                            GlideUtil.loadUrlImage(getContext(), url, R.mipmap.ic_def_lunbo, R.mipmap.ic_def_lunbo, mIvDocIdCardBack);
                        }
                        IDCardBelowUrl = url;
                    }
                });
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
        },getPackageName());
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
    }

    //更新开户图片
    public void updateOpen(View view) {
        // Same flow again, writing to mIvDocOpen and BankPermUrl.
        GalleryConfig galleryConfig = TakePhotoUtil.INSTANCE.getGallery(new IHandlerCallBack() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                showProgress();
                FileUpdateUtil.INSTANCE.postFile(getContext(), new File(photoList.get(0)), new FileUpdateUtil.CallBack() {
                    @Override
                    public void fileUrl(@Nullable String url) {
                        dismissProgress();
                        if (!StringUtils.isEmpty(url)) {
                            GlideUtil.loadUrlImage(getContext(), url, R.mipmap.ic_def_lunbo, R.mipmap.ic_def_lunbo, mIvDocOpen);
                        }
                        BankPermUrl = url;
                    }
                });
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
        },getPackageName());
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
    }

    //更新资料。
    public void updateCert(View view) {
        // The pressed button is kept so upDateOk can disable it after a successful submit.
        updateButton = (Button) view;
        // The request goes to the presenter only when this check on all four URLs passes.
        // Otherwise the user sees a dialog and nothing is sent.
        if (StringUtils.isEmpty(IDCardUpUrl,IDCardBelowUrl,BankPermUrl,LicenseUrl)){
            //有文件未上传
            MyDailog.create("注意！", "证件暂未全部上传完成，暂时不能提交!", this, new MyDailog.NeedDoThing() {
                @Override
                public void mustDoThings() {
                    //不需要业务。
                }
            });
        }else {
            //否则开始上传。
            mPresenter.updateCert(IDCardUpUrl, IDCardBelowUrl, BankPermUrl, LicenseUrl);
        }
    }

    @Override
    public void showMsg(String msg) {
        // Messages appear as a warning-styled snackbar anchored to the R.id.rl view and sliding
        // down from the top.
        TSnackbar.make($(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show();
    }

    @Override
    public void gotoLogin() {
        UserUtil.gotoLogin(this);
    }

    @Override
    public void upDateOk() {
        // The null check covers upDateOk running when updateButton was never set. Removing the
        // listener and disabling the button stop further submits while the activity finishes.
        if (updateButton!=null) {
            updateButton.setOnClickListener(null);
            updateButton.setEnabled(false);
        }
        finish();
    }

}
