/*
 * Collects a viewing-report form (a list of clients, a set of houses, a leader name and phone, a
 * due time, a head count and a comment) and hands it to the presenter as a RequestCommitBean.
 * initView builds two horizontal chip lists backed by the mClientContentData and mHouseContentData
 * fields, then fills the leader fields from the cache and both lists from an optional
 * RequestCommitBean intent extra. Tapping a chip opens a picker screen with a request code, and
 * onActivityResult uses that code to replace the matching list and switch between the list and its
 * placeholder text. updateComitData checks the fields in a fixed order before building the bean.
 * The presenter reports back through showProgress, dismissProgress, showMsg, gotoLogin and
 * commitOK.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.utils.StringUtils;
import com.quabetro.achengutils.widgets.MyDailog;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.bean.BasePersonBean;
import jjz.fjz.com.fangjinzhou.bean.PersonBean;
import jjz.fjz.com.fangjinzhou.bean.RequestCommitBean;
import jjz.fjz.com.fangjinzhou.bean.SearchHouseBean;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.utils.ACache;
import jjz.fjz.com.fangjinzhou.utils.SelectDateUtils;
import jjz.fjz.com.fangjinzhou.utils.UserUtil;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.UserCommit1ActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.UserCommit1ActivityViewController;

public class UserCommit1Activity extends BaseActivity<UserCommit1ActivityPresenter, UserCommit1ActivityViewController> implements UserCommit1ActivityViewController, View.OnClickListener {

    /**
     * Built once on the first showProgress call and reused afterwards, so repeated progress
     * requests share one loading dialog.
     */
    private BuildBean dialogBean;
    /**
     * Created from dialogBean on the first show; later calls only re-show it if it is hidden, so
     * at most one loading dialog exists.
     */
    private Dialog dialog;
    /**
     * Backs the client adapter as the same list instance, so every change here must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    private List<BasePersonBean> mClientContentData;
    private CommonAdapter mClientContentAdapter;
    private RecyclerView mRvContentChooseHouse;
    /**
     * Backs the house adapter by reference and is also passed to SearchHouseActivity as the
     * current selection.
     */
    private ArrayList<jjz.fjz.com.fangjinzhou.bean.SearchHouseBean> mHouseContentData;
    private CommonAdapter mHouseContentAdapter;
    private EditText mEtChooseLeader;
    private EditText mEtLeaderTel;
    private RecyclerView mRv_content_choose_client;
    private TextView mTvUserCommit1Date;
    /**
     * Chosen due time in epoch milliseconds; stays null until a date is picked, and
     * updateComitData refuses to submit while it is null.
     */
    private Long DueTime;

    @Override
    protected UserCommit1ActivityPresenter initPresenter() {
        return new UserCommit1ActivityPresenter(this);
    }

    @Override
    public void showProgress() {
        // The loading dialog is built once here and reused on later calls.
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true);
        }
        // The first call shows the dialog through the builder; later calls reuse the same Dialog
        // and only call show when it is hidden, so no second dialog is stacked.
        if (dialog == null) {
            dialog = dialogBean.show();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        // Safe to call before showProgress, because the dialog field is still null then and
        // nothing is dismissed.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void initEvent() {
        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvUserCommit1Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker result both updates the visible text and stores the raw milliseconds
                // in DueTime, which is what updateComitData later checks and sends.
                SelectDateUtils.showDate(getSupportFragmentManager(), getContext(mTvUserCommit1Date), new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        mTvUserCommit1Date.setText(SelectDateUtils.getDateToString(millseconds));
                        DueTime = millseconds;
                    }
                });

            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AutoLayout.auto(this);
        $(R.id.mTv_title1).setVisibility(View.GONE);
        ((TextView) $(R.id.mTv_title2)).setText(R.string.title_user_commit1);
        $(R.id.mTv_title2).setVisibility(View.VISIBLE);
        mTvUserCommit1Date = $(R.id.mTv_user_commit1_date);
        mRv_content_choose_client = $(R.id.mRv_content_choose_client);
        // Both lists scroll sideways as a row of round chips; each RecyclerView gets its own
        // LinearLayoutManager instance.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(mRv_content_choose_client));
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRv_content_choose_client.setLayoutManager(linearLayoutManager);
        mClientContentData = new ArrayList<>();
        // The adapter holds mClientContentData itself, so later add, clear and addAll calls on
        // that list change what it shows once notified.
        mClientContentAdapter = new CommonAdapter<BasePersonBean>(getContext(mRv_content_choose_client), R.layout.item_shape_round_rectangle, mClientContentData) {
            @Override
            protected void convert(ViewHolder holder, BasePersonBean basePersonBean, int position) {
                holder.setText(R.id.mTv_round_content_name, basePersonBean.getName());
                // Stores the whole bean on the name view next to the displayed name.
                holder.setTag(R.id.mTv_round_content_name, basePersonBean);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
                AutoLayout.auto(itemView);
            }
        };
        mRv_content_choose_client.setAdapter(mClientContentAdapter);
        mClientContentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping any chip opens the full client editor; the tapped position is ignored.
                chooseClient(view);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRvContentChooseHouse = $(R.id.mRv_content_choose_house);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext(mRvContentChooseHouse));
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvContentChooseHouse.setLayoutManager(linearLayoutManager1);
        mHouseContentData = new ArrayList<>();
        mHouseContentAdapter = new CommonAdapter<jjz.fjz.com.fangjinzhou.bean.SearchHouseBean>(getContext(mRvContentChooseHouse), R.layout.item_shape_round_rectangle, mHouseContentData) {
            @Override
            protected void convert(ViewHolder holder, jjz.fjz.com.fangjinzhou.bean.SearchHouseBean bean, int position) {
                holder.setText(R.id.mTv_round_content_name, bean.getName());
                holder.setTag(R.id.mTv_round_content_name, bean);

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
                AutoLayout.auto(itemView);
            }
        };
        mRvContentChooseHouse.setAdapter(mHouseContentAdapter);
        mHouseContentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping any house chip opens the house picker with the whole current selection.
                chooseHouse(view);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mEtChooseLeader = $(R.id.mEt_choose_leader);
        mEtLeaderTel = $(R.id.mEt_leader_tel);
        // When no user is logged in, the login screen is opened and none of the prefill below
        // runs, so the leader fields and both lists stay empty.
        if (!UserUtil.isLogin(getContext(getCurrentFocus()))) {
            openActivity(LoginActivity.class);
        } else {
            //获取用户信息
            String userName = ACache.get(getContext(getCurrentFocus())).getAsString(getString(R.string.my_user_name));
            String userTel = ACache.get(getContext(getCurrentFocus())).getAsString(getString(R.string.my_user_tel));
            // Missing cached name or phone only shows a warning; the leader fields stay blank and
            // the extra below is still loaded.
            if (StringUtils.isEmpty(userName, userTel)) {
                showMsg("用户信息错误，请重新登录");
            } else {
                //设置用户信息
                mEtChooseLeader.setText(userName);
                mEtLeaderTel.setText(userTel);
            }
            // An optional earlier RequestCommitBean, stored under the same R.string.id key that
            // every extra in this screen uses, is turned back into editable lists.
            RequestCommitBean extra = (RequestCommitBean) getIntent().getSerializableExtra(getString(R.string.id));
            if (extra != null) {
                //加载已有的客户列表
                List<RequestCommitBean.MyBasePersonBean> clientList = extra.getClientList();
                if (clientList != null && !clientList.isEmpty()) {
                    // Each request client is copied into a new BasePersonBean, keeping name,
                    // mobile and sex, so the adapter's list never holds the request's own objects.
                    for (RequestCommitBean.MyBasePersonBean bean : clientList) {
                        BasePersonBean client = new BasePersonBean();
                        client.setName(bean.getName());
                        client.setMobile(bean.getMobile());
                        client.setSex(bean.getSex());
                        mClientContentData.add(client);
                    }
                    mClientContentAdapter.notifyDataSetChanged();
                    // A filled list hides the tips text and shows the chips; an empty one does the
                    // reverse.
                    if (!mClientContentAdapter.getDatas().isEmpty()) {
                        $(R.id.mTv_tips_client).setVisibility(View.GONE);
                        mRv_content_choose_client.setVisibility(View.VISIBLE);
                    } else {
                        $(R.id.mTv_tips_client).setVisibility(View.VISIBLE);
                        mRv_content_choose_client.setVisibility(View.GONE);
                    }
                }

                //加载已有的选择房源列表

                List<Integer> estateIds = extra.getEstateIds();
                List<String> estateNames = extra.getEstateNames();
                if (estateIds != null && estateNames != null && !estateIds.isEmpty() && !estateNames.isEmpty()) {
                    // Ids and names are paired by index, so entry i of one list goes with entry i
                    // of the other; when the sizes differ nothing is added, but the adapter is
                    // still notified and the placeholder stays visible.
                    if (estateIds.size() == estateNames.size()) {
                        for (int i = 0; i < estateIds.size(); i++) {
                            jjz.fjz.com.fangjinzhou.bean.SearchHouseBean bean = new jjz.fjz.com.fangjinzhou.bean.SearchHouseBean();
                            bean.setId(estateIds.get(i));
                            bean.setName(estateNames.get(i));
                            mHouseContentData.add(bean);
                        }
                    }
                    mHouseContentAdapter.notifyDataSetChanged();
                    if (!mHouseContentAdapter.getDatas().isEmpty()) {
                        $(R.id.mTv_user_commit1_house).setVisibility(View.GONE);
                        mRvContentChooseHouse.setVisibility(View.VISIBLE);
                    } else {
                        $(R.id.mTv_user_commit1_house).setVisibility(View.VISIBLE);
                        mRvContentChooseHouse.setVisibility(View.GONE);
                    }
                }

                try {
                    // Logs the loaded extra; any exception from toString is caught and printed so
                    // loading is not interrupted.
                    Log.i("加载数据：", "extra=" + extra.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    @Override
    public void showMsg(String msg) {
        // Each message is shown twice: as a warning snackbar dropping from the top of the rl view,
        // and as a dialog whose callback does nothing.
        TSnackbar.make($(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING)
                .show();

        MyDailog.create("注意！", msg, this, new MyDailog.NeedDoThing() {
            @Override
            public void mustDoThings() {
            }
        });
    }

    @Override
    public void gotoLogin() {
        UserUtil.gotoLogin(this);
    }

    @Override
    public void commitOK() {
        finish();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_commit1;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Opens the person search with request code 2; onActivityResult treats code 2 as a new leader.
     */
    public void chooseUser(View view) {
        Intent start4Result = new Intent(this, SearchPersonActivity.class);
        startActivityForResult(start4Result, 2);
    }

    public void chooseClient(View view) {
        // The current clients are converted into DataBean items inside a DataBeanX wrapper, the
        // form AddClientListActivity receives, so the editor opens with the existing list.
        PersonBean.DataBeanX clientData = new PersonBean.DataBeanX();
        List<PersonBean.DataBeanX.DataBean> clients = new ArrayList<>();
        for (BasePersonBean next : mClientContentData) {
            PersonBean.DataBeanX.DataBean client = new PersonBean.DataBeanX.DataBean(next.getName(), next.getMobile(), next.getSex());
            clients.add(client);
        }
        clientData.setData(clients);
        Bundle bundle = new Bundle();
        bundle.putSerializable(getString(R.string.id), clientData);
        Intent start4Result = new Intent(this, AddClientListActivity.class);
        start4Result.putExtras(bundle);
        // Request code 17 is the one onActivityResult maps back to the client list; changing it
        // here means changing that case too.
        startActivityForResult(start4Result, 17);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the current selections stay unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    if (data != null) {
                        // Only a non-null leader overwrites the fields, and both name and phone
                        // are replaced together.
                        PersonBean.DataBeanX.DataBean leader = (PersonBean.DataBeanX.DataBean) data.getSerializableExtra(getString(R.string.id));
                        if (leader != null) {
                            mEtChooseLeader.setText(leader.getName());
                            mEtLeaderTel.setText(leader.getMobile());
                        }
                    }
                    break;
                case 3:
                    if (data != null) {
                        // The returned list replaces the whole selection: the list is cleared
                        // first, so houses dropped in the picker disappear here too.
                        ArrayList<jjz.fjz.com.fangjinzhou.bean.SearchHouseBean> houseData = (ArrayList<jjz.fjz.com.fangjinzhou.bean.SearchHouseBean>) data.getSerializableExtra(getString(R.string.id));
                        if (houseData != null) {
                            mHouseContentData.clear();
                            for (jjz.fjz.com.fangjinzhou.bean.SearchHouseBean bean : houseData) {
                                // Each house is copied with name, id and aheadHour, so the
                                // adapter's list holds its own objects and not the returned ones.
                                jjz.fjz.com.fangjinzhou.bean.SearchHouseBean copy = new jjz.fjz.com.fangjinzhou.bean.SearchHouseBean();
                                copy.setName(bean.getName());
                                copy.setId(bean.getId());
                                copy.setAheadHour(bean.getAheadHour());
                                mHouseContentData.add(copy);
                            }
                            mHouseContentAdapter.notifyDataSetChanged();
                            Log.i("notifyData", String.format("position=%s，data=%s", mHouseContentAdapter.getDatas().size(), mHouseContentData.toString()));
                            // Same placeholder switch as in initView: an empty result shows the
                            // house tips text again.
                            if (!mHouseContentAdapter.getDatas().isEmpty()) {
                                $(R.id.mTv_user_commit1_house).setVisibility(View.GONE);
                                mRvContentChooseHouse.setVisibility(View.VISIBLE);
                            } else {
                                $(R.id.mTv_user_commit1_house).setVisibility(View.VISIBLE);
                                mRvContentChooseHouse.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case 17:
                    if (data != null) {
                        PersonBean.DataBeanX clientData = (PersonBean.DataBeanX) data.getSerializableExtra(getString(R.string.id));
                        if (clientData != null) {
                            // The returned list fully replaces the clients; since addAll puts
                            // DataBean objects straight into the BasePersonBean list, DataBean
                            // must be a BasePersonBean type.
                            mClientContentData.clear();
                            List<PersonBean.DataBeanX.DataBean> clients = clientData.getData();
                            if (clients == null) {
                                // No list comes back as an empty one: the cleared list is shown.
                                clients = new ArrayList<>();
                            }
                            mClientContentData.addAll(clients);
                            mClientContentAdapter.notifyDataSetChanged();
                            Log.i("notifyData", String.format("position=%s，data=%s", mClientContentAdapter.getDatas().size(), clients.toString()));
                            // With an empty result the chips are hidden and the client tips text
                            // is shown again.
                            if (!mClientContentAdapter.getDatas().isEmpty()) {
                                $(R.id.mTv_tips_client).setVisibility(View.GONE);
                                mRv_content_choose_client.setVisibility(View.VISIBLE);
                            } else {
                                $(R.id.mTv_tips_client).setVisibility(View.VISIBLE);
                                mRv_content_choose_client.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
            }
        }
        // The base class still gets every result after this handling, including unknown request
        // codes and cancelled results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void chooseHouse(View view) {
        Bundle bundle = new Bundle();
        // The live selection list is put in the bundle, so the picker starts from what is shown;
        // request code 3 brings the answer back to onActivityResult.
        bundle.putSerializable(getString(R.string.id), mHouseContentData);
        Intent start4Result = new Intent(this, SearchHouseActivity.class);
        start4Result.putExtras(bundle);
        startActivityForResult(start4Result, 3);
    }

    public void updateComitData(View view) {
        // Checks run in a fixed order (clients, leader name and phone, houses, due time, head
        // count), and only the first failing one is reported.
        if (mClientContentData != null && !mClientContentData.isEmpty()) {
            // Leader name and phone are checked together through StringUtils.isEmpty before any
            // house or time checks.
            if (StringUtils.isEmpty(mEtChooseLeader.getText().toString(), mEtLeaderTel.getText().toString())) {
                showMsg("带看人信息为空不能报备！");
                return;
            }
            if (mHouseContentData != null && !mHouseContentData.isEmpty()) {
                if (DueTime != null) {
                    // The head count comes from the editText field; its emptiness is checked here,
                    // and StringUtils.toInt converts it later.
                    if (StringUtils.isEmpty(((EditText) $(R.id.editText)).getText().toString())) {
                        showMsg("必须有到按人数才能报备");
                    } else {
                        RequestCommitBean bean = new RequestCommitBean();
                        ArrayList<RequestCommitBean.MyBasePersonBean> personBeans = new ArrayList<>();
                        // Each client is copied into the request type with its mobile passed
                        // through StringUtils.formatPhone, the same formatting the leader phone
                        // gets below.
                        for (BasePersonBean client : mClientContentData) {
                            RequestCommitBean.MyBasePersonBean personBean = new RequestCommitBean.MyBasePersonBean();
                            personBean.setName(client.getName());
                            personBean.setMobile(StringUtils.formatPhone(client.getMobile()));
                            personBean.setSex(client.getSex());
                            personBeans.add(personBean);
                        }
                        bean.setClientList(personBeans);
                        bean.setDaikanName(mEtChooseLeader.getText().toString());
                        bean.setDaikanMobile(StringUtils.formatPhone(mEtLeaderTel.getText().toString()));
                        ArrayList<Integer> ids = new ArrayList<>();
                        // Only the ids of the chosen houses are sent; names and aheadHour stay on
                        // this screen.
                        for (jjz.fjz.com.fangjinzhou.bean.SearchHouseBean house : mHouseContentData) {
                            ids.add(house.getId());
                        }
                        bean.setEstateIds(ids);
                        // Milliseconds become seconds by long division, which drops the remainder:
                        // 90000 ms is sent as 90, and 1999 ms as 1. DueTime is known to be
                        // non-null at this point, so the unboxing cannot fail.
                        bean.setDueTime(DueTime / 1000);
                        bean.setDueNum(StringUtils.toInt(((EditText) $(R.id.editText)).getText().toString()));
                        bean.setComment(((EditText) $(R.id.mEt_commit_comment)).getText().toString());
                        // The presenter takes over from here and reports back through
                        // showProgress, dismissProgress, showMsg, gotoLogin or commitOK; commitOK
                        // closes the screen.
                        mPresenter.submitCommitData(bean);
                    }
                } else {
                    showMsg("必须有到按时间才能报备");
                }
            } else {
                showMsg("必须有楼盘信息才能报备！");
            }

        } else {
            showMsg("必须有客户信息才能报备！");
        }

    }
}
