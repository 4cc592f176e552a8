/*
 * View contract for a property detail screen, built on MyBaseViewController. The presenter reads
 * the id with getHousePropertyId, loads the detail, toggles progress, and confirms when a favorite
 * is added or removed.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import android.content.Context;

import jjz.fjz.com.fangjinzhou.bean.HousePropertyDetailBean;

public interface HousePropertyDetailActivityViewController extends MyBaseViewController {

    /**
     * Returns an Integer, so it may be null and must be checked before use as an id.
     */
    Integer getHousePropertyId();

    void loadHousePropertyDetail(HousePropertyDetailBean.DataBean housePropertyDetail);

    void showProgress();

    void dismissProgress();

    void addFavoriteOk();

    void delFavoriteOk();

    @Override
    void showMsg(String msg);

    @Override
    Context getContext();

    @Override
    void showEmpty();
}
