/*
 * Each time the tab is resumed while visible, or shown again, it checks login. When logged in, it
 * starts four presenter requests, whose replies come back through loadData, loadUnreadMsg,
 * loadServiceCounts and loadSystemNoti, each updating its own views. When logged out, or after
 * clearUser drops the cached token, the header returns to the login prompt and the account-only
 * rows are hidden. Grid taps are told apart by position and row taps by view id; apart from the
 * message dialog, each tap opens one activity.
 */
package jjz.fjz.com.fangjinzhou.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.widgets.MyDailog;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.adapter.MyCenterAdapter;
import jjz.fjz.com.fangjinzhou.bean.ImportantMsgBean;
import jjz.fjz.com.fangjinzhou.bean.MyInfoBean;
import jjz.fjz.com.fangjinzhou.bean.ServiceCountBean;
import jjz.fjz.com.fangjinzhou.bean.UnreadMsgBean;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseFragment;
import jjz.fjz.com.fangjinzhou.utils.ACache;
import jjz.fjz.com.fangjinzhou.utils.GlideUtil;
import jjz.fjz.com.fangjinzhou.utils.UserUtil;
import jjz.fjz.com.fangjinzhou.view.activity.AuthenticationActivity;
import jjz.fjz.com.fangjinzhou.view.activity.ChangeUserInfoActivity;
import jjz.fjz.com.fangjinzhou.view.activity.FeedBackActivity;
import jjz.fjz.com.fangjinzhou.view.activity.HouseMoneyCalculatorActivity;
import jjz.fjz.com.fangjinzhou.view.activity.InfoCenterActivity;
import jjz.fjz.com.fangjinzhou.view.activity.LoginActivity;
import jjz.fjz.com.fangjinzhou.view.activity.MyFavoriteActivity;
import jjz.fjz.com.fangjinzhou.view.activity.ReadedListActivity;
import jjz.fjz.com.fangjinzhou.view.activity.ServiceActivity;
import jjz.fjz.com.fangjinzhou.view.activity.ShareAppActivity;
import jjz.fjz.com.fangjinzhou.view.activity.SonNumberActivity;
import jjz.fjz.com.fangjinzhou.view.activity.SysConfigActivity;
import jjz.fjz.com.fangjinzhou.view.fragment.presenter.HomeMyFragmentPresenter;
import jjz.fjz.com.fangjinzhou.view.fragment.viewController.HomeMyFragmentViewController;
import jjz.fjz.com.fangjinzhou.widgets.MyToast;

/**
 * The "my" tab: profile header, the MyCenterAdapter grid and the rows for sub-accounts, customer
 * service, sharing and settings. With a token it loads the profile, the counts and the important
 * notice whenever it is resumed or shown; without one it shows the logged-out header.
 */
public class HomeMyFragment extends BaseFragment<HomeMyFragmentPresenter, HomeMyFragmentViewController>
        implements HomeMyFragmentViewController, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Header views: loadData fills them and showLoggedOut resets them.
     */
    private ImageView mIvMyHead;
    private TextView mTvMyName, mTvMyMobile, mTvServiceCount;
    /**
     * The sub-account row shows only for a primary account, and the service row only for a
     * customer-service account. Both are hidden while logged out.
     */
    private View mRlSonNumber, mRlService;
    /**
     * Receives the unread flag through notifyMsg.
     */
    private MyCenterAdapter myCenterAdapter;

    @Override
    protected HomeMyFragmentPresenter initPresenter() {
        return new HomeMyFragmentPresenter(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout's own layout_ attributes are not
        // applied.
        View rootView = mInflater.inflate(R.layout.home_my_fragment, null);
        AutoLayout.auto(rootView);
        mIvMyHead = $(rootView, R.id.mIv_my_head);
        mTvMyName = $(rootView, R.id.mTv_my_name);
        mTvMyMobile = $(rootView, R.id.mTv_my_mobile);
        mTvServiceCount = $(rootView, R.id.mTv_my_service_count);
        mRlSonNumber = $(rootView, R.id.mRl_my_son_number);
        mRlService = $(rootView, R.id.mRl_my_service);
        myCenterAdapter = new MyCenterAdapter(getContext());
        GridView grid = $(rootView, R.id.mGv_my_center);
        grid.setAdapter(myCenterAdapter);
        grid.setOnItemClickListener(this);
        // This fragment is the single listener for the header and all four rows; onClick tells
        // them apart by id.
        $(rootView, R.id.mLl_my_header).setOnClickListener(this);
        mRlSonNumber.setOnClickListener(this);
        mRlService.setOnClickListener(this);
        $(rootView, R.id.mRl_my_share).setOnClickListener(this);
        $(rootView, R.id.mRl_my_setting).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while this fragment is hidden behind another tab, so only a visible
        // tab refreshes. onHiddenChanged covers the moment it becomes visible, when onResume does
        // not run.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        // Login state is read again on every refresh, so logging in on another screen and coming
        // back loads the profile.
        if (UserUtil.isLogin(getContext())) {
            // The four requests run independently, and their replies may arrive in any order.
            mPresenter.loadMyInfo();
            mPresenter.getUnreadMsg();
            mPresenter.getServiceCounts();
            mPresenter.getSystemNotification();
        } else {
            showLoggedOut();
        }
    }

    private void showLoggedOut() {
        // Resets every view that loadData sets, plus the unread flag, so nothing from a previous
        // user stays on screen.
        mIvMyHead.setImageResource(R.mipmap.ic_avatar_default);
        mTvMyName.setText("点击登录");
        mTvMyMobile.setText("");
        mRlSonNumber.setVisibility(View.GONE);
        mRlService.setVisibility(View.GONE);
        myCenterAdapter.notifyMsg(false);
    }

    @Override
    public void clearUser() {
        // The token is stored in ACache's files, so removing it also ends the login across app
        // restarts.
        ACache.get(getContext()).remove("token");
        showLoggedOut();
    }

    @Override
    public void loadData(MyInfoBean.DataBean data) {
        // A null profile leaves the header exactly as it was.
        if (data != null) {
            GlideUtil.loadCircleImage(mIvMyHead.getContext(), data.getAvatar(), R.mipmap.ic_avatar_default,
                    R.mipmap.ic_avatar_default, mIvMyHead);
            mTvMyName.setText(data.getName());
            // The mobile text always carries its prefix, even when the number is empty.
            mTvMyMobile.setText(String.format("手机：%s", data.getMobile()));
            // Only the value 1 shows a row; any other value hides it.
            mRlSonNumber.setVisibility(data.getIsPrimary() == 1 ? View.VISIBLE : View.GONE);
            mRlService.setVisibility(data.getIsCustService() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showMsg(String msg) {
        MyToast.INSTANCE.show(getContext(), msg);
    }

    /**
     * Shows the notice; "确定" marks it read, "取消" leaves it for the next time.
     */
    @Override
    public void loadSystemNoti(final ImportantMsgBean.DataBeanX data) {
        // The notice shows only when exist is 1 and a body is present. Integer.valueOf(1).equals
        // treats a null exist as absent, without unboxing it.
        if (data != null && Integer.valueOf(1).equals(data.getExist()) && data.getData() != null) {
            MyDailog.create("重要通知", data.getData().getMsgContent(), getActivity(), new MyDailog.NeedDoThing() {
                @Override
                public void mustDoThings() {
                    // data is final so that this callback can still read the notice id after the
                    // method returns.
                    mPresenter.hidenSystemNotification(data.getData().getId());
                }
            });
        }
    }

    @Override
    public void loadServiceCounts(ServiceCountBean.DataBean data) {
        // A null bean, a null count, zero or a negative count all clear the badge. For example, 3
        // shows "3" and 0 shows nothing.
        Integer counts = data == null ? null : data.getCounts();
        mTvServiceCount.setText(counts != null && counts > 0 ? String.valueOf(counts) : "");
    }

    @Override
    public void loadUnreadMsg(UnreadMsgBean.DataBean data) {
        // Uses the same rule as the service count: only a positive count turns the unread mark on.
        myCenterAdapter.notifyMsg(data != null && data.getCounts() != null && data.getCounts() > 0);
    }

    /**
     * Grid items by position (the adapter's getItem is the icon).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The positions must follow the adapter's icon order; a position above 5 does nothing.
        switch (position) {
            case 0:
                // InfoCenterActivity shows one kind of message: 1 system, 2 report.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.title_info_center)
                        .setItems(new String[]{"系统消息", "报备消息"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle b = new Bundle();
                                // The dialog's row index is 0 or 1, so adding one gives the
                                // message kind.
                                b.putInt(getString(R.string.id), which + 1);
                                openActivity(InfoCenterActivity.class, b);
                            }
                        }).show();
                break;
            case 1:
                openActivity(AuthenticationActivity.class);
                break;
            case 2:
                openActivity(HouseMoneyCalculatorActivity.class);
                break;
            case 3:
                openActivity(MyFavoriteActivity.class);
                break;
            case 4:
                openActivity(FeedBackActivity.class);
                break;
            case 5:
                openActivity(ReadedListActivity.class);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLl_my_header:
                // The header is also the login entry: when logged in it opens profile editing, and
                // when logged out it opens login.
                openActivity(UserUtil.isLogin(getContext()) ? ChangeUserInfoActivity.class : LoginActivity.class);
                break;
            case R.id.mRl_my_son_number:
                openActivity(SonNumberActivity.class);
                break;
            case R.id.mRl_my_service:
                openActivity(ServiceActivity.class);
                break;
            case R.id.mRl_my_share:
                openActivity(ShareAppActivity.class);
                break;
            case R.id.mRl_my_setting:
                openActivity(SysConfigActivity.class);
                break;
        }
    }
}
