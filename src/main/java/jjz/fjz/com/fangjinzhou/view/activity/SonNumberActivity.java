/*
 * Lists sub-accounts in a pull-to-refresh list with keyword search, paging and deletion.
 * onRefresh, which onResume also runs, clears the adapter and asks the presenter for page 1 using
 * the search box text. Load-more raises the presenter's page counter and requests that page, and
 * results come back through loadSonNumberData or noMore. Deleting goes through a confirmation
 * dialog and keeps a copy of the list without the chosen row in delTmpData. The adapter is rebuilt
 * from that copy only when delSonNUmberOk is called.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.widgets.MyDailog;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

import java.util.ArrayList;
import java.util.List;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.adapter.SonNumberAdapter;
import jjz.fjz.com.fangjinzhou.bean.SonNumberBean;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.utils.UserUtil;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.SonNumberActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.SonNumberActivityViewController;

public class SonNumberActivity extends BaseActivity<SonNumberActivityPresenter, SonNumberActivityViewController> implements SonNumberActivityViewController, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private SonNumberAdapter adapter;
    /**
     * The list as it will look after the pending delete; delSonNUmberOk reloads the adapter from
     * it.
     */
    private List<SonNumberBean.DataBeanX.DataBean> delTmpData;


    private Dialog dialog;
    private BuildBean dialogBean;
    private EasyRecyclerView mEvContent;
    private EditText mEtSonKeyword;


    @Override
    public void showProgress() {
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true);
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
    protected SonNumberActivityPresenter initPresenter() {
        return new SonNumberActivityPresenter(this);
    }

    @Override
    protected void initEvent() {
        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        $(R.id.mTv_title1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(AddSonNumberActivity.class);
            }
        });

        mEtSonKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Accepts the keyboard's search action or a hardware Enter. keyEvent is checked
                // for null because editor actions may arrive without a key event, and returning
                // true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    adapter.clear();
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AutoLayout.auto(this);
        ((TextView) $(R.id.mTv_title2)).setText(R.string.title_son_number);
        $(R.id.mTv_title2).setVisibility(View.VISIBLE);
        Drawable rightDrawable = getResources().getDrawable(R.mipmap.ic_add);
        // setCompoundDrawables draws nothing unless bounds are set, so the add icon gets a fixed
        // 52×52 pixel box.
        rightDrawable.setBounds(0, 0, 52, 52);
        ((TextView) $(R.id.mTv_title1)).setCompoundDrawables(null, null, rightDrawable, null);
        ((TextView) $(R.id.mTv_title1)).setText("");
        mEvContent = $(R.id.mEv_content);
        mEtSonKeyword = $(R.id.mEt_son_keyword);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(mEvContent));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mEvContent.setLayoutManager(layoutManager);
        mEvContent.setRefreshListener(this);
        adapter = new SonNumberAdapter(getContext(mEvContent),this);
        mEvContent.setAdapter(adapter);

        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page counter is incremented and stored on the presenter before the call,
                // e.g. from 3 to 4, so the next load-more asks for 5.
                mPresenter.getSonNumberData(mEtSonKeyword.getText().toString(), mPresenter.page = mPresenter.page + 1);
            }
        });

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_son_number;
    }


    @Override
    public void onRefresh() {
        // Clearing first means the page-1 result replaces the list instead of being appended after
        // the old rows.
        adapter.clear();
        mPresenter.getSonNumberData(mEtSonKeyword.getText().toString(),1);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.mBt_son_number_del:
                MyDailog.create("一定要删除子账号吗？", "子账号一旦删除，子账号内数据资料全部丢失且不可找回，一定非要删除子账号吗？", this, new MyDailog.NeedDoThing() {
                    @Override
                    public void mustDoThings() {
                        // The tag on the delete button carries the row's account id and its
                        // adapter position.
                        SonNumberBean.DataBeanX.DataBean.Tag tag = (SonNumberBean.DataBeanX.DataBean.Tag) v.getTag();
                        Integer id = tag.getId();
                        Integer position = tag.getPosition();
                        //预先删除: getAllData() is a copy; the list is rebuilt from it once the server confirms
                        delTmpData = adapter.getAllData();
                        // intValue() is needed: passing the Integer itself would pick
                        // List.remove(Object) and look for an equal element instead of removing by
                        // index.
                        delTmpData.remove(position.intValue());
                        mPresenter.delSonNumber(id);
                    }
                });
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        // Messages appear as a warning-styled snackbar dropping from the top of the rl layout.
        TSnackbar.make($(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show();
    }

    @Override
    public void gotoLogin() {
        UserUtil.gotoLogin(this);
    }

    @Override
    public void noMore() {
        // Stops further load-more requests; the following addAll adds no rows.
        adapter.stopMore();
        loadSonNumberData(new ArrayList<SonNumberBean.DataBeanX.DataBean>());
    }

    @Override
    public void loadSonNumberData(List<SonNumberBean.DataBeanX.DataBean> data) {
        adapter.addAll(data);
    }

    @Override
    public void delSonNUmberOk() {
        // Rebuilds the list from the copy made in onClick, so the row disappears only after the
        // presenter reports success.
        adapter.clear();
        adapter.addAll(delTmpData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list, for example after returning from
        // AddSonNumberActivity.
        onRefresh();
    }

}
