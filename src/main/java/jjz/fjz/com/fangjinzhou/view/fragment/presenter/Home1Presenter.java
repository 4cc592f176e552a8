/*
 * Fetches the data for a home screen and hands it to the Home1ViewController held as model. On
 * initData the area list is requested, and the view calls the other methods to get headline news,
 * banners and recommended items for an area ID. Each method sends one GET through MyRxVolleyUtil
 * and answers in an anonymous callback. The headline request acts in ResponseSuccess and
 * otherError of a MyHttpCallback, while the banner and recommendation requests use a plain
 * RxVolley HttpCallback and check for empty data themselves. No state is kept between calls.
 */
package jjz.fjz.com.fangjinzhou.view.fragment.presenter;

import com.quabetro.achengutils.gsonutil.GsonUtils;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import java.util.ArrayList;

import jjz.fjz.com.fangjinzhou.bean.Banner;
import jjz.fjz.com.fangjinzhou.bean.HedNewsBean;
import jjz.fjz.com.fangjinzhou.bean.HomeHotNews;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback;
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil;
import jjz.fjz.com.fangjinzhou.view.fragment.viewController.Home1ViewController;

public class Home1Presenter extends BasePresenter<Home1ViewController> {
    public Home1Presenter(Home1ViewController model) {
        super(model);
    }

    @Override
    public void initData() {
        // Only the area list is loaded at start; the requests that need an area wait for the view
        // to supply its ID.
        pullCityData();
    }

    /**
     * 获取城市数据
     */
    public void pullCityData(){
        MyRxVolleyUtil.get("https://house.estateapp.example/app/api/area/v0/areas", null, new MyHttpCallback(){
            @Override
            public void notLogin(String t) {
                super.notLogin(t);
            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                // The raw response body is passed on unparsed, so reading the area list is left to
                // the view.
                model.putCityData(t);
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
            }
        });
    }

    /**
     *请求头条
     * @param areaID
     */
    public void getHeadNews(String areaID) {
        HttpParams params =new HttpParams();
        params.put("areaID",areaID);
        MyRxVolleyUtil.get("https://news.estateapp.example/app/api/news/v0/agent/headline", params, new MyHttpCallback(){
            @Override
            public void notLogin(String t) {
                super.notLogin(t);
            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                HedNewsBean bean=GsonUtils.toBean(t,HedNewsBean.class);
                // Only the data part of the parsed HedNewsBean reaches the view, and the error
                // text from otherError is shown to the user as it came.
                model.loadHeadNews(bean.getData());
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
                model.showMsg(msg);
            }
        });
    }

    /**
     *参数 areaID,appType=1
     *
     */
    public void getLunBoData(String cityCode){
        HttpParams params =new HttpParams();
        params.put("areaID",cityCode);
        // appType is fixed at 1 for every banner request.
        params.put("appType",1);
        MyRxVolleyUtil.get("https://news.estateapp.example/app/api/banner/v0/list", params, new HttpCallback(){
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Banner banner= GsonUtils.toBean(t,Banner.class);
                // A null or empty list is replaced with a new empty ArrayList, so loadBanner is
                // always given a non-null list.
                if(banner.getData()==null || banner.getData().isEmpty()){
                    model.loadBanner(new ArrayList<>());
                }else{
                    model.loadBanner(banner.getData());
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                model.showMsg("数据获取异常！");
            }
        });
    }

    /**
     *参数cityCode (地区ID)
     * @param cityCode
     */
    public void getHotNewsData(String cityCode){
        // The area ID is appended to the query string here rather than put in HttpParams.
        MyRxVolleyUtil.get("https://agent.estateapp.example/app/api/recommend/v0/list?areaID="+cityCode, null, new HttpCallback(){
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                HomeHotNews bean=GsonUtils.toBean(t,HomeHotNews.class);
                // With no items, loadHotNews is not called at all and only a message is shown.
                if(bean.getData()==null || bean.getData().isEmpty()){
                    model.showMsg("没找到数据！");
                }else{
                    model.loadHotNews(bean.getData());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                model.showMsg("数据获取异常！");
            }
        });
    }
}
