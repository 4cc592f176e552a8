package jjz.fjz.com.fangjinzhou.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;

/**
 * Base of the main screen's tabs. onCreateView creates the presenter, lets the tab build its root
 * view, then has the presenter load its data.
 */
public abstract class BaseFragment<T extends BasePresenter, M extends BaseViewController> extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected T mPresenter;
    protected LayoutInflater mInflater;
    protected View rootView;

    protected abstract T initPresenter();

    protected abstract View initView(LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mPresenter = initPresenter();
        rootView = initView(inflater, savedInstanceState);
        mPresenter.initData();
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public <V extends View> V $(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * The context of the given view, or the activity when the view is null.
     */
    public Context getContext(View v) {
        return v == null ? getActivity() : v.getContext();
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    protected void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(extras);
        startActivity(intent);
    }
}
