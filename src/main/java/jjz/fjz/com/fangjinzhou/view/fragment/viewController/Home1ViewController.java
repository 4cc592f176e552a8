package jjz.fjz.com.fangjinzhou.view.fragment.viewController;

import java.util.ArrayList;
import java.util.List;

import jjz.fjz.com.fangjinzhou.bean.Banner;
import jjz.fjz.com.fangjinzhou.bean.HedNewsBean;
import jjz.fjz.com.fangjinzhou.bean.HomeHotNews;
import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

/**
 * The home tab: banner, hot estates, headlines and the raw city list its presenter fetches.
 */
public interface Home1ViewController extends BaseViewController {
    void initLunBo();

    void loadBanner(List<Banner.DataBean> data);

    void initHot();

    void loadHotNews(List<HomeHotNews.DataBean> data);

    void initNewsMsg();

    void showMsg(String msg);

    void loadHeadNews(ArrayList<HedNewsBean.DataBean> data);

    void putCityData(String cityData);
}
