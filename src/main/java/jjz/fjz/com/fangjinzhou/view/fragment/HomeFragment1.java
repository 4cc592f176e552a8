/*
 * Drives the first home tab, which holds a banner carousel, a hot listing list, a scrolling
 * headline ticker and the current city label. On each resume it reloads the city list from the
 * cache and picks a location code. That code comes from the user's saved choice or, failing that,
 * from an AMap location fix. A failed fix offers either the city picker or a fixed default city.
 * Once a code is known, the presenter is asked for banner, hot listing and headline data, which
 * arrive through `loadBanner`, `loadHotNews` and `loadHeadNews`. Several buttons broadcast a
 * page-change request instead of navigating, and the rest open activities, often a web page whose
 * address is passed in a bundle.
 */
package jjz.fjz.com.fangjinzhou.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.quabetro.achengutils.gsonutil.GsonUtils;
import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.widgets.MyDailog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.kymjs.core.bitmap.client.BitmapCore;
import com.sunfusheng.marqueeview.MarqueeView;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

import java.util.ArrayList;
import java.util.List;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.adapter.HotNewsAdapter;
import jjz.fjz.com.fangjinzhou.bean.Banner;
import jjz.fjz.com.fangjinzhou.bean.HedNewsBean;
import jjz.fjz.com.fangjinzhou.bean.HomeHotNews;
import jjz.fjz.com.fangjinzhou.bean.Place;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseFragment;
import jjz.fjz.com.fangjinzhou.utils.ACache;
import jjz.fjz.com.fangjinzhou.utils.AMapUtil;
import jjz.fjz.com.fangjinzhou.utils.UserUtil;
import jjz.fjz.com.fangjinzhou.view.activity.AppWebActivity;
import jjz.fjz.com.fangjinzhou.view.activity.ChooseCityActivity;
import jjz.fjz.com.fangjinzhou.view.activity.DeYooMoneyActivity;
import jjz.fjz.com.fangjinzhou.view.activity.HousePropertyDetailActivity;
import jjz.fjz.com.fangjinzhou.view.activity.MapHotActivity;
import jjz.fjz.com.fangjinzhou.view.fragment.presenter.Home1Presenter;
import jjz.fjz.com.fangjinzhou.view.fragment.viewController.Home1ViewController;

/**
 * Function:  第一个Fragment
 */

public class HomeFragment1 extends BaseFragment<Home1Presenter, Home1ViewController> implements Home1ViewController {

    private BGABanner bannerMain;
    private ListView hotNews;
    private HotNewsAdapter hotNewsAdapter;
    private TextView mTvNewsTitle;
    private TextView mTvHomeLocation;
    /**
     * Name of the city from the last successful location fix.
     */
    private String locationCity;
    /**
     * Location code used by the presenter requests; it is set from the saved choice, a location
     * fix or the fallback default.
     */
    private String locationCode;
    /**
     * Parsed city list, filled from the cache or from `putCityData`.
     */
    private List<Place.DataBean> cityDataList;
    private MarqueeView mTvNewsName;

    @Override
    protected Home1Presenter initPresenter() {
        return new Home1Presenter(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The three `init` calls at the end need these views bound first, so their order after the
        // lookups matters.
        View rootView = mInflater.inflate(R.layout.home1_fragment, null);
        AutoLayout.auto(rootView);
        bannerMain = rootView.findViewById(R.id.banner_main);

        //请求焦点
        bannerMain.requestFocus();

        hotNews = rootView.findViewById(R.id.mLv_hot_news);


        mTvNewsTitle = rootView.findViewById(R.id.mTv_news_title);
        mTvHomeLocation = rootView.findViewById(R.id.mTv_home_location);
        mTvHomeLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ChooseCityActivity.class);
            }
        });
        mTvNewsName = rootView.findViewById(R.id.mTv_news_name);


        //切换页面到新房
        $(rootView, R.id.mBt_new_house).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送广播
                Intent changePager = new Intent();
                changePager.setAction(getString(R.string.change_home_page_action));
                // The extra is keyed by the action string itself and carries the clicked view's
                // id, so a receiver can tell this button from the search field, which sends the
                // same action.
                changePager.putExtra(getString(R.string.change_home_page_action), v.getId());

                v.getContext().sendBroadcast(changePager);
            }
        });


        $(rootView, R.id.mTv_start_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送广播
                Intent changePager = new Intent();
                changePager.setAction(getString(R.string.change_home_page_action));
                changePager.putExtra(getString(R.string.change_home_page_action), v.getId());

                v.getContext().sendBroadcast(changePager);
            }
        });
        //活动2
        $(rootView, R.id.mBt_home_small2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // Opens a fixed page address taken from string resources, not from server data.
                b.putString(getString(R.string.url), getString(R.string.url_home_small2));
                openActivity(AppWebActivity.class, b);
            }
        });
        $(rootView, R.id.mBt_deyoo_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(DeYooMoneyActivity.class);
            }
        });

        $(rootView, R.id.mBt_map_find_house).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(MapHotActivity.class);
            }
        });
        initLunBo();
        initHot();
        initNewsMsg();


        return rootView;
    }

    @Override
    public void initLunBo() {
        bannerMain.setAdapter(new BGABanner.Adapter<ImageView, Banner.DataBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, Banner.DataBean model, int position) {
                // Each slide loads its preview picture, with cache enabled and the same default
                // image used while loading and on error.
                new BitmapCore.Builder()
                        .url(model.getPrviewPic())
                        .view(itemView)
                        .shouldCache(true)
                        .loadResId(R.mipmap.ic_def_lunbo)
                        .errorResId(R.mipmap.ic_def_lunbo)
                        .doTask();
            }
        });

        bannerMain.setDelegate(new BGABanner.Delegate<ImageView, Banner.DataBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, Banner.DataBean model, int position) {
                Bundle b = new Bundle();
                // A tapped slide opens its link address in the in-app web page.
                b.putString(getString(R.string.url), model.getLinkUrl());
                openActivity(AppWebActivity.class, b);
            }
        });
    }

    @Override
    public void loadBanner(List<Banner.DataBean> data) {
        // Passes null for the per-slide tips, so the slides show images only.
        bannerMain.setData(data, null);
    }

    @Override
    public void initHot() {
        hotNewsAdapter = new HotNewsAdapter(getContext(hotNews));
        hotNews.setAdapter(hotNewsAdapter);

        hotNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Casts the adapter item to the hot listing type, so the adapter must hold only
                // that type; its id is passed under the id resource key.
                bundle.putInt(getString(R.string.id), ((HomeHotNews.DataBean) hotNewsAdapter.getItem(position)).getId());
                openActivity(HousePropertyDetailActivity.class, bundle);
            }
        });
    }


    @Override
    public void loadHotNews(List<HomeHotNews.DataBean> data) {
        // Clears before adding, so each load replaces the list rather than appending to it.
        hotNewsAdapter.clear();
        hotNewsAdapter.addData(data);

    }


    @Override
    public void initNewsMsg() {
        SpannableStringBuilder builder = new SpannableStringBuilder(mTvNewsTitle.getText().toString());
        //改变标题文字的颜色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_home_news_red));
        ForegroundColorSpan defSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_home_news_def));
        //"热"字体的颜色
        builder.setSpan(defSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //"点"字体的颜色
        builder.setSpan(redSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //将修改后的字体设置到TextView中
        mTvNewsTitle.setText(builder);
    }

    @Override
    public void showMsg(String msg) {
        TSnackbar.make(getRootView(), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING)
                .show();
    }

    @Override
    public void loadHeadNews(final ArrayList<HedNewsBean.DataBean> data) {
        if (data == null || data.isEmpty()) {
            // INVISIBLE rather than GONE, so the ticker keeps its space in the layout when there
            // are no headlines.
            mTvNewsName.setVisibility(View.INVISIBLE);
            return;
        }
        mTvNewsName.setVisibility(View.VISIBLE);
        // Titles are collected in the same order as `data`, so a clicked ticker position indexes
        // straight back into `data` for its link.
        final ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            titles.add(data.get(i).getTitle());
        }

        mTvNewsName.startWithList(titles);
        mTvNewsName.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Bundle b = new Bundle();
                b.putString(getString(R.string.url), data.get(position).getLinkUrl());
                openActivity(AppWebActivity.class, b);
            }
        });
    }

    @Override
    public void putCityData(String cityData) {
        // Caches the raw JSON before parsing, so a later `loadCityData` can rebuild the list
        // without a network call.
        ACache.get(getContext()).put(getString(R.string.city_data), cityData);

        Place place = GsonUtils.toBean(cityData, Place.class);
        cityDataList = place.getData();
    }

    private void loadCityData() {
        // Any exception while reading or parsing the cached list makes the fragment ask the
        // presenter to pull it again.
        try {
            String cityData = ACache.get(getContext()).getAsString(getString(R.string.city_data));
            Place place = GsonUtils.toBean(cityData, Place.class);
            cityDataList = place.getData();
        } catch (Exception e) {
            e.printStackTrace();
            mPresenter.pullCityData();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        loadCityData();
        // An exception from reading the saved location or its id falls through to a fresh location
        // fix, just like a missing choice.
        try {
            Place.DataBean userSelectedLocation = UserUtil.getUserSelectedLocation(getContext());
            if (userSelectedLocation != null) {
                mTvHomeLocation.setText(userSelectedLocation.getName());
                locationCode = userSelectedLocation.getID().toString();

                // The same three requests are made in each path that settles on a location code.
                mPresenter.getLunBoData(locationCode);
                mPresenter.getHotNewsData(locationCode);
                mPresenter.getHeadNews(locationCode);
            } else {
                startLocation();
            }


        } catch (Exception e) {
            e.printStackTrace();
            startLocation();

        }
    }

    private void startLocation() {
        Log.i(TAG, "startLocation: 开始定位");
        // The listener body runs only for a non-null result; a null location is ignored without
        // any message.
        AMapUtil.INSTANCE.startLocation(getContext(), new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                Log.i(TAG, "onLocationChanged: 定位完成");


                if (aMapLocation != null) {
                    // An error code of 0 is treated as success; any other value shows the fallback
                    // dialog.
                    if (aMapLocation.getErrorCode() == 0) {

                        //智能定位
                        Place.DataBean city = AMapUtil.INSTANCE.smartLocation(aMapLocation);
                        locationCity = city.getName();
                        mTvHomeLocation.setText(locationCity);

                        locationCode = city.getID().toString();

                        // Stores the city name and code under the city keys, the same keys the
                        // fallback path writes.
                        ACache.get(getContext()).put(getString(R.string.city), city.getName());
                        ACache.get(getContext()).put(getString(R.string.cityCode), locationCode);

                        mPresenter.getLunBoData(locationCode);
                        mPresenter.getHotNewsData(locationCode);
                        mPresenter.getHeadNews(locationCode);

                        Log.i("getLocationInfo", aMapLocation.toString());

                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息。
                        //弹出一个对话框
                        MyDailog.create("获取位置失败", "获取位置失败，我们需要位置信息才能展示信息，请打开定位功能，或选择城市。", getActivity(), new MyDailog.NeedDoThing() {
                            @Override
                            public void mustDoThings() {
                                // This path only opens the city picker; data is requested again on
                                // the next resume, once a location has been chosen.
                                openActivity(ChooseCityActivity.class);
                            }

                            @Override
                            public void needDoThings() {
                                super.needDoThings();
                                // The fallback sets a fixed city name and code, caches them, and
                                // then requests data exactly as a successful fix would.
                                mTvHomeLocation.setText("三亚市");
                                locationCode = "460200";

                                ACache.get(getContext()).put(getString(R.string.city), "三亚市");
                                ACache.get(getContext()).put(getString(R.string.cityCode), locationCode);


                                mPresenter.getLunBoData(locationCode);
                                mPresenter.getHotNewsData(locationCode);
                                mPresenter.getHeadNews(locationCode);
                            }
                        });
                        Log.e("地图错误", "定位失败, 错误码:" + aMapLocation.getErrorCode() + ", 错误信息:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        });
    }


}
