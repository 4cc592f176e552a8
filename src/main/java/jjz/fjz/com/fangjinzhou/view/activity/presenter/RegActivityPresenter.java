/*
 * Drives company registration in chained network steps. validateCellPhone checks the mobile number
 * and, on code 0, calls getSMSCode, which starts the view's countdown and requests an SMS code.
 * checkCompanyName checks the company name and, on code 0, hands control to the view through
 * submitCompanyForm, while commitCompanyForm posts all the form fields and saves the returned
 * token. The progress indicator spans chained requests: on success paths it is left up and
 * dismissed by the next request's onFinish, and on error paths it is dismissed at once.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import android.util.Log;

import com.quabetro.achengutils.gsonutil.GsonUtils;
import com.quabetro.achengutils.utils.StringUtils;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import jjz.fjz.com.fangjinzhou.bean.BaseBean;
import jjz.fjz.com.fangjinzhou.bean.RegCompanyResponse;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.RegActivityViewController;

/**
 * 注册界面的导航管理
 */

public class RegActivityPresenter extends BasePresenter<RegActivityViewController> {
    /**
     * 构造函数
     *
     * @param model 控制器
     */
    public RegActivityPresenter(RegActivityViewController model) {
        super(model);
    }

    @Override
    public void initData() {

    }

    /**
     * 联网检查手机号合法性
     * 若合格，则联网换取实验证码，并更改页面控件状态
     * @param cellPhoneNumber    用户输入的手机号
     */
    public void validateCellPhone(final String cellPhoneNumber) {
        // On success the indicator stays up until getSMSCode's onFinish; each error path dismisses
        // it right away and calls enableSmsCode.
        model.showProgress();
        RxVolley.get("https://app.example/app/api/reg/v0/exist/mobile" + "?Mobile=" + cellPhoneNumber,
                new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                BaseBean baseBean = GsonUtils.toBean(t, BaseBean.class);
                // Code 0 moves on to sending the SMS; any other code shows the server message and
                // undoes the progress state.
                if(baseBean.getCode()==0){
                    //获取验证码
                    getSMSCode(cellPhoneNumber);
                }else{
                    model.showMsg(baseBean.getMsg());
                    model.dismissProgress();
                    model.enableSmsCode();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                model.showMsg(strMsg);
                model.dismissProgress();
                model.enableSmsCode();
            }

            @Override
            public void onFinish() {
                // This onFinish does not dismiss progress, because on success the SMS request is
                // still pending.
                super.onFinish();
            }
        });
    }

    /**
     * 联网获取短信验证码
     * @param cellPhoneNumber 用户输入的手机号
     */
    private void getSMSCode(String cellPhoneNumber) {
        RxVolley.get("https://app.example/app/api/reg/v0/sendsms" + "?Mobile=" + cellPhoneNumber,
                new HttpCallback() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                // The countdown starts in onPreStart, before any reply, so it runs even if sending
                // the SMS then fails.
                model.startCountDown();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                BaseBean baseBean = GsonUtils.toBean(t, BaseBean.class);
                // A message is shown only for a non-null, non-zero code; code 0 passes silently.
                if(baseBean!=null&&baseBean.getCode()!=null&&baseBean.getCode()!=0) model.showMsg(baseBean.getMsg());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the indicator that validateCellPhone raised, for both the success and
                // failure outcomes.
                model.dismissProgress();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                model.showMsg(strMsg);
            }
        });
    }

    /**
     * 检查公司名称的唯一性，合法化
     * @param companyName   公司名称
     */
    public void checkCompanyName(String companyName) {
        model.showProgress();
        HttpParams params = new HttpParams();
        params.put("Name", companyName);
        RxVolley.get("https://app.example/app/api/reg/v0/exist/company", params,
                new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                BaseBean baseBean = GsonUtils.toBean(t, BaseBean.class);
                // On success the indicator is left showing; submitCompanyForm on the view
                // continues the flow.
                if(baseBean!=null&&baseBean.getCode()!=null&&baseBean.getCode()==0){
                    //商户名合法、提交表单，进入下一步
                    model.submitCompanyForm();
                }else{
                    //公司名不合法，或在验证的过程中遇到了错误
                    model.dismissProgress();
                    // Falls back to a fixed text when the bean is null or its message is empty.
                    model.showMsg(baseBean==null||StringUtils.isEmpty(baseBean.getMsg())?"公司名称不合法":baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                model.showMsg(strMsg);
                model.dismissProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 提交商户注册信息
     * @param companyName
     * @param governanceName
     * @param personalIDCard
     * @param cellNumber
     * @param cellValidateCode
     * @param communityCode
     */
    public void commitCompanyForm(String companyName, String governanceName, String personalIDCard, String cellNumber,
                                  String cellValidateCode, String communityCode) {
        // Field mapping: governanceName goes to "PersonName" and communityCode to "License"; no
        // value is checked here.
        final HttpParams params = new HttpParams();
        params.put("CompanyName",companyName);
        params.put("PersonName",governanceName);
        params.put("PersonMobile",cellNumber);
        params.put("IDCard",personalIDCard);
        params.put("License",communityCode);
        params.put("SmsCode",cellValidateCode);
        RxVolley.post("https://app.example/app/api/reg/v0/company", params, new HttpCallback() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                Log.i("commitCompanyForm", "onPreStart");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissal in onFinish covers success and failure, and also ends the indicator
                // left up by checkCompanyName.
                model.dismissProgress();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                RegCompanyResponse regCompanyResponse = GsonUtils.toBean(t, RegCompanyResponse.class);
                if(regCompanyResponse!=null){
                    // The server message is shown before the code check, so it appears on failure
                    // codes as well.
                    if(regCompanyResponse.getMsg()!=null){
                        model.showMsg(regCompanyResponse.getMsg());
                    }
                    if(regCompanyResponse.getCode()!=null&&regCompanyResponse.getCode()==0){
                        // The token is saved before showNext is called; a null bean or a non-zero
                        // code does neither.
                        model.saveUserToken(regCompanyResponse.getData().getToken());
                        model.showNext();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                model.showMsg(strMsg);
            }
        });
    }
}
