/*
 * Lists sub-accounts page by page with an optional keyword, and deletes one by id.
 * getSonNumberData rejects a null page, stops with noMore once the page passes the total from the
 * last response, and otherwise sends a search GET. On success it stores the page and total page
 * reported by the server in the presenter's fields and passes the items to the view. delSonNumber
 * sends the delete and, on success, calls delSonNUmberOk. Both requests send the view to login
 * when it is not logged in, and dismiss progress in onFinish.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import com.quabetro.achengutils.gsonutil.GsonUtils;

import jjz.fjz.com.fangjinzhou.bean.SonNumberBean;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback;
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams;
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.SonNumberActivityViewController;

/**
 * description: 子账号管理
 */

public class SonNumberActivityPresenter extends BasePresenter<SonNumberActivityViewController> {
    /**
     * No initializer, so it stays null until the first successful response; it is public and
     * overwritten by each success.
     */
    public Integer page;
    /**
     * Null until the first response, which lets any first request through the page check.
     */
    private Integer total;
    /**
     * 构造函数
     *
     * @param model 控制器
     */
    public SonNumberActivityPresenter(SonNumberActivityViewController model) {
        super(model);
    }

    @Override
    public void initData() {

    }

    /**
     * 联网获取子账号
     * @param page  页码
     */
    public void getSonNumberData(String keyWord, Integer page) {
        if(page==null) {
            model.showMsg("页码不能为空");
        }else if(!(page==1||total==null||page<=total)){
            model.noMore();
        }else {
            model.showProgress();
            MyHttpParams params = new MyHttpParams(model.getContext());
            // page is non-null here because the first branch caught null.
            params.put("page",page.intValue());
            // A null keyword is sent as an empty string.
            params.put("q",keyWord==null?"":keyWord);
            MyRxVolleyUtil.get("https://app.example/app/api/company/v0/search/consumer", params, new MyHttpCallback(){

                @Override
                public void notLogin(String t) {
                    super.notLogin(t);
                    model.gotoLogin();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    model.dismissProgress();
                }

                @Override
                public void ResponseSuccess(String t) {
                    super.ResponseSuccess(t);
                    SonNumberBean sonNumberBean = GsonUtils.toBean(t, SonNumberBean.class);

                    // The qualified this is needed because the page parameter shadows the field.
                    SonNumberActivityPresenter.this.page=sonNumberBean.getData().getPage();
                    total=sonNumberBean.getData().getTotalPage();
                    model.loadSonNumberData(sonNumberBean.getData().getData());
                }

                @Override
                public void otherError(String msg) {
                    super.otherError(msg);
                }
            });
        }
    }

    public void delSonNumber(Integer id) {
        // A null id shows an error and sends no request.
        if(id==null){
            model.showMsg("删除出错，请检查");
        }else{
            model.showProgress();
            MyHttpParams params = new MyHttpParams(model.getContext());
            params.put("Id",id.intValue());
            MyRxVolleyUtil.get("https://app.example/app/api/company/v0/delConsumer", params, new MyHttpCallback() {

                @Override
                public void notLogin(String t) {
                    super.notLogin(t);
                    model.gotoLogin();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    model.dismissProgress();
                }

                @Override
                public void ResponseSuccess(String t) {
                    super.ResponseSuccess(t);
                    model.showMsg("删除子账号成功");
                    model.delSonNUmberOk();

                }

                @Override
                public void otherError(String msg) {
                    super.otherError(msg);
                    // Delete errors show the server message, while search errors in
                    // getSonNumberData show nothing.
                    model.showMsg(msg);
                }

            });
        }

    }
}
