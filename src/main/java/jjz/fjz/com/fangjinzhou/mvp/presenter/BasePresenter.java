/*
 * Holds one view controller, given at construction, for subclasses that load their data through
 * initData.
 */
package jjz.fjz.com.fangjinzhou.mvp.presenter;

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

/**
 * 控制器基类
 */

public abstract class BasePresenter<D extends BaseViewController>{
    public D model;

    public BasePresenter(D model) {
        this.model = model;
    }

    public abstract void initData();
}
