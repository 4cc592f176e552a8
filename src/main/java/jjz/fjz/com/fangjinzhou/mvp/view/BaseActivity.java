package jjz.fjz.com.fangjinzhou.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;

/**
 * Base of every screen. onCreate sets the layout, creates the presenter, lets the screen bind its
 * views and events, then has the presenter load its data. MyApp keeps the activity in its list
 * while it lives (through lifecycle callbacks), so MyApp.finishAll can close the app.
 */
public abstract class BaseActivity<T extends BasePresenter, M extends BaseViewController> extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();
    protected T mPresenter;

    protected abstract T initPresenter();

    protected abstract void initEvent();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract int setLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setLayoutId() != 0) {
            setContentView(setLayoutId());
        }
        mPresenter = initPresenter();
        initView(savedInstanceState);
        initEvent();
        if (mPresenter != null) {
            mPresenter.initData();
        }
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V $(int id) {
        return (V) findViewById(id);
    }

    public Context getContext() {
        return this;
    }

    /**
     * The context of the given view, or this activity when the view is null (nothing focused).
     */
    public Context getContext(View v) {
        return v == null ? this : v.getContext();
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(extras);
        startActivity(intent);
    }
}
