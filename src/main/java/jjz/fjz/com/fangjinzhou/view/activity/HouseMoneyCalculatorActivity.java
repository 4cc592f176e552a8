/*
 * Runs a mortgage calculator screen whose state is a set of choice indexes: down-payment ratio,
 * loan term, rate-list position, rate type and repayment method. Rate entries come from
 * loadHousePersonRate and loadHouseBusinessRate, and these fill parallel value and display lists.
 * The public choose* methods take a View and open single-choice dialogs that update one index and
 * its label. calculateAllMoney reads the loan total and sends years, rate fraction and amount to
 * the presenter for the chosen method. Results come back through loadResult. When a rate list is
 * missing, a rate or calculate action calls mPresenter.initData and shows a wait message instead
 * of going on.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.utils.StringUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.bean.HouseRate;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.HouseMoneyCalculatorPre;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.HouseMoneyCalculatorViewCon;

public class HouseMoneyCalculatorActivity extends BaseActivity<HouseMoneyCalculatorPre,HouseMoneyCalculatorViewCon> implements HouseMoneyCalculatorViewCon{

    private Dialog progressDailog;
    private RadioGroup mRgRateType;
    /**
     * This is null until a ratio is picked. Index 0 means 20% and index 6 means 80%.
     */
    private Integer firstPayIndex;
    /**
     * This is an index into the 1–30 year list, so 19 is "20 年". The presenter receives yearIndex
     * + 1.
     */
    private Integer yearIndex = 19;
    /**
     * The house price parsed from the price field, which falls back to -1 when it can't be parsed.
     */
    private int houseMoney;
    /**
     * This indexes whichever list mRateType selects. It stays null until a list has loaded and a
     * type is selected or a rate is picked.
     */
    private Integer rateIndex;
    /**
     * 0 selects ratePersonData and 1 selects rateBusinessData.
     */
    private Integer mRateType;
    private List<HouseRate.DataBean> ratePersonData;
    private List<HouseRate.DataBean> rateBusinessData;
    /**
     * These lists line up with the data lists by index, so a dialog position can be used on either
     * one.
     */
    private List<String> ratePersonShow;
    private List<String> rateBusinessShow;
    /**
     * 0 runs getEqualPayments and 1 runs getEqualPrincipal. It is set only by the radio-group
     * listener below.
     */
    private Integer mCalculateType;

    @Override
    protected HouseMoneyCalculatorPre initPresenter() {
        return new HouseMoneyCalculatorPre(this);
    }

    @Override
    protected void initEvent() {
        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRgRateType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching the type resets the rate to the middle entry of that list, e.g. 9
                // entries give index 4. If the list hasn't loaded yet, rateIndex and the label
                // keep their old values.
                switch (checkedId){
                    case R.id.mRb_person_rate:
                        mRateType = 0;
                        if (ratePersonData != null && !ratePersonData.isEmpty()) {
                            rateIndex = ratePersonData.size()/2;
                            ((TextView) $(R.id.mTv_rate_detail)).setText(String.format("%s %%",ratePersonData.get(rateIndex).getValue()));
                        }
                        break;
                    default:
                        mRateType = 1;
                        if (rateBusinessData != null &&!rateBusinessData .isEmpty()){
                            rateIndex = rateBusinessData.size()/2;
                            ((TextView) $(R.id.mTv_rate_detail)).setText(String.format("%s %%",rateBusinessData.get(rateIndex).getValue()));
                        }
                        break;
                }
            }
        });
        // The listener is attached first, so this check can run it and set the starting rate type.
        mRgRateType.check(R.id.mRb_person_rate);
        RadioGroup mRgCalculateType = $(R.id.mRg_calculate_type);
        mRgCalculateType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.mRb_money_no:
                        mCalculateType = 0;
                        break;
                    default:
                        mCalculateType = 1;
                        break;
                }
            }
        });
        // calculateAllMoney unboxes mCalculateType, so this initial check must leave it non-null
        // before any calculation.
        mRgCalculateType.check(R.id.mRb_money_no);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AutoLayout.auto(this);
        $(R.id.mTv_title1).setVisibility(View.GONE);
        ((TextView)$(R.id.mTv_title2)).setText(R.string.title_house_money_calculator);
        $(R.id.mTv_title2).setVisibility(View.VISIBLE);
        mRgRateType = $(R.id.mRg_rate_type);
        final EditText mEtHouseMoney = $(R.id.mEt_house_money);
        // The down-payment label is recomputed on every edit of the price field.
        mEtHouseMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateFirstPayNum(s.toString());
            }
        });
    }

    private void calculateFirstPayNum(String s) {
        // Empty text leaves houseMoney and the label unchanged.
        if (s!=null && 0!=s.length()) {
            houseMoney = StringUtils.toInt(s, -1);
            // Picking a ratio later does not refresh the label. Only the next edit of the price
            // does. For example, price 100 with index 1 gives 100 * 3 / 10 = 30.0, shown as "￥30.0
            // 万".
            if (firstPayIndex!=null) {
                // choice index 0 stands for a 20% down payment, each further index adds 10%
                ((TextView) $(R.id.mTv_first_pay_show)).setText(String.format("￥%s 万", (float) houseMoney * (firstPayIndex + 2) / 10));
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        TSnackbar snackbar = TSnackbar.make($(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN);
        snackbar.setPromptThemBackground(Prompt.WARNING);
        snackbar.show();
    }

    @Override
    public void loadHousePersonRate(List<HouseRate.DataBean> rates) {
        // Each call replaces both lists. Every display entry is the value plus " %", e.g. 3.25
        // becomes "3.25 %".
        ratePersonData = rates;
        ratePersonShow = new ArrayList<>();
        for (int i=0;i<rates.size();i++){
            ratePersonShow.add(rates.get(i).getValue() + " %");
        }
    }

    @Override
    public void loadHouseBusinessRate(List<HouseRate.DataBean> rates) {
        // This mirrors loadHousePersonRate for the business list, keeping display and data lists
        // index-aligned.
        rateBusinessData = rates;
        rateBusinessShow = new ArrayList<>();
        for (int i=0;i<rates.size();i++){
            rateBusinessShow.add(rates.get(i).getValue()+" %");
        }
    }

    /**
     * Totals are rounded to 2 decimals half-up, e.g. 1234.565 becomes 1234.57. Only the first
     * entry of monthsMoney is shown. The progress dialog exists only on the getEqualPrincipal path,
     * hence the null check.
     */
    @Override
    public void loadResult(HouseMoneyCalculatorPre.HouseMoneyNeedPay all) {
        ((TextView)$(R.id.mTv_every_month)).setText(String.format("￥%s 元",all.monthsMoney.get(0)));
        ((TextView)$(R.id.mTv_all_money)).setText(String.format("￥%s 元", all.allMoney.divide(new BigDecimal("1"),2,BigDecimal.ROUND_HALF_UP).doubleValue()));
        ((TextView)$(R.id.mTv_all_up_money)).setText(String.format("￥%s 元",all.allUpMoney.divide(new BigDecimal("1"),2,BigDecimal.ROUND_HALF_UP).doubleValue()));
        if (progressDailog !=null && progressDailog.isShowing()){
            progressDailog.dismiss();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_house_money_calculator;
    }

    public void chooseFirstPay(View view){
        // Null means no ratio has been chosen yet, so the dialog preselects index 0 ("2成").
        // The order must stay in step with the (index + 2) / 10 formula in calculateFirstPayNum.
        String[] data = {"2成","3成","4成","5成","6成","7成","8成"};
        DialogUIUtils.showSingleChoose(this, "选择首付", firstPayIndex==null ? 0 : firstPayIndex, data, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int which) {
                ((TextView)$(R.id.mTv_first_pay)).setText(text);
                // `which` is the dialog position, so it maps straight onto the (index + 2) / 10
                // ratio.
                firstPayIndex = which;
            }
        }).show();
    }

    public void chooseYear(View view){
        // The default of 19 makes the dialog preselect "20 年" before any choice is made.
        if (yearIndex ==null){
            yearIndex = 19;
        }
        ArrayList<String> data = new ArrayList<>();
        // i runs from 1 to 30, giving 30 entries, so position k is "k+1 年".
        for (int i=1;i<31;i++){
            data.add(i+" 年");
        }
        DialogUIUtils.showSingleChoose(this, "选择年限", yearIndex, data.toArray(new String[data.size()]), new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int which) {
                ((TextView)$(R.id.mTv_year_limit)).setText(text);
                yearIndex = which;
            }
        }).show();
    }

    public void chooseRate(View view){
        // The dialog needs both lists loaded. If either is missing, a load is requested and no
        // dialog opens.
        if (ratePersonData==null || ratePersonData.isEmpty() || rateBusinessData==null || rateBusinessData.isEmpty()){
            mPresenter.initData();
            showMsg("数据正在初始化，请稍后！");
        }else {
            String[] rateItems;
            // The type is read from the radio group here, and mRateType is set again so it matches
            // the list whose items are shown.
            switch (mRgRateType.getCheckedRadioButtonId()) {
                case R.id.mRb_person_rate:
                    mRateType = 0;
                    // The array is sized to the list, so toArray fills it.
                    rateItems = new String[ratePersonData.size()];
                    rateItems = ratePersonShow.toArray(rateItems);
                    break;
                default:
                    mRateType = 1;
                    rateItems = new String[rateBusinessData.size()];
                    rateItems = rateBusinessShow.toArray(rateItems);
                    break;
            }
            String title;
            if (mRateType==0){
                title = "公积金贷款利率";
            }else{
                title = "商业贷款利率";
            }
            // The dialog preselects the rate in use, or the middle entry while none is. Only a tap
            // changes the rate, so closing the dialog keeps the rate the label shows.
            DialogUIUtils.showSingleChoose(this, title, rateIndex == null ? rateItems.length / 2 : rateIndex, rateItems, new DialogUIItemListener() {
                @Override
                public void onItemClick(CharSequence text, int which) {
                    ((TextView) $(R.id.mTv_rate_detail)).setText(text);
                    rateIndex = which;
                }
            }).show();
        }
    }

    public void calculateAllMoney(View view){
        // Any value other than 0 or 1 runs neither calculation.
        switch (mCalculateType){
            case 0:
                getEqualPayments();
                break;
            case 1:
                getEqualPrincipal();
                break;
        }
    }

    private void getEqualPrincipal() {
        // The loan total comes from its own field, separate from the house price field, and -1
        // marks input that could not be parsed.
        int allMoney = StringUtils.toInt(((EditText)$(R.id.mEt_house_money_all)).getText().toString(),-1);
        if (allMoney==-1){
            showMsg("请输入正确的贷款总额");
        }else if(ratePersonData==null || ratePersonData.isEmpty() || rateBusinessData==null || rateBusinessData.isEmpty()){
            mPresenter.initData();
            showMsg("数据正在初始化，请稍后！");
        }else{
            // rateIndex can still be null if no list had loaded when the type was selected and no
            // rate was picked.
            if (rateIndex==null){
                showMsg("请选择贷款利率！");
            }else{
                Double ratePercent;
                // mRateType decides which list rateIndex indexes. Both are updated together in
                // the listener and in chooseRate.
                if (mRateType==0){
                    ratePercent = ratePersonData.get(rateIndex).getValue();
                }else{
                    ratePercent = rateBusinessData.get(rateIndex).getValue();
                }
                // dismissed again in loadResult
                progressDailog = DialogUIUtils.showMdLoading(this, "请稍后···", true, false, false, true).show();
                // The term is yearIndex + 1 years and the rate is a fraction of one. For example,
                // index 19 and 4.9 % become 20 years and 0.049.
                mPresenter.calculateEqualPrincipal(allMoney,yearIndex +1,ratePercent/100);
            }
        }
    }

    private void getEqualPayments() {
        int allMoney = StringUtils.toInt(((EditText)$(R.id.mEt_house_money_all)).getText().toString(),-1);
        if (allMoney==-1){
            showMsg("请输入正确的贷款总额");
        }else if(ratePersonData==null || ratePersonData.isEmpty() || rateBusinessData==null || rateBusinessData.isEmpty()){
            mPresenter.initData();
            showMsg("数据正在初始化，请稍后！");
        }else{
            if (rateIndex==null){
                showMsg("请选择贷款利率！");
            }else{
                Double ratePercent;
                if (mRateType==0){
                    ratePercent = ratePersonData.get(rateIndex).getValue();
                }else{
                    ratePercent = rateBusinessData.get(rateIndex).getValue();
                }
                // This uses the same conversion as getEqualPrincipal but shows no loading dialog
                // first.
                mPresenter.calculateEqualPayments(allMoney,yearIndex +1,ratePercent/100);
            }
        }
    }
}
