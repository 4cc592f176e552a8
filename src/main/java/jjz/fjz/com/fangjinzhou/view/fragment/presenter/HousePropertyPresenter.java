/*
 * Fills the filter drop-downs of a property search screen and pages through its search results.
 * initData sets up the view's menus and lists, resets page to 1 and loads property types. Area and
 * county lists are fetched when the view asks for them, and prices are built from the HousePrice
 * enum. getHouseListData and its callback share page and totalPage: a response records the page
 * number and total page count the server reports, and later calls check that count to stop before
 * sending a request.
 */
package jjz.fjz.com.fangjinzhou.view.fragment.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.quabetro.achengutils.gsonutil.GsonUtils;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import jjz.fjz.com.fangjinzhou.bean.HousePrice;
import jjz.fjz.com.fangjinzhou.bean.HousePropertyBean;
import jjz.fjz.com.fangjinzhou.bean.Place;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.view.fragment.viewController.HousePropertyViewController;

public class HousePropertyPresenter extends BasePresenter<HousePropertyViewController> {
    /**
     * Null means the page count is unknown, which holds before the first result arrives and again
     * whenever a search restarts at page 1.
     */
    private Integer totalPage;
    /**
     * Each successful response overwrites this with the page the server reports, so it holds the
     * last loaded page rather than the last requested one.
     */
    public int page;
    public HousePropertyPresenter(HousePropertyViewController model) {
        super(model);
    }

    @Override
    public void initData() {
        model.initDropMenu();
        model.initCityList();
        model.initHouseTypeList();
        model.initPriceList();
        page=1;
        getHouseTypeData();
    }



    /**
     * 填入参数 areaID 所在地区ID
     *		page 页数
     *		price 价格
     *		type 物业类型
     *		q 关键词
     *		order 排序
     *		trim 厅
     *		room 室
     */


    public void getHouseListData(@NonNull String areaID, @NonNull int page, @Nullable String price, @Nullable String type, @Nullable String q,
                                 @Nullable String order, @Nullable Integer trim, @Nullable Integer room) {
        // Page 1 starts a new search, so the old count is dropped. With totalPage 3, a call for
        // page 4 stops below with showNoMore and no request or progress, while a call for page 1
        // goes through.
        if(page==1)totalPage=null;
        if(totalPage!=null && page>totalPage){
            model.showNoMore();
            return;
        }
        model.showProgress();
        HttpParams p=new HttpParams();
        p.put("areaID",areaID);
        p.put("page",page);
        // Optional filters are only sent when given, so a null value leaves that parameter out of
        // the query.
        if(price!=null)p.put("price",price);
        if(type!=null)p.put("type",type);
        if(q!=null)p.put("q",q);
        if(order!=null)p.put("order",order);
        if(trim!=null)p.put("trim",trim.intValue());
        if(room!=null)p.put("room",room.intValue());
        Log.i("getHouseListData", String.format("getHouseListData: Url=%s\n\tHttpParams={%s}","https://agent.estateapp.example/app/api/estate/v0/search",p.getUrlParams().toString()));

        RxVolley.get("https://agent.estateapp.example/app/api/estate/v0/search",p,new HttpCallback(){
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Log.i("getHouseListData", "onSuccess: "+t);
                HousePropertyBean houseProperties=GsonUtils.toBean(t,HousePropertyBean.class);
                // A missing or non-zero code counts as no more data; the list is not touched, and
                // page and totalPage keep their values.
                if(houseProperties.getCode()==null || houseProperties.getCode()!=0){
                    model.showNoMore();
                    return;
                }
                if(houseProperties.getData()!=null){
                    // Both checks can fire for the same empty response, and the list is still
                    // passed on after them, so the view may get an empty list along with
                    // showNoMore.
                    if(houseProperties.getData().getPage()==1 && houseProperties.getData().getData().isEmpty())model.showNoMore();
                    if(houseProperties.getData().getCounts()==0)model.showNoMore();
                    HousePropertyPresenter.this.page=houseProperties.getData().getPage();
                    totalPage=houseProperties.getData().getTotalPage();
                    model.loadHousePropertyInfo(houseProperties.getData().getData());
                }

            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                model.showNoMore();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                model.dismissProgress();
            }
        });
    }

    public void getPlaceData(){
        RxVolley.get("https://house.estateapp.example/app/api/area/v0/areas", new HttpCallback(){
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Place place=GsonUtils.toBean(t,Place.class);
                if(place.getCode()==null || place.getCode()!=0){
                    return;
                }
                if(place.getData()==null || place.getData().isEmpty()){
                    return;
                }
                // 按拼音首字母排序
                Collator c=Collator.getInstance(Locale.ENGLISH);
                Collections.sort(place.getData(), new Comparator<Place.DataBean>() {
                    @Override
                    public int compare(Place.DataBean o1, Place.DataBean o2) {
                        CollationKey key1 = c.getCollationKey(o1.getFirstPyin());
                        CollationKey key2 = c.getCollationKey(o2.getFirstPyin());
                        return key1.compareTo(key2);
                    }
                });
                model.loadCity(place.getData());

            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    public void getNumData(Integer id,String cityName){
        // The parent id goes in the father query parameter to fetch that city's counties.
        RxVolley.get(String.format("%s?father=%s","https://house.estateapp.example/app/api/area/v0/getCounties",id), new HttpCallback(){
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Place place=GsonUtils.toBean(t,Place.class);
                Log.i("getNumData", "onSuccess: "+place.toString());
                if(place.getCode()==null || place.getCode()!=0){
                    return;
                }
                List<Place.DataBean> allNums=new ArrayList<>();
                // A first entry built from the city name plus （全部）, carrying the city's own id,
                // stands for the whole city. For id 12 and city X, X（全部） with ID 12 comes ahead of
                // the counties, and it is the only entry when no data comes back.
                Place.DataBean data=new Place.DataBean();
                data.setName(cityName+"（全部）");
                data.setID(id);
                allNums.add(data);
                if(place.getData()!=null)allNums.addAll(place.getData());
                model.loadCounties(allNums);
            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * 获取房子类型
     */
    public void getHouseTypeData(){
        RxVolley.get("https://house.estateapp.example/app/api/estate/v0/get-propertytype", new HttpCallback(){
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Property types come in the same shape as areas, so the Place bean is reused; a
                // bad code or an empty list leaves the view without types.
                Place place=GsonUtils.toBean(t,Place.class);
                if(place.getCode()==null || place.getCode()!=0 || place.getData()==null || place.getData().isEmpty()){
                    return;
                }
                model.loadHouseType(place.getData());
            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }
    public void getHousePriceData(){
        // No request is needed here: there is one entry per HousePrice constant, in declaration
        // order, in the same DataBean shape as the other lists.
        List<Place.DataBean> allPrice=new ArrayList<>();
        for(HousePrice p:HousePrice.values()){
            Place.DataBean dataBean=new Place.DataBean();
            dataBean.setID(p.getId());
            dataBean.setName(p.getName());
            allPrice.add(dataBean);
        }
        model.loadHousePrice(allPrice);
    }
}
