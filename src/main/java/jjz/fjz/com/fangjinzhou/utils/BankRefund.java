package jjz.fjz.com.fangjinzhou.utils;

import java.math.BigDecimal;

/**
 * 等额本息 / 等额本金 工具类
 */

public class BankRefund {
    public interface CallBack {
        void principalBack(double money);
    }

    /**
     * 等额本金计算借款每月应还款数
     *
     * @param totalMoney 总贷款额
     * @param rate       年利率（0.06表示6%）
     * @param year       还款年限（5，表示5年）
     * @param callBack   每月还款值回调
     */
    public static void principal(int totalMoney, double rate, int year, CallBack callBack) {
        int totalMonth = year * 12;
        double monthPri = (double) totalMoney / totalMonth;
        double monRate = resMonthRate(rate);
        //月利率
        monRate = new BigDecimal(monRate).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Each month repays monthPri of principal plus interest on what is still owed. For
        // example, 120000 at 0.06 over 10 years gives 1600.00, then 1595.00, falling by 5 each
        // month. A year of 0 gives no callbacks.
        for (int i = 1; i <= totalMonth; i++) {
            //每月还款数
            double monthRes = monthPri + (totalMoney - ((i - 1) * monthPri)) * monRate;
            monthRes = new BigDecimal(monthRes).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            callBack.principalBack(monthRes);
        }
    }

    /**
     * 等额本息计算获得还贷每月的本息额
     *
     * @param totalMoney 总贷款额
     * @param rate       年利率（0.06表示6%）
     * @param year       还款年限（5，表示5年）
     * @return 每月本息还款值
     */
    public static double interest(int totalMoney, double rate, int year) {
        double monRate = resMonthRate(rate);
        //月利息
        double monInterest = totalMoney * monRate * Math.pow((1 + monRate), year * 12) / (Math.pow((1 + monRate), year * 12) - 1);
        // With rate 0 or year 0 the formula divides by zero, and new BigDecimal then throws
        // NumberFormatException. Unlike principal(), the monthly rate is not rounded to 6 places
        // here.
        return new BigDecimal(monInterest).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double resMonthRate(double rate) {
        return rate / 12;
    }
}
