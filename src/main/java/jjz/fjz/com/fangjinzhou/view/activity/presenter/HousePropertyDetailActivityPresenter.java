/*
 * Loads a property's details and adds or removes it as a favorite. initData reads the property id
 * from the view and fetches the details with progress shown; the parsed data goes to
 * loadHousePropertyDetail. addFavorite and delFavorite each send a GET request with the id, then
 * report success through a message plus a view callback, or report a not-logged-in reply through
 * model.notLogin. The favorite calls show no progress.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import com.quabetro.achengutils.gsonutil.GsonUtils;
import com.kymjs.rxvolley.client.HttpParams;

import jjz.fjz.com.fangjinzhou.bean.HousePropertyDetailBean;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback;
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams;
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.HousePropertyDetailActivityViewController;

public class HousePropertyDetailActivityPresenter extends BasePresenter<HousePropertyDetailActivityViewController> {

    public HousePropertyDetailActivityPresenter(HousePropertyDetailActivityViewController model) {
        super(model);
    }

    @Override
    public void initData() {
        // getHousePropertyId is unboxed with intValue in the next method, so the view must return
        // a non-null id before initData runs.
        getHousePropertyDetailData(model.getHousePropertyId());
    }

    /**
     * The detail request sends the id under "Id", while the favorite calls below use lowercase
     * "id".
     */
    private void getHousePropertyDetailData(final Integer housePropertyId) {
        model.showProgress();
        HttpParams p = new MyHttpParams(model.getContext());
        p.put("Id", housePropertyId.intValue());
        MyRxVolleyUtil.get("https://agent.property-app.example/app/api/estate/v0/info", p, new MyHttpCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                model.dismissProgress();
            }

            // This override and onPreStart and onFailure only call super, so a not-logged-in or
            // network failure here shows nothing beyond the progress closing.
            @Override
            public void notLogin(String t) {
                super.notLogin(t);
            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                HousePropertyDetailBean detailBean = GsonUtils.toBean(t, HousePropertyDetailBean.class);
                // Only the data part of HousePropertyDetailBean is handed to the view.
                model.loadHousePropertyDetail(detailBean.getData());
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
                model.showMsg(msg);
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * 添加收藏
     *
     * @param housePropertyId
     */
    public void addFavorite(Integer housePropertyId) {
        // Like delFavorite, this adds or removes a favorite with a GET request, not a post.
        MyHttpParams params = new MyHttpParams(model.getContext());
        params.put("id", housePropertyId.intValue());

        MyRxVolleyUtil.get("https://agent.property-app.example/app/api/favorites/v0/add", params, new MyHttpCallback() {

            @Override
            public void notLogin(String t) {
                super.notLogin(t);
                // Login handling is left to the view's notLogin here, unlike the other presenters
                // that call gotoLogin.
                model.notLogin();
            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                model.showMsg("收藏成功!");
                // addFavoriteOk is called only after the server confirms, so the view should
                // switch its favorite state here rather than when the user taps.
                model.addFavoriteOk();
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
                model.showMsg(msg);
            }
        });
    }

    /**
     * 删除收藏
     *
     * @param housePropertyId
     */
    public void delFavorite(Integer housePropertyId) {
        // Mirrors addFavorite with the delete endpoint. On success it shows its own message and
        // calls delFavoriteOk.
        MyHttpParams params = new MyHttpParams(model.getContext());
        params.put("id", housePropertyId.intValue());

        MyRxVolleyUtil.get("https://agent.property-app.example/app/api/favorites/v0/del", params, new MyHttpCallback() {

            @Override
            public void notLogin(String t) {
                super.notLogin(t);
                model.notLogin();
            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                model.showMsg("取消收藏成功!");
                // delFavoriteOk is the view's cue to mark the property as no longer a favorite,
                // and it runs only after the server confirms.
                model.delFavoriteOk();
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
                model.showMsg(msg);
            }
        });
    }


}
