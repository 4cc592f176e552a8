/*
 * Loads current mortgage rates and computes repayment schedules for the loan calculator. initData
 * requests two rate types, 0 and 1, and sends each to its own view method. The two calculate
 * methods take the loan amount in units of ten thousand. They get monthly figures from BankRefund,
 * build a HouseMoneyNeedPay with the monthly amounts, the total repaid and the interest, and pass
 * it to model.loadResult.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import com.quabetro.achengutils.gsonutil.GsonUtils;
import com.kymjs.rxvolley.client.HttpParams;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import jjz.fjz.com.fangjinzhou.bean.HouseRate;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.utils.Arith;
import jjz.fjz.com.fangjinzhou.utils.BankRefund;
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback;
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.HouseMoneyCalculatorViewCon;

public class HouseMoneyCalculatorPre extends BasePresenter<HouseMoneyCalculatorViewCon> {

    public HouseMoneyCalculatorPre(HouseMoneyCalculatorViewCon model) {
        super(model);
    }

    @Override
    public void initData() {
        // The two requests are independent and may finish in any order, since each routes its
        // result by its own type.
        getHouseRate(0);
        getHouseRate(1);
    }

    /**
     * Uses plain HttpParams, not MyHttpParams, so only the type value is sent.
     */
    private void getHouseRate(final int type) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        MyRxVolleyUtil.get("https://house.property-app.example/app/api/rate/v0/get", params, new MyHttpCallback() {
            @Override
            public void notLogin(String t) {
                super.notLogin(t);
            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                HouseRate bean = GsonUtils.toBean(t,HouseRate.class);
                // Type 0 goes to the personal-rate view and type 1 to the business-rate view. Any
                // other value is parsed but dropped.
                if (type == 0){
                    model.loadHousePersonRate(bean.getData());
                }else if (type == 1){
                    model.loadHouseBusinessRate(bean.getData());
                }
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
                model.showMsg(msg);
            }
        });
    }

    /**
     * allMoney * 10000 is computed in int, so it stays exact only while allMoney is at most
     * 214748.
     */
    public void calculateEqualPrincipal(final int allMoney, int year, double rate) {
        final HouseMoneyNeedPay bean = new HouseMoneyNeedPay();
        bean.monthsMoney = new ArrayList<>();
        bean.allMoney = new BigDecimal(0);
        // Each principalBack call adds one month's payment to the list and to the running total.
        // The bean is read right after principal returns, so only months reported before that
        // point are counted.
        BankRefund.principal(allMoney*10000, rate, year,
                new BankRefund.CallBack() {
                    @Override
                    public void principalBack(double monthRes) {
                        bean.monthsMoney.add(monthRes);
                        bean.allMoney = bean.allMoney.add(new BigDecimal(monthRes));
                    }
                });
        // Interest is the total repaid minus the principal. For example, a total of 1,570,665.6 on
        // allMoney 100 gives 1,570,665.6 − 1,000,000 = 570,665.6, passed through Arith.round with
        // scale 2.
        bean.allUpMoney = new BigDecimal(Arith.round(bean.allMoney.subtract(new BigDecimal(allMoney*10000)).doubleValue(),2));
        model.loadResult(bean);
    }

    /**
     * Unlike calculateEqualPrincipal, monthsMoney here holds a single value, the one amount paid
     * every month.
     */
    public void calculateEqualPayments(final int allMoney, int year, double rate) {
        final HouseMoneyNeedPay bean = new HouseMoneyNeedPay();
        // The value returned by BankRefund.interest is used as the repeated monthly payment: it is
        // stored as the only month and multiplied by the number of months.
        double interest = BankRefund.interest(allMoney * 10000, rate,year);
        bean.monthsMoney = new ArrayList<>();
        bean.monthsMoney.add(interest);
        // The total is that monthly amount times year * 12 months. For example, 6544.44 over 20
        // years gives 6544.44 × 240 = 1,570,665.6.
        bean.allMoney = new BigDecimal(Arith.round(Arith.mul(interest,year*12),2));
        bean.allUpMoney = new BigDecimal(Arith.round(bean.allMoney.subtract(new BigDecimal(allMoney*10000)).doubleValue(),2));
        model.loadResult(bean);
    }

    /**
     * Holds the calculator result that is passed to the view; it is a non-static inner class, so
     * each instance also holds a reference to its presenter.
     */
    public class HouseMoneyNeedPay implements Serializable{
        public BigDecimal allMoney;
        public ArrayList<Double> monthsMoney;
        public BigDecimal allUpMoney;//总利息

        @Override
        public String toString() {
            return "HouseMoneyNeedPay{" +
                    "allMoney=" + allMoney +
                    ", monthsMoney=" + monthsMoney +
                    ", allUpMoney=" + allUpMoney +
                    '}';
        }
    }
}
