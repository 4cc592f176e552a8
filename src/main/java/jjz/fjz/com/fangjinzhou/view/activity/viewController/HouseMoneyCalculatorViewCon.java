/*
 * View contract for the calculator. The presenter supplies separate lists of business and personal
 * HouseRate entries, delivers a computed result, and reports messages.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import java.util.List;

import jjz.fjz.com.fangjinzhou.bean.HouseRate;
import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.HouseMoneyCalculatorPre;

public interface HouseMoneyCalculatorViewCon extends BaseViewController {
    void loadHouseBusinessRate(List<HouseRate.DataBean> content);

    void loadHousePersonRate(List<HouseRate.DataBean> content);

    /**
     * The result type is nested in HouseMoneyCalculatorPre, so this interface depends on that
     * presenter class.
     */
    void loadResult(HouseMoneyCalculatorPre.HouseMoneyNeedPay houseMoneyNeedPay);

    void showMsg(String str);
}
