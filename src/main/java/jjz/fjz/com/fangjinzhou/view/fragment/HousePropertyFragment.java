/*
 * Shows a paged, filterable list of house listings beneath a four-tab drop-down menu (area, room
 * count, price, more) plus a search box. The filter fields (areaID, houseRoom, housePrice,
 * houseType, houseProStyle, searchHouse) are shared state: every tab, the search box,
 * pull-to-refresh and load-more pass the same eight arguments to mPresenter.getHouseListData, and
 * results arrive through loadHousePropertyInfo and showNoMore. initView must run before
 * initDropMenu, which needs mDropDownMenu and headers. initDropMenu in turn must run before
 * initCityList, initHouseTypeList and initPriceList, because it inflates the popup views they
 * search. Each time the fragment resumes, areaID is resolved again from the chosen city, the cache
 * or a default.
 */
package jjz.fjz.com.fangjinzhou.view.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.utils.StringUtils;
import com.quabetro.achengutils.widgets.MyDailog;
import com.quabetro.achengutils.widgets.NoScrollGridView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.adapter.HouseProTypeMoreAdapter;
import jjz.fjz.com.fangjinzhou.adapter.HousePropertyPlaceAdapter;
import jjz.fjz.com.fangjinzhou.adapter.HousePropertyTypeAdapter;
import jjz.fjz.com.fangjinzhou.adapter.MyFavoriteAdapter;
import jjz.fjz.com.fangjinzhou.bean.HousePropertyBean;
import jjz.fjz.com.fangjinzhou.bean.Place;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseFragment;
import jjz.fjz.com.fangjinzhou.utils.ACache;
import jjz.fjz.com.fangjinzhou.utils.AMapUtil;
import jjz.fjz.com.fangjinzhou.utils.UserUtil;
import jjz.fjz.com.fangjinzhou.view.activity.ChooseCityActivity;
import jjz.fjz.com.fangjinzhou.view.activity.HousePropertyDetailActivity;
import jjz.fjz.com.fangjinzhou.view.fragment.presenter.HousePropertyPresenter;
import jjz.fjz.com.fangjinzhou.view.fragment.viewController.HousePropertyViewController;
import jjz.fjz.com.fangjinzhou.widgets.HousePropertyDropMenu;
import jjz.fjz.com.fangjinzhou.widgets.StatusSwitch;

public class HousePropertyFragment extends BaseFragment<HousePropertyPresenter, HousePropertyViewController> implements HousePropertyViewController, SwipeRefreshLayout.OnRefreshListener {


    private View houseMoreView;
    private HousePropertyPlaceAdapter countyAdapter;
    private HousePropertyPlaceAdapter placeAdapter;
    private HousePropertyDropMenu mDropDownMenu;
    private View placeView;
    private View houseTypeView;
    private View housePriceView;
    /**
     * Tab titles for the drop-down menu. Their order must match popupViews: index 0 area, 1 room
     * count, 2 price, 3 more.
     */
    private String[] headers;
    /**
     * Popup content per tab, filled by initDropMenu in the same order as headers.
     */
    private ArrayList<View> popupViews;
    private HousePropertyTypeAdapter housePriceAdapter;
    private HousePropertyTypeAdapter houseTypeAdapter;
    private HouseProTypeMoreAdapter houseProTypeAdapter;
    private EasyRecyclerView mLvContentListView;
    private MyFavoriteAdapter contentAdapter;
    private BuildBean dialogBean;
    private Dialog dialog;
    /**
     * Price filter sent to the presenter: the chosen price item's ID as a string, or null when the
     * unrestricted entry is picked.
     */
    private String housePrice;
    /**
     * Property-type filter taken from the "more" popup's first grid. It holds the item's name, not
     * its ID, and the clear button resets it to null.
     */
    private String houseType;
    private View content;
    /**
     * Search text. It is refreshed from the edit box on each search action and each onRefresh.
     */
    private String searchHouse;
    private EditText mEtHouseSearch;
    /**
     * Area filter for every list request. It holds a city ID or a county ID as a string, depending
     * on the last pick.
     */
    private String areaID = null;
    /**
     * ID of the chosen city whose counties were last requested from the area tab. initCityId
     * compares against it so that a county chosen under that city is not overwritten.
     */
    private Integer parentAreaID = null;
    /**
     * Set once any county is tapped and never cleared here. While no city is chosen, it stops
     * initCityId from replacing areaID with the cached or default value.
     */
    private boolean countyPicked;
    /**
     * Decoration-style filter from the "more" popup's second grid: 0 to 5 for the fixed styles, or
     * null for no restriction.
     */
    private Integer houseProStyle;
    /**
     * Room-count filter from the second tab. It is the list item's ID, which is one less than the
     * rooms in its label, or null for no restriction.
     */
    private Integer houseRoom;
    private ListView mLvMapPlace;

    @Override
    protected HousePropertyPresenter initPresenter() {
        return new HousePropertyPresenter(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent, so the caller attaches the returned root. AutoLayout.auto
        // then scales it.
        View root = mInflater.inflate(R.layout.house_property_fragment, null);
        headers = new String[]{"区域", "户型", "价格", "更多"};
        AutoLayout.auto(root);
        mDropDownMenu = root.findViewById(R.id.dropDownMenu);
        mDropDownMenu.setPaddingRight(17);
        mDropDownMenu.setDraPadding(-35);
        mEtHouseSearch = root.findViewById(R.id.mEt_house_search);
        mEtHouseSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hardware Enter arrives with a KeyEvent, while an IME action may pass a null
                // event, so both cases are checked. Enter calls this on key-down and again on
                // key-up; only key-down searches.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) return true;
                // Either the IME search action or a hardware Enter key-down starts a search. Other
                // actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // onRefresh reads the edit box again, so this assignment and the one there
                    // agree. onRefresh clears the list and requests page 1.
                    searchHouse = mEtHouseSearch.getText().toString();
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        return root;
    }

    /**
     * Area source in order of precedence: the user's chosen city, then the cached cityCode, then
     * "460100". Any exception also falls back to "460100". This runs on every resume; a county
     * picked under the chosen city (parentAreaID), or picked while no city is chosen, is kept.
     */
    private void initCityId() {
        try {
            Place.DataBean userSelectedLocation = UserUtil.getUserSelectedLocation(getContext());
            if (userSelectedLocation != null) {
                if (!userSelectedLocation.getID().equals(parentAreaID)) areaID = userSelectedLocation.getID().toString();
            } else if (!countyPicked) {
                String lastLocation = ACache.get(getContext()).getAsString(getString(R.string.cityCode));
                if (lastLocation != null) {
                    areaID = lastLocation;
                } else {
                    areaID = "460100";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            areaID = "460100";
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        initCityId();
        // Data is only fetched when there is nothing to show, so returning to this fragment keeps
        // the loaded pages. The request runs even before contentAdapter exists.
        if (contentAdapter == null || contentAdapter.getCount() <= 0) {
            mPresenter.getHouseListData(areaID, 1, housePrice, houseType, searchHouse, null, houseProStyle, houseRoom);
        }

    }

    @Override
    public void initDropMenu() {
        placeView = View.inflate(getContext(rootView), R.layout.layout_house_property_placelv, null);
        houseTypeView = View.inflate(getContext(rootView), R.layout.layout_house_property_housetype, null);
        // The price popup reuses the room-count layout, so initPriceList also finds its list under
        // R.id.mLv_house_type, inside housePriceView.
        housePriceView = View.inflate(getContext(rootView), R.layout.layout_house_property_housetype, null);
        houseMoreView = View.inflate(getContext(rootView), R.layout.layout_house_property_more, null);
        AutoLayout.auto(houseMoreView);
        // The insertion order must line up with headers: area, room count, price, more.
        popupViews = new ArrayList<>();
        popupViews.add(placeView);
        popupViews.add(houseTypeView);
        popupViews.add(housePriceView);
        popupViews.add(houseMoreView);
        content = View.inflate(getContext(rootView), R.layout.layout_house_property_content, null);
        mLvContentListView = content.findViewById(R.id.mLv_house_property_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(rootView));
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mLvContentListView.setLayoutManager(layoutManager);
        mLvContentListView.setRefreshListener(this);
        // A single adapter backs the result list for the fragment's lifetime; filters clear it and
        // re-query instead of replacing it.
        contentAdapter = new MyFavoriteAdapter(getContext(mLvContentListView));
        contentAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The presenter's page counter is pre-incremented here. If page 1 is loaded, this
                // requests page 2 and leaves mPresenter.page at 2. Other requests in this class
                // pass a literal 1 and do not touch mPresenter.page.
                mPresenter.getHouseListData(areaID, ++mPresenter.page, housePrice, houseType, searchHouse, null, houseProStyle, houseRoom);
            }
        });
        contentAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle b = new Bundle();
                // The detail screen receives the listing's id under the key from R.string.id.
                b.putInt(getString(R.string.id), contentAdapter.getItem(position).getId());
                openActivity(HousePropertyDetailActivity.class, b);
            }
        });
        mLvContentListView.setAdapter(contentAdapter);
        // The StatusSwitch callback handles tab taps. Only position 0 (area) and position
        // headers.length (4, one past the last tab, the layout toggle) do anything here.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, content, new StatusSwitch() {
            @Override
            public void onclick(TextView view, Integer position) {
                Log.i(TAG, "onclick: 切换状态");
                // On opening the area tab, counties are requested only when the chosen city
                // differs from the one last loaded. Reopening the tab with the same city keeps the
                // current county list and selection. With no chosen city, or if reading it throws,
                // device location is used instead.
                if (position == 0) {
                    try {
                        Place.DataBean userSelectedLocation = UserUtil.getUserSelectedLocation(getContext());
                        if (userSelectedLocation != null) {
                            if (parentAreaID == null || !parentAreaID.equals(userSelectedLocation.getID())) {
                                parentAreaID = userSelectedLocation.getID();
                                // Switching city resets the area filter to the whole city.
                                // countyPicked is left as it was.
                                areaID = parentAreaID.toString();
                                mPresenter.getNumData(parentAreaID, userSelectedLocation.getName());
                            }
                        } else {
                            startLocation();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        startLocation();
                    }
                } else if (position == headers.length) {
                    // The tag must already hold an Integer resource ID. The cast fails if it is
                    // null or of another type.
                    if ((int) view.getTag() == R.mipmap.ic_house_property_state_big) {
                        view.setTag(R.mipmap.ic_house_property_state_long);
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_house_property_state_long);
                        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    } else {
                        view.setTag(R.mipmap.ic_house_property_state_big);
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_house_property_state_big);
                        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    }
                    contentAdapter.changeState();
                    mDropDownMenu.closeMenu();
                }
            }
        });
        // The "more" popup is wired last, once contentAdapter exists, because its buttons clear
        // and re-query it.
        initMore();
    }

    @Override
    public void initCityList() {
        //设置地址列表
        mLvMapPlace = placeView.findViewById(R.id.mLv_map_place);
        mLvMapPlace.setDivider(getResources().getDrawable(R.color.text_def));
        mLvMapPlace.setDividerHeight(1);
        // Second column of the area popup: the counties of the city tapped in the first column.
        ListView mLvHouseNum = placeView.findViewById(R.id.mLv_house_num);
        mLvHouseNum.setDivider(getResources().getDrawable(R.color.white));
        mLvHouseNum.setDividerHeight(1);
        placeAdapter = new HousePropertyPlaceAdapter(getContext(mLvMapPlace));
        countyAdapter = new HousePropertyPlaceAdapter(getContext(mLvHouseNum));
        mLvMapPlace.setAdapter(placeAdapter);
        mLvHouseNum.setAdapter(countyAdapter);
        mLvMapPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Place.DataBean item = (Place.DataBean) placeAdapter.getItem(position);
                // Tapping a city only calls getNumData and highlights the row. The area filter
                // does not change until a county is tapped.
                mPresenter.getNumData(item.getID(), item.getName());
                placeAdapter.selectedOne(position);
            }
        });
        mLvHouseNum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                countyAdapter.selectedOne(position);
                Place.DataBean item = (Place.DataBean) countyAdapter.getItem(position);
                // The county's ID becomes the area filter. countyPicked then protects it in
                // initCityId while no city is chosen.
                areaID = item.getID() + "";
                countyPicked = true;
                mDropDownMenu.closeMenu();
                // Old results are cleared and the spinner is shown before page 1 for the new area
                // is requested, so pages from different areas never mix.
                contentAdapter.clear();
                mLvContentListView.setRefreshing(true);
                mPresenter.getHouseListData(areaID, 1, housePrice, houseType, searchHouse, null, houseProStyle, houseRoom);
            }
        });
    }

    private void startLocation() {
        Log.i(TAG, "startLocation: 开始定位");
        AMapUtil.INSTANCE.startLocation(getContext(), new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                Log.i(TAG, "onLocationChanged: 定位完成");
                // A null location is ignored. Error code 0 is AMap's success code, and the result
                // is then turned into a Place.DataBean whose ID and name go to getNumData.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //解析定位结果
                        Place.DataBean bean = AMapUtil.INSTANCE.smartLocation(aMapLocation);
                        mPresenter.getNumData(bean.getID(), bean.getName());
                        Log.i("getLocationInfo", aMapLocation.toString());
                    } else {
                        // On failure a dialog offers two paths. One callback opens
                        // ChooseCityActivity; the other calls getNumData with the fixed ID and
                        // name below.
                        MyDailog.create("获取位置失败", "获取位置失败，我们需要位置信息才能展示信息，请打开定位功能，或选择城市。"
                                , HousePropertyFragment.this.getActivity(), new MyDailog.NeedDoThing() {
                            @Override
                            public void mustDoThings() {
                                openActivity(ChooseCityActivity.class);
                            }

                            @Override
                            public void needDoThings() {
                                super.needDoThings();
                                mPresenter.getNumData(460200, "三亚市");
                            }
                        });
                        Log.e("地图错误", "定位失败, 错误码:" + aMapLocation.getErrorCode() + ", 错误信息:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        });
    }

    private void initMore() {
        // Property-type grid. Its items come later through loadHouseType, and the chosen item's
        // name becomes houseType.
        NoScrollGridView mNoGvHouseType = houseMoreView.findViewById(R.id.mNoGv_house_type);
        houseProTypeAdapter = new HouseProTypeMoreAdapter(getContext());
        mNoGvHouseType.setAdapter(houseProTypeAdapter);
        mNoGvHouseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                houseProTypeAdapter.selectOne(position);
            }
        });

        NoScrollGridView mNoGvHouseStyle = houseMoreView.findViewById(R.id.mNoGv_house_style);
        HouseProTypeMoreAdapter houseProStyleAdapter = new HouseProTypeMoreAdapter(getContext());
        mNoGvHouseStyle.setAdapter(houseProStyleAdapter);

        // Fixed decoration styles. The unrestricted entry has a null ID, so choosing it sets
        // houseProStyle to null on confirm; the others map to 0 to 5.
        ArrayList<Place.DataBean> items = new ArrayList<>();
        Place.DataBean data = new Place.DataBean();
        data.setID(null);
        data.setName("不限");
        items.add(data);
        Place.DataBean data1 = new Place.DataBean();
        data1.setID(0);
        data1.setName("精装修");
        items.add(data1);
        Place.DataBean data2 = new Place.DataBean();
        data2.setID(1);
        data2.setName("毛坯");
        items.add(data2);
        Place.DataBean data3 = new Place.DataBean();
        data3.setID(2);
        data3.setName("中档装修");
        items.add(data3);
        Place.DataBean data4 = new Place.DataBean();
        data4.setID(3);
        data4.setName("菜单式装修");
        items.add(data4);
        Place.DataBean data5 = new Place.DataBean();
        data5.setID(4);
        data5.setName("简装修");
        items.add(data5);
        Place.DataBean data6 = new Place.DataBean();
        data6.setID(5);
        data6.setName("豪华装修");
        items.add(data6);
        houseProStyleAdapter.setData(items);
        mNoGvHouseStyle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                houseProStyleAdapter.selectOne(position);
            }
        });

        houseMoreView.findViewById(R.id.select_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each filter is overwritten only if its grid has a selection. With nothing
                // selected in a grid, the earlier value of houseType or houseProStyle stays in
                // force.
                if (houseProTypeAdapter.getPosition() != null)
                    houseType = houseProTypeAdapter.getAllData().get(houseProTypeAdapter.getPosition()).getName();
                if (houseProStyleAdapter.getPosition() != null)
                    houseProStyle = houseProStyleAdapter.getAllData().get(houseProStyleAdapter.getPosition()).getID();
                // The list is cleared before page 1 is requested with the updated filters. Unlike
                // the list tabs, this path does not turn on the refresh spinner.
                contentAdapter.clear();
                mPresenter.getHouseListData(areaID, 1, housePrice, houseType, searchHouse, null, houseProStyle, houseRoom);
                mDropDownMenu.closeMenu();
            }
        });
        houseMoreView.findViewById(R.id.select_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets the two grids of this popup: style and property type.
                // houseRoom and housePrice stay as they were.
                houseProStyle = null;
                houseType = null;
                houseProTypeAdapter.selectOne(null);
                houseProStyleAdapter.selectOne(null);
                contentAdapter.clear();
                mPresenter.getHouseListData(areaID, 1, housePrice, houseType, searchHouse, null, null, houseRoom);
                mDropDownMenu.closeMenu();
            }
        });
    }

    @Override
    public void loadCity(List<Place.DataBean> data) {
        // Chinese-locale collation orders city names by their Chinese sort order rather than by
        // UTF-16 code units. The list passed in is sorted in place.
        final Collator comparator = Collator.getInstance(Locale.CHINA);
        Collections.sort(data, new Comparator<Place.DataBean>() {
            public int compare(Place.DataBean o1, Place.DataBean o2) {// 实现中文排序
                return comparator.getCollationKey(o1.getName()).compareTo(
                        comparator.getCollationKey(o2.getName()));
            }
        });
        placeAdapter.addData(data);
        // The row whose ID string equals areaID is highlighted and scrolled into view. When areaID
        // holds a county ID, no city row matches and nothing is highlighted.
        if (!StringUtils.isEmpty(areaID)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getID().toString().equals(areaID)) {
                    placeAdapter.selectedOne(i);
                    if (mLvMapPlace != null) {
                        mLvMapPlace.setSelection(i);
                    }
                    break;
                }

            }
        }
    }

    @Override
    public void loadCounties(List<Place.DataBean> data) {
        // The county list is replaced rather than appended, so switching cities never leaves the
        // previous city's counties behind.
        if (!countyAdapter.isEmpty())
            countyAdapter.removeAll();
        countyAdapter.addData(data);
    }


    @Override
    public void initHouseTypeList() {
        //设置房屋户型列表
        ListView mLvHouseType = houseTypeView.findViewById(R.id.mLv_house_type);
        mLvHouseType.setDivider(getResources().getDrawable(R.color.text_def));
        mLvHouseType.setDividerHeight(1);
        houseTypeAdapter = new HousePropertyTypeAdapter(getContext(mLvHouseType));
        mLvHouseType.setAdapter(houseTypeAdapter);
        mLvHouseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                houseTypeAdapter.selectedOne(position);
                // The item's ID is the room filter. For example, tapping "三室" gives houseRoom 2,
                // and "不限" gives null.
                houseRoom = ((Place.DataBean) houseTypeAdapter.getItem(position)).getID();
                Log.i(TAG, "onItemClick: " + houseTypeAdapter.getItem(position).toString());
                mDropDownMenu.closeMenu();
                contentAdapter.clear();
                mLvContentListView.setRefreshing(true);
                mPresenter.getHouseListData(areaID, 1, housePrice, houseType, searchHouse, null, houseProStyle, houseRoom);
            }
        });
        // Fixed room-count options. The unrestricted entry has a null ID; "一室" through "九室" have
        // IDs 0 to 8, one less than the room count.
        ArrayList<Place.DataBean> items = new ArrayList<>();
        Place.DataBean data = new Place.DataBean();
        data.setID(null);
        data.setName("不限");
        items.add(data);
        Place.DataBean data1 = new Place.DataBean();
        data1.setID(0);
        data1.setName("一室");
        items.add(data1);
        Place.DataBean data2 = new Place.DataBean();
        data2.setID(1);
        data2.setName("两室");
        items.add(data2);
        Place.DataBean data3 = new Place.DataBean();
        data3.setID(2);
        data3.setName("三室");
        items.add(data3);
        Place.DataBean data4 = new Place.DataBean();
        data4.setID(3);
        data4.setName("四室");
        items.add(data4);
        Place.DataBean data5 = new Place.DataBean();
        data5.setID(4);
        data5.setName("五室");
        items.add(data5);
        Place.DataBean data6 = new Place.DataBean();
        data6.setID(5);
        data6.setName("六室");
        items.add(data6);
        Place.DataBean data7 = new Place.DataBean();
        data7.setID(6);
        data7.setName("七室");
        items.add(data7);
        Place.DataBean data8 = new Place.DataBean();
        data8.setID(7);
        data8.setName("八室");
        items.add(data8);
        Place.DataBean data9 = new Place.DataBean();
        data9.setID(8);
        data9.setName("九室");
        items.add(data9);
        houseTypeAdapter.addData(items);
    }

    @Override
    public void loadHouseType(List<Place.DataBean> data) {
        // The incoming list is copied into a new ArrayList before being handed to the adapter.
        houseProTypeAdapter.setData(new ArrayList<>(data));
    }

    @Override
    public void showProgress() {
        // The loading dialog is built once and reused. Later calls only re-show it if it is
        // hidden, so repeated calls never stack dialogs.
        if (dialogBean == null)
            dialogBean = DialogUIUtils.showLoading(getActivity(), "请稍后", true, false, false, true);
        if (dialog == null) {
            dialog = dialogBean.show();
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void dismissProgress() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void initPriceList() {
        //设置价格列表
        ListView mLvHousePrice = housePriceView.findViewById(R.id.mLv_house_type);
        mLvHousePrice.setDivider(getResources().getDrawable(R.color.text_def));
        mLvHousePrice.setDividerHeight(1);
        housePriceAdapter = new HousePropertyTypeAdapter(getContext(mLvHousePrice));
        mLvHousePrice.setAdapter(housePriceAdapter);
        mLvHousePrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                housePriceAdapter.selectedOne(position);
                // A null price ID, as on the prepended unrestricted entry, clears the price
                // filter. Any other ID is sent as its string form.
                if (((Place.DataBean) housePriceAdapter.getItem(position)).getID() != null)
                    housePrice = ((Place.DataBean) housePriceAdapter.getItem(position)).getID().toString();
                else
                    housePrice = null;
                mDropDownMenu.closeMenu();
                contentAdapter.clear();
                mLvContentListView.setRefreshing(true);
                mPresenter.getHouseListData(areaID, 1, housePrice, houseType, searchHouse, null, houseProStyle, houseRoom);
            }
        });
        // The price options are requested only after the list and its click handler exist, because
        // loadHousePrice writes into housePriceAdapter.
        mPresenter.getHousePriceData();
    }

    @Override
    public void loadHousePrice(List<Place.DataBean> allPrice) {
        // The unrestricted entry with a null ID is always placed first, ahead of the prices
        // received.
        ArrayList<Place.DataBean> prices = new ArrayList<>();
        Place.DataBean bean = new Place.DataBean();
        bean.setID(null);
        bean.setName("不限");
        prices.add(bean);
        prices.addAll(allPrice);
        housePriceAdapter.addData(prices);
    }

    @Override
    public void loadHousePropertyInfo(List<HousePropertyBean.DataBeanX.DataBean> data) {
        // Results are appended, so successive pages accumulate. Each caller that starts a new
        // query clears the adapter first.
        contentAdapter.addAll(data);
    }

    @Override
    public void showNoMore() {
        contentAdapter.setNoMore(R.layout.view_nomore);
        contentAdapter.stopMore();
        // The end-of-data footer is set and loading stops. When nothing was loaded at all, the
        // spinner is stopped and the empty view is shown instead.
        if (contentAdapter.getCount() == 0) {
            mLvContentListView.setRefreshing(false);
            mLvContentListView.showEmpty();
        }
    }

    @Override
    public void onRefresh() {
        contentAdapter.clear();
        searchHouse = mEtHouseSearch.getText().toString();
        mPresenter.getHouseListData(areaID, 1, housePrice, houseType, searchHouse, null, houseProStyle, houseRoom);
        // The spinner is hidden 5 ms later on the thread that created the Handler, whether or not
        // the request has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLvContentListView.setRefreshing(false);
            }
        }, 5);
    }
}
