/*
 * Runs the agent's personal tab: it shows the avatar, name, mobile number and report and deal
 * counts, and it routes seven tiles to their screens. Whenever the fragment resumes or becomes
 * visible while logged in with a cached token, it asks the presenter for profile and score data.
 * The presenter is given this fragment as its view. The profile sets the `Check`, `isPrimary` and
 * `isManager` flags, which `onClick` later reads to decide whether a tile may open its screen.
 */
package jjz.fjz.com.fangjinzhou.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.utils.StringUtils;
import com.quabetro.achengutils.widgets.MyDailog;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.bean.MyInfoBean;
import jjz.fjz.com.fangjinzhou.bean.UserScore;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseFragment;
import jjz.fjz.com.fangjinzhou.utils.ACache;
import jjz.fjz.com.fangjinzhou.utils.GlideUtil;
import jjz.fjz.com.fangjinzhou.utils.UserUtil;
import jjz.fjz.com.fangjinzhou.view.activity.AppWebActivity;
import jjz.fjz.com.fangjinzhou.view.activity.DealMakedActivity;
import jjz.fjz.com.fangjinzhou.view.activity.DeyooRegulatoryActivity;
import jjz.fjz.com.fangjinzhou.view.activity.QuicklyMeetCustomerActivity;
import jjz.fjz.com.fangjinzhou.view.activity.RecommendHistoryActivity;
import jjz.fjz.com.fangjinzhou.view.activity.ThroughConnectionActivity;
import jjz.fjz.com.fangjinzhou.view.activity.UserCommit1Activity;
import jjz.fjz.com.fangjinzhou.view.fragment.presenter.HomeCommitFragmentPresenter;
import jjz.fjz.com.fangjinzhou.view.fragment.viewController.HomeCommitFragmentViewController;

public class HomeCommitFragment extends BaseFragment<HomeCommitFragmentPresenter, HomeCommitFragmentViewController>
        implements HomeCommitFragmentViewController,View.OnClickListener{
    /**
     * Token read from the cache on each resume or show, and used only to decide whether to request
     * data.
     */
    private String token;
    /**
     * Loading dialog created on the first `showProgress` and reused after that.
     */
    private Dialog dialog;
    private BuildBean dialogBean;
    private TextView mTvAgentName,mTvAgentEmail,mTvCommitNum,mTvUserDeal;
    private ImageView mIvAgentHead;
    /**
     * Company check status from the last profile load; it stays null until `loadData` has run with
     * non-null data.
     */
    private Integer Check;
    private Integer isPrimary;
    private Integer isManager;

    @Override
    protected HomeCommitFragmentPresenter initPresenter() {
        return new HomeCommitFragmentPresenter(this);

    }

    @Override
    protected View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated with a null parent; `AutoLayout.auto` then rescales the whole tree.
        View rootView = mInflater.inflate(R.layout.home_commit_fragment, null);
        AutoLayout.auto(rootView);
        // All seven tiles share this fragment as their listener, and `onClick` tells them apart by
        // view id.
        $(rootView, R.id.mRl_user_commit1).setOnClickListener(this);
        $(rootView, R.id.mRl_user_commit2).setOnClickListener(this);
        $(rootView, R.id.mRl_user_commit3).setOnClickListener(this);
        $(rootView, R.id.mRl_user_commit4).setOnClickListener(this);
        $(rootView, R.id.mRl_user_commit5).setOnClickListener(this);
        $(rootView, R.id.mRl_user_commit6).setOnClickListener(this);
        $(rootView, R.id.mRl_user_commit7).setOnClickListener(this);
        mTvAgentName = $(rootView, R.id.mTv_agent_name);
        mTvAgentEmail = $(rootView, R.id.mTv_agent_email);
        mIvAgentHead = $(rootView, R.id.mIv_commit_head);
        mTvCommitNum = $(rootView, R.id.mTv_commit_num);
        mTvUserDeal = $(rootView, R.id.mTv_user_deal);

        return rootView;
    }

    @Override
    public void loadUserInfo() {
        // Loads into the head view found again from the root view, with the default avatar used as
        // both placeholder and error image.
        GlideUtil.loadUrlImage(getContext(),
                "",
                R.mipmap.ic_avatar_default,
                R.mipmap.ic_avatar_default,
                $(getRootView(), R.id.mIv_commit_head)
                );
    }

    @Override
    public void clearUser() {
        // Removes only the cached token and leaves the other cached values in place.
        ACache.get(getContext()).remove("token");
        dismissProgress();
    }

    @Override
    public void loadData(MyInfoBean.DataBean data) {
        // If data is null, the flags keep their old values and the loading dialog stays open.
        if(data!=null){
            GlideUtil.loadCircleImage(mIvAgentHead.getContext(),
                    data.getAvatar(),R.mipmap.ic_avatar_default,
                    R.mipmap.ic_avatar_default,mIvAgentHead);
            mTvAgentName.setText(data.getName());
            mTvAgentEmail.setText(String.format("手机：%s",data.getMobile()));
            isPrimary = data.getIsPrimary();
            isManager = data.getIsManager();
            // Assumes the company object is present; the check value stored here is what gates
            // every tile in `onClick`.
            Check = data.getCompany().getCheck();
            dismissProgress();
        }
    }

    @Override
    public void loadUserScore(UserScore.DataBean data) {

        // Each count is written only when it is non-null, so a missing count leaves the previously
        // shown text.
        if(data.getTotalCounts()!=null){
            mTvCommitNum.setText(String.format("报备数：%s",data.getTotalCounts()));
        }

        if(data.getCJCounts()!=null){
            mTvUserDeal.setText(String.format("成交数：%s",data.getCJCounts()));
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible, and unlike `onResume` it also shows the
        // loading dialog.
        if(!hidden&&UserUtil.isLogin(getContext())){
            token = ACache.get(getContext()).getAsString("token");
            if(!StringUtils.isEmpty(token)){
                showProgress();
                mPresenter.loadMyInfo();
                mPresenter.loadAllCore();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(UserUtil.isLogin(getContext())){
            token = ACache.get(getContext()).getAsString("token");
            if(!StringUtils.isEmpty(token)){
                mPresenter.loadMyInfo();
                mPresenter.loadAllCore();
            }
        }


    }

    @Override
    public void onClick(View v) {
        // The null test comes first because comparing a null Integer with 1 would unbox it and
        // throw; a null or non-1 check blocks every tile.
        if(Check!=null&&Check==1){

            switch (v.getId()){
                case R.id.mRl_user_commit1:
                    openActivity(UserCommit1Activity.class);
                    break;
                case R.id.mRl_user_commit2:
                    openActivity(ThroughConnectionActivity.class);
                    break;
                case R.id.mRl_user_commit3:
                    openActivity(QuicklyMeetCustomerActivity.class);
                    break;
                case R.id.mRl_user_commit4:
                    // The regulatory screen needs either flag equal to 1; the same null guards
                    // avoid unboxing a missing value.
                    if((isPrimary!=null&&isPrimary==1)
                            ||(isManager!=null&&isManager==1)) {
                        openActivity(DeyooRegulatoryActivity.class);
                    } else {
                        // The dialog callback is empty, so the dialog only informs the user.
                        MyDailog.create("注意！","只有公司主账号或经理才能查看监管数据!",getActivity(), new MyDailog.NeedDoThing() {
                            @Override
                            public void mustDoThings() {

                            }
                        });
                    }
                    break;
                case R.id.mRl_user_commit5:
                    // Reads the token fresh from the cache and shadows the field; it is appended
                    // to the page address as a query parameter.
                    String token = ACache.get(getContext()).getAsString("token");
                    Bundle b = new Bundle();
                    b.putString(getString(R.string.url),"https://agent.example/mobile/tj/charts?token="+token);
                    openActivity(AppWebActivity.class,b);
                    break;
                case R.id.mRl_user_commit6:
                    openActivity(DealMakedActivity.class);
                    break;
                case R.id.mRl_user_commit7:
                    openActivity(RecommendHistoryActivity.class);
                    break;
            }
        }else {
            MyDailog.create("暂无权限进行报备","本账号暂无报备相关权限，请在审核后再进行操作！",getActivity(), new MyDailog.NeedDoThing() {
                @Override
                public void mustDoThings() {

                }
            });
        }
    }
    public void showProgress() {
        // The loading builder is made once: cancelable, not cancelable by an outside touch, with
        // the other flags as passed.
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(getActivity(), "请稍后", true, false, false, true);
        }
        if (dialog == null) {
            dialog = dialogBean.show();
        } else {
            // Reshows the same dialog instance instead of stacking new ones.
            if (!dialog.isShowing())
                dialog.show();
        }
    }

    public void dismissProgress() {
        // Safe to call before any `showProgress`, because a null dialog is simply skipped.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
