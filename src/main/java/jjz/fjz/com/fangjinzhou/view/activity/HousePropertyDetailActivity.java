/*
 * Shows the detail page of one property listing. initView reads the listing id from the intent,
 * and only when it is at least 1 it wires the photo banner, the nearby-listing list, a horizontal
 * floor-plan strip and a non-draggable map. loadHousePropertyDetail receives the loaded bean and
 * does the rest: it fills the text fields, feeds the adapters, places the map marker and sets the
 * tap handlers that open the photo viewer, the full map, sharing or login. The isCollected flag
 * links the heart button to the favourite calls. Map lifecycle calls are forwarded to the MapView
 * only when it was created.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.utils.StringUtils;
import com.quabetro.achengutils.widgets.NoScrollListView;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.core.bitmap.client.BitmapCore;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

import java.util.ArrayList;
import java.util.List;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.adapter.NearByHouseAdapter;
import jjz.fjz.com.fangjinzhou.adapter.OnlyImgRvAdapter;
import jjz.fjz.com.fangjinzhou.bean.HomeHotNews;
import jjz.fjz.com.fangjinzhou.bean.HousePropertyDetailBean;
import jjz.fjz.com.fangjinzhou.bean.RequestCommitBean;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.utils.UserUtil;
import jjz.fjz.com.fangjinzhou.utils.Utils;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.HousePropertyDetailActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.HousePropertyDetailActivityViewController;

public class HousePropertyDetailActivity extends
        BaseActivity<HousePropertyDetailActivityPresenter, HousePropertyDetailActivityViewController> implements
        HousePropertyDetailActivityViewController {

    private BGABanner mRvBanner;
    private UiSettings mUiSettings;
    private AMap aMap;
    private MapView mMapView;
    /**
     * Read from the intent extra keyed by R.string.id; the default of -1 for a missing extra, like
     * any value below 1, skips all view setup in initView.
     */
    private Integer housePropertyId;    //楼盘ID
    private NearByHouseAdapter nearByAdapter;   //附近楼盘
    private BuildBean dialogBean;
    private Dialog dialog;
    private RecyclerView mRvHouseType;//楼盘结构列表
    private OnlyImgRvAdapter onlyImgAdapter;
    /**
     * Image URLs of the floor plans, rebuilt on each detail load; the strip's click handler passes
     * a copy to the photo viewer and ignores clicks while this is null or empty.
     */
    private List<String> houseTypePhotos;
    /**
     * Set from the loaded detail together with houseId; houseCommit sends both as the single
     * entries of its lists, so they are still null if it runs before details arrive.
     */
    private String houseName;
    /**
     * Three states: null before details load, then the server value, then whatever addFavoriteOk
     * or delFavoriteOk last set. Null counts as not collected, so a tap on the heart before
     * loading calls addFavorite.
     */
    private Boolean isCollected = null;
    private Integer houseId;

    @Override
    public void showProgress() {
        // The loading builder is made once and its dialog kept, so later calls reshow the same
        // dialog rather than stacking new ones.
        if (dialogBean == null) {
            dialogBean = DialogUIUtils.showLoading(HousePropertyDetailActivity.this, "请稍后", true,
                    false, false, true);
        }
        if (dialog == null) {
            dialog = dialogBean.show();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    protected HousePropertyDetailActivityPresenter initPresenter() {
        return new HousePropertyDetailActivityPresenter(this);
    }

    @Override
    protected void initEvent() {
        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        $(R.id.mTv_all_house_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        $(R.id.mTv_title2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCollected != null && isCollected) {
                    mPresenter.delFavorite(housePropertyId);
                } else {
                    mPresenter.addFavorite(housePropertyId);
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AutoLayout.auto(this);
        $(R.id.mTv_title1).setVisibility(View.VISIBLE);
        $(R.id.mTv_title2).setVisibility(View.VISIBLE);
        // getIntExtra yields -1 when the extra is missing, which lands in the empty branch below
        // because it is under 1.
        housePropertyId = getIntent().getIntExtra(getString(R.string.id), -1);
        //楼盘ID无效,显示空数据
        if (housePropertyId < 1) {
            showEmpty();
        } else {
            mRvBanner = $(R.id.banner_house_property_detail);
            mRvBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView bgaItemView, String model, int position) {
                    // Each banner slot loads its URL with caching on, showing the default carousel
                    // image both while loading and on error.
                    new BitmapCore.Builder()
                            .view(bgaItemView)
                            .url(model)
                            .shouldCache(true)//允许缓存
                            .loadResId(R.mipmap.ic_def_lunbo)
                            .errorResId(R.mipmap.ic_def_lunbo)
                            .doTask();
                }
            });
            NoScrollListView mLvNearBy = $(R.id.mLv_near_by);
            nearByAdapter = new NearByHouseAdapter(getContext(mLvNearBy));
            mLvNearBy.setAdapter(nearByAdapter);
            mLvNearBy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle b = new Bundle();
                    // Opening this same activity with the nearby item's id stacks a fresh detail
                    // page for that listing on top of this one.
                    b.putInt(getString(R.string.id), ((HomeHotNews.DataBean) nearByAdapter.getItem(position)).getId());
                    openActivity(HousePropertyDetailActivity.class, b);
                }
            });
            mRvHouseType = $(R.id.mRv_house_detail_type);
            //构建线性布局管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(mRvHouseType));
            // Horizontal orientation puts the floor plans in one row that scrolls sideways.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvHouseType.setLayoutManager(layoutManager);
            //构建自定义适配器
            onlyImgAdapter = new OnlyImgRvAdapter(getContext(mRvHouseType));
            mRvHouseType.setAdapter(onlyImgAdapter);
            onlyImgAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (houseTypePhotos == null || houseTypePhotos.isEmpty()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt(getString(R.string.position), position);
                    bundle.putStringArrayList(getString(R.string.id), new ArrayList<>(houseTypePhotos));
                    openActivity(PicDetailActivity.class, bundle);
                }
            });

            mMapView = $(R.id.mMv_map);
            // The MapView must receive onCreate with the saved state before getMap is used; the
            // other lifecycle calls are forwarded near the end of the class.
            mMapView.onCreate(savedInstanceState);
            if (aMap == null) {
                aMap = mMapView.getMap();
                mUiSettings = aMap.getUiSettings();
                // With scroll and zoom off the map stays a fixed preview centred on the listing; a
                // tap on it opens the full map screen instead.
                mUiSettings.setScrollGesturesEnabled(false);
                mUiSettings.setZoomGesturesEnabled(false);
            }
        }
    }

    @Override
    public void notLogin() {
        UserUtil.gotoLogin(this);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void noNet() {

    }

    @Override
    public Integer getHousePropertyId() {
        // Returns the id read in initView, which may be -1 or another value below 1 when the
        // intent held no valid id.
        return housePropertyId;
    }

    @Override
    public void loadHousePropertyDetail(final HousePropertyDetailBean.DataBean data) {
        if (data == null) {
            showEmpty();
        } else {
            houseName = data.getName();
            houseId = data.getId();
            List<HousePropertyDetailBean.DataBean.PhotoBean> headPhoto = data.getPhoto();
            //赋值banner
            List<String> heads = new ArrayList<>();
            // Expects a non-null photo list; each entry contributes its source URL, in order.
            for (int i = 0; i < headPhoto.size(); i++) {
                heads.add(headPhoto.get(i).getPhotoSrc());
            }
            if (!heads.isEmpty()) {
                // The banner gets at most five photos. With 8 photos, indices 0 to 4 are shown,
                // but a tap still passes all 8 URLs plus the tapped position, and positions 0 to 4
                // match the same items in the full list.
                if (heads.size() < 6) {
                    mRvBanner.setData(heads, null);
                } else {
                    List<String> firstFive = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        firstFive.add(heads.get(i));
                    }
                    mRvBanner.setData(firstFive, null);
                }
                mRvBanner.setDelegate(new BGABanner.Delegate() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                        // A tap on a banner with no items does nothing.
                        if (mRvBanner.getItemCount() == 0) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt(getString(R.string.position), position);
                        bundle.putStringArrayList(getString(R.string.id), new ArrayList<>(heads));
                        openActivity(PicDetailActivity.class, bundle);
                    }
                });
            }
            ((TextView) $(R.id.mTv_sale_price_house)).setText(
                    StringUtils.isEmpty(data.getSalePrice()) ? "暂无报价" : data.getSalePrice());
            ((TextView) $(R.id.mTv_name_house)).setText(houseName);
            ((TextView) $(R.id.mTv_place_log)).setText(
                    StringUtils.isEmpty(data.getGuideDesc()) ? "" : data.getGuideDesc());
            ((TextView) $(R.id.mTv_house_location)).setText(String.format("地址：%s", data.getAddress()));
            // The phone text and its tap-to-call handler are set only when a number exists;
            // otherwise the view keeps its layout text and has no handler.
            if (!StringUtils.isEmpty(data.getServiceTel())) {
                ((TextView) $(R.id.mTv_tel)).setText(String.format("电话：%s", data.getServiceTel()));
                $(R.id.mTv_tel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.call(data.getServiceTel(), getContext());
                    }
                });
            }

            ((TextView) $(R.id.mTv_protect_date)).setText(data.getProtectDays());
            ((TextView) $(R.id.mTv_see_rule)).setText(
                    StringUtils.isEmpty(data.getAheadHour()) ? "暂无" : data.getAheadHour()
            );
            ((TextView) $(R.id.mTv_house_type)).setText(
                    String.format("主力户型（%s）",
                            data.getHousePhoto() == null ? 0 : data.getHousePhoto().size())
            );
            ((TextView) $(R.id.mTv_house_location1)).setText(data.getAddress());
            ((TextView) $(R.id.mTv_commit_house)).setText(data.getJFDesc());
            ((TextView) $(R.id.mTv_sale_location)).setText(data.getSaleAddress());
            ((TextView) $(R.id.mTv_house_type_desc)).setText(data.getPropertyType());
            ((TextView) $(R.id.mTv_house_build_type)).setText(data.getFeature());
            ((TextView) $(R.id.mTv_decoration)).setText(data.getDecoration());
            ((TextView) $(R.id.mTv_tenement_num)).setText(data.getTenementNum());
            ((TextView) $(R.id.mTv_plot_ratio)).setText(data.getPlotRatio());
            ((TextView) $(R.id.mTv_greening_rate)).setText(data.getGreeningRate());
            ((TextView) $(R.id.mTv_garage_comment)).setText(data.getGarageComment());
            ((TextView) $(R.id.mTv_age_limit)).setText(data.getAgeLimit());
            ((TextView) $(R.id.mTv_developer)).setText(data.getDeveloper());
            ((TextView) $(R.id.mTv_mgrprice)).setText(data.getMgrPrice());
            // getIsCollected is a nullable integer; only the value 1 counts as collected, while
            // null or any other value shows the white heart.
            if (data.getIsCollected() != null && data.getIsCollected() == 1) {
                ((ImageView) $(R.id.mTv_title2)).setImageResource(R.mipmap.ic_iscollected);
                isCollected = true;
            } else {
                ((ImageView) $(R.id.mTv_title2)).setImageResource(R.mipmap.ic_heart_white);
                isCollected = false;
            }
            // The distribution policy is shown only to logged-in users; otherwise the field shows
            // a prompt and opens login on tap.
            if (UserUtil.isLogin(getContext())) {
                // Removes any login listener that an earlier load may have set while the user was
                // logged out.
                $(R.id.mTv_FxPolicy).setOnClickListener(null);
                ((TextView) $(R.id.mTv_FxPolicy)).setText(
                        StringUtils.isEmpty(data.getFxPolicy()) ? "暂无" : data.getFxPolicy()
                );
            } else {
                $(R.id.mTv_FxPolicy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity(LoginActivity.class);
                    }
                });
                ((TextView) $(R.id.mTv_FxPolicy)).setText("登录后查看分销政策");
            }
            // Copies the nearby list, which must be non-null, before it goes to the adapter; an
            // empty list adds nothing.
            List<HomeHotNews.DataBean> nearbyHouses = new ArrayList<>();
            for (int i = 0; i < data.getNearbyList().size(); i++) {
                nearbyHouses.add(data.getNearbyList().get(i));
            }
            if (!nearbyHouses.isEmpty()) nearByAdapter.addData(nearbyHouses);
            // Recreated on every load so the strip's click handler sees only this listing's floor
            // plans.
            houseTypePhotos = new ArrayList<>();
            if (data.getHousePhoto() != null && !data.getHousePhoto().isEmpty()) {
                for (HousePropertyDetailBean.DataBean.HousePhotoBean listBean : data.getHousePhoto()) {
                    houseTypePhotos.add(listBean.getPhotoSrc());
                }
            }
            if (!houseTypePhotos.isEmpty()) {
                // RecyclerArrayAdapter.addAll appends to whatever the strip already holds.
                onlyImgAdapter.addAll(houseTypePhotos);
            }
            // The map preview and both map-opening handlers are set only when both coordinates
            // exist; otherwise the map keeps its default view.
            if (data.getBMapLon() != null && data.getBMapLat() != null) {
                LatLng latLng = new LatLng(data.getBMapLat(),
                        data.getBMapLon());
                // The camera is placed on the listing at zoom 12, with tilt and bearing both 15
                // degrees.
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(latLng, 12, 15, 15)));
                // Clearing first removes earlier markers, so a reload still leaves exactly one
                // marker.
                aMap.clear();
                aMap.addMarker(new MarkerOptions().position(latLng)
                        .title(houseName).snippet("示例推荐"));
                aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        Bundle b = new Bundle();
                        // Passes the whole serializable detail bean under the id key rather than
                        // just the coordinates.
                        b.putSerializable(getString(R.string.id), data);
                        openActivity(MyAMapActivity.class, b);
                    }
                });
                $(R.id.mTv_house_location).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putSerializable(getString(R.string.id), data);
                        openActivity(MyAMapActivity.class, b);
                    }
                });
            }

            // Sharing needs login; the share URL, logo and name come from the bean captured by
            // this listener.
            $(R.id.mTv_title1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserUtil.isLogin(getContext())) {
                        openActivity(LoginActivity.class);
                    } else {
                        Utils.showShare(HousePropertyDetailActivity.this,
                                data.getShareUrl(), data.getLogoImage(), data.getName());
                    }
                }
            });

        }
    }

    @Override
    public void showMsg(String msg) {
        // Messages appear as a short warning snackbar that drops down from the top of the root
        // layout.
        TSnackbar.make($(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show();
    }

    @Override
    public void addFavoriteOk() {
        ((ImageView) $(R.id.mTv_title2)).setImageResource(R.mipmap.ic_heart_red);
        // Runs after a successful add; the red heart and the flag mean the next tap on the heart
        // calls delFavorite.
        isCollected = true;
    }

    @Override
    public void delFavoriteOk() {
        ((ImageView) $(R.id.mTv_title2)).setImageResource(R.mipmap.ic_heart_white);
        // Runs after a successful delete; the next tap on the heart calls addFavorite again.
        isCollected = false;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_house_property_detail;
    }

    /**
     * Without login it opens the login screen. Otherwise it wraps the current listing's id and
     * name into one-element lists of a RequestCommitBean and opens the first commit screen with
     * that bean.
     */
    public void houseCommit(View view) {
        if (!UserUtil.isLogin(getContext())) {
            openActivity(LoginActivity.class);
        } else {
            final ArrayList<Integer> ids = new ArrayList<Integer>();
            ids.add(houseId);
            final ArrayList<String> names = new ArrayList<String>();
            names.add(houseName);
            RequestCommitBean commitBean = new RequestCommitBean();
            commitBean.setEstateIds(ids);
            commitBean.setEstateNames(names);
            Bundle bundle = new Bundle();
            bundle.putSerializable(getContext().getString(R.string.id), commitBean);
            openActivity(UserCommit1Activity.class, bundle);
        }
    }

    // mMapView stays null when the activity was opened without a valid id
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }
}
