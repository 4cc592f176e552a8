/*
 * Lists the messages of one category in a pull-to-refresh recycler with paging. The category comes
 * from the intent as actionId: the values 1 and 2 pick their own titles, and -1 leaves the list
 * unset and only shows an error toast. Each onResume runs onRefresh, which clears the adapter and
 * requests the first page. Reaching the list's end requests the next page by raising the
 * presenter's page counter. The view-controller callbacks loadData and showNoMore append rows or
 * close paging.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.adapter.InfoCenterAdapter;
import jjz.fjz.com.fangjinzhou.bean.InfoMsgBean;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.utils.UserUtil;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.InfoCenterActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.InfoCenterActivityViewController;
import jjz.fjz.com.fangjinzhou.widgets.MyToast;

/**
 * 信息中心
 */

public class InfoCenterActivity extends BaseActivity<InfoCenterActivityPresenter, InfoCenterActivityViewController> implements InfoCenterActivityViewController, SwipeRefreshLayout.OnRefreshListener {

    private EasyRecyclerView mLvInfoMsg;
    /**
     * Message category from the intent; -1 means it was missing, and the clear-all button passes
     * the value to clearAllMsg as it stands.
     */
    private int actionId = -1;
    private InfoCenterAdapter adapter;
    private TextView mTvTitle1;
    private BuildBean dialogBean;
    private Dialog dialog;

    @Override
    protected InfoCenterActivityPresenter initPresenter() {
        return new InfoCenterActivityPresenter(this);
    }

    @Override
    protected void initEvent() {
        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // mTvTitle1 is assigned in initView, so this listener needs initView to have run first.
        mTvTitle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clearAllMsg(actionId);
            }
        });
    }

    @Override
    public void showProgress() {
        // Built once and reused, so repeated calls reshow one dialog instead of creating another.
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true,
                    false, false, true);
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
    protected void initView(Bundle savedInstanceState) {
        AutoLayout.auto(this);
        mTvTitle1 = $(R.id.mTv_title1);
        mTvTitle1.setText("清空所有");
        mTvTitle1.setVisibility(View.VISIBLE);
        ((TextView) $(R.id.mTv_title2)).setText(R.string.title_info_center);
        $(R.id.mTv_title2).setVisibility(View.VISIBLE);
        mLvInfoMsg = $(R.id.mLv_house_property_content);
        actionId = getIntent().getIntExtra(getString(R.string.id), -1);
        if (actionId == -1) {
            showMsg("数据异常，请稍后重试");
        } else {
            // Values other than 1 and 2 keep the generic info-centre title set above.
            if (actionId == 1) {
                ((TextView) $(R.id.mTv_title2)).setText(R.string.title_sys_msg_center);
            } else if (actionId == 2) {
                ((TextView) $(R.id.mTv_title2)).setText(R.string.title_commit_msg_center);
            }
            adapter = new InfoCenterAdapter(getContext(mLvInfoMsg));
            //构建线性布局管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(mLvInfoMsg));
            mLvInfoMsg.setLayoutManager(layoutManager);
            mLvInfoMsg.setRefreshListener(this);
            adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Pre-increments the presenter's page counter: from page 1 this requests page
                    // 2 and leaves the counter at 2 for the next load.
                    mPresenter.getInfoMsgData(actionId, ++mPresenter.page);
                }
            });
            mLvInfoMsg.setEmptyView(R.layout.view_empty_msg);
            mLvInfoMsg.setAdapter(adapter);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_info_center;
    }

    @Override
    public void onRefresh() {
        // no adapter when the activity was opened without a valid action id
        if (adapter == null) {
            return;
        }
        // Clearing first keeps refreshed results from being appended to the old rows; the null
        // page asks for the start of the list.
        adapter.clear();
        mPresenter.getInfoMsgData(actionId, null);
    }

    @Override
    public void showNoMore() {
        // Stops the load-more footer and the pull spinner, then pushes an empty list so the
        // adapter still gets an update when no rows came back.
        adapter.stopMore();
        mLvInfoMsg.setRefreshing(false);
        addEmpty();
    }

    private void addEmpty() {
        loadData(new ArrayList<InfoMsgBean.DataBeanX.DataBean>());
    }

    @Override
    public void showMsg(String msg) {
        MyToast.INSTANCE.show(getContext(), msg);
    }

    @Override
    public void gotoLogin() {
        UserUtil.gotoLogin(this);
    }

    @Override
    public void loadData(List<InfoMsgBean.DataBeanX.DataBean> data) {
        // Null or empty data still calls addAll, with an empty list, instead of skipping the
        // adapter.
        if (data == null || data.isEmpty()) {
            adapter.addAll(new ArrayList<InfoMsgBean.DataBeanX.DataBean>());
        } else {
            adapter.addAll(data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, including the first display right after initView.
        onRefresh();
    }
}
