/*
 * Loads paged message lists for the info center from one of two endpoints, picked by a type code,
 * and clears a message list. getInfoMsgData normalizes the requested page and checks it against
 * the total page count from the last response before it sends a GET with the progress indicator
 * shown. On success the callback stores the page and total page reported by the server in the
 * presenter's fields, which gate the next call, then hands the items to the view controller.
 * clearAllMsg sends a clear request for the same type code and asks the view to refresh on
 * success.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import com.quabetro.achengutils.gsonutil.GsonUtils;
import com.kymjs.rxvolley.client.HttpParams;

import jjz.fjz.com.fangjinzhou.bean.InfoMsgBean;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback;
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams;
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.InfoCenterActivityViewController;

/**
 * description: 信息中心显示的presenter
 */

public class InfoCenterActivityPresenter extends BasePresenter<InfoCenterActivityViewController>{
    /**
     * Page number from the last successful response; it is public and overwritten by each
     * successful load.
     */
    public Integer page=1;
    /**
     * Null until the first successful response, so the first request is never blocked by the page
     * check.
     */
    private Integer totalPage;
    public InfoCenterActivityPresenter(InfoCenterActivityViewController model) {
        super(model);
    }

    @Override
    public void initData() {

    }

    /**
     *联网获取消息中心信息
     * @param what      1:消息通知，2：我的报备消息
     * @param page
     */
    public void getInfoMsgData(int what, Integer page){
        // Normalizes the parameter, not the field: null or anything below 1 becomes 1, e.g. 0 ->
        // 1.
        if(page==null||page<1){
            page=1;
        }
        // A request goes out when no total is known yet, when the page is within the total, or for
        // page 1 so a refresh always loads; e.g. totalPage 3 and page 4 reaches showNoMore
        // instead.
        if(totalPage==null||page<=totalPage||page==1){
            model.showProgress();
            //发送网络消息，下载对应分页的信息,what用来控制使用哪一个网络连接来获取数据
            String url="";
            HttpParams httpParams = new MyHttpParams(model.getContext());
            httpParams.put("page", page);
            // what 1 selects system notices and 2 selects report messages, matching the mapping in
            // clearAllMsg.
            if(what==1){
                url= "https://app.example/app/api/message/v1/sys";
            }else if(what==2){
                url="https://app.example/app/api/message/v1/report";
            }
            MyRxVolleyUtil.get(url, httpParams, new MyHttpCallback(){
                @Override
                public void onPreStart() {
                    super.onPreStart();
                }

                @Override
                public void notLogin(String t) {
                    super.notLogin(t);
                    model.gotoLogin();
                    model.showMsg("用户未登录！");
                }

                @Override
                public void ResponseSuccess(String t) {
                    super.ResponseSuccess(t);

                    InfoMsgBean infoMsgBean = GsonUtils.toBean(t, InfoMsgBean.class);
                    //更新信息
                    InfoCenterActivityPresenter.this.page=infoMsgBean.getData().getPage();
                    totalPage=infoMsgBean.getData().getTotalPage();
                    //展示数据
                    model.loadData(infoMsgBean.getData().getData());
                }

                @Override
                public void otherError(String msg) {
                    super.otherError(msg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    model.dismissProgress();
                }

            });
        }else{
            //告知用户暂无更多信息
            model.showNoMore();
        }

    }

    /**
     * Uses the same what mapping as getInfoMsgData; no progress is shown, and success triggers
     * onRefresh so the list reloads.
     */
    public void clearAllMsg(int what) {
        String url="";
        if(what==1){
            url= "https://app.example/app/api/message/v1/clear/sys";
        }else if(what==2){
            url="https://app.example/app/api/message/v1/clear/reportMsg";
        }
        HttpParams requestParams = new MyHttpParams(model.getContext());
        MyRxVolleyUtil.get(url, requestParams, new MyHttpCallback() {
            @Override
            public void notLogin(String t) {
                super.notLogin(t);
                model.gotoLogin();
            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                model.showMsg("清理成功！");
                model.onRefresh();
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
                model.showMsg(msg);
            }
        });
    }
}
