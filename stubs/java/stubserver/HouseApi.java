package stubserver;

import com.google.gson.JsonObject;
import stubserver.State.Estate;
import stubserver.State.MoneyProduct;
import stubserver.StubServer.Part;
import stubserver.StubServer.Req;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.State.arr;
import static stubserver.State.has;
import static stubserver.State.obj;
import static stubserver.State.url;
import static stubserver.StubServer.fail;

/** Home, area, estate, favourite, rate, money and upload endpoints of the replacement server. */
final class HouseApi {
    private HouseApi() {}

    private static final int[] PRICE_FROM = {0, 0, 8000, 10000, 15000, 20000, 30000, 50000, 80000};
    private static final int[] PRICE_TO = {0, 8000, 10000, 15000, 20000, 30000, 50000, 80000, Integer.MAX_VALUE};
    private static final String[] REPAYMENT = {"", "等额本金", "一次性还款", "先息后本", "等额本息"};

    static void register(StubServer s) {
        s.on("/app/api/area/v0/areas", r -> {
            List<State.Area> list = new ArrayList<>();
            for (State.Area a : r.st.areas) if (a.Listed) list.add(a);
            return areas(list);
        });
        s.on("/app/api/area/v0/getCounties", r -> {
            List<State.Area> list = new ArrayList<>();
            for (State.Area a : r.st.areas) if (a.ParentID != null && a.ParentID == r.i("father")) list.add(a);
            return areas(list);
        });
        s.on("/app/api/banner/v0/list", r -> {
            int type = r.p.containsKey("appType") ? r.i("appType") : 1;
            List<State.Banner> list = new ArrayList<>();
            for (State.Banner b : r.st.banners) if (b.AppType == type && (b.AreaId == 0 || r.st.within(r.i("areaID"), b.AreaId))) list.add(b);
            list.sort(Comparator.comparing((State.Banner b) -> b.Sort));
            return arr(list, b -> obj("Id", b.Id, "Title", b.Title, "PrviewPic", url(r.base, b.PrviewPic),
                    "LinkUrl", b.LinkUrl != null ? url(r.base, b.LinkUrl) : r.base + "/web/banner/" + b.Id));
        });
        s.on("/app/api/news/v0/agent/headline", r -> {
            List<State.Headline> list = new ArrayList<>();
            for (State.Headline h : r.st.headlines) if (h.AreaId == 0 || r.st.within(r.i("areaID"), h.AreaId)) list.add(h);
            list.sort(State.newest(h -> h.PushTime, h -> h.Id));
            return arr(list.subList(0, Math.min(10, list.size())), h -> obj("Id", h.Id, "Title", h.Title,
                    "LinkUrl", r.base + "/web/news/" + h.Id, "PrivewPic", url(r.base, h.PrivewPic), "Source", h.Source));
        });
        s.on("/app/api/recommend/v0/list", r -> {
            List<Estate> list = new ArrayList<>();
            for (Estate e : r.st.estates) if (e.Recommend == 1 && r.st.within(e.AreaId, r.i("areaID"))) list.add(e);
            list.sort(Comparator.comparing((Estate e) -> e.Sort).thenComparing(e -> e.Id));
            return arr(list.subList(0, Math.min(10, list.size())), e -> r.st.card(e, r.base));
        });
        s.on("/app/api/appstore/v0/version", r -> {
            State.AppVersion v = r.st.appVersion;
            return obj("Version", v.Version, "UpgradeInfo", v.UpgradeInfo,
                    "DownloadUrl", url(r.base, v.DownloadUrl == null ? "/app/down/" : v.DownloadUrl), "LastForce", v.LastForce);
        });
        s.on("/app/api/estate/v0/search", r -> {
            int price = r.i("price"), trim = r.i("trim"), room = r.i("room");
            String type = r.s("type"), q = r.s("q");
            List<Estate> list = new ArrayList<>();
            for (Estate e : inArea(r.st, r.i("areaID")))
                if ((price < 1 || price > 8 || e.PriceValue >= PRICE_FROM[price] && e.PriceValue < PRICE_TO[price])
                        && (type.isEmpty() || e.PropertyTypes.contains(type)) && (has(e.Name, q) || has(e.Address, q))
                        && (trim < 0 || e.DecorationType == trim) && (room < 0 || e.Rooms.contains(room + 1))) list.add(e);
            list.sort(Comparator.comparing((Estate e) -> e.Sort).thenComparing(e -> e.Id));
            return State.page(list, r.page(), e -> r.st.card(e, r.base));
        });
        s.on("/app/api/estate/v0/get-propertytype", r -> arr(r.st.propertyTypes, t -> obj("ID", t.ID, "Name", t.Name, "Alias", t.Alias)));
        s.on("/app/api/estate/v0/info", HouseApi::detail);
        s.on("/app/api/estate/v0/map", r -> {
            List<Estate> list = new ArrayList<>();
            for (Estate e : inArea(r.st, r.i("AreaId"))) if (e.BMapLat != null && e.BMapLon != null) list.add(e);
            return arr(list, e -> r.st.card(e, r.base));
        });
        s.on("/app/api/estate/v0/select", r -> {
            r.user();
            String q = r.s("q");
            List<Estate> list = new ArrayList<>();
            for (Estate e : inArea(r.st, r.i("areaID"))) if (has(e.Name, q) || has(e.Address, q)) list.add(e);
            Collator c = Collator.getInstance(Locale.CHINA);
            list.sort((a, b) -> c.compare(a.Name, b.Name));
            return State.page(list, r.page(), e -> obj("Id", e.Id, "Name", e.Name, "AheadHour", "提前" + e.AheadHours + "小时报备",
                    "FxPolicy", e.FxPolicy, "TuijianDesc", e.TuijianDesc, "BBSecureTxt", "报备保护" + e.ProtectDays + "天",
                    "DKSecureTxt", "带看保护" + e.DkProtectDays + "天"));
        });
        s.on("/app/api/favorites/v0/add", r -> {
            State.User u = r.user();
            if (r.st.estate(r.i("id")) == null) throw fail("楼盘不存在");
            if (!r.st.isFavorite(u.Id, r.i("id"))) {
                State.Favorite f = new State.Favorite();
                f.UserId = u.Id;
                f.EstateId = r.i("id");
                f.CreateTime = System.currentTimeMillis();
                r.st.favorites.add(f);
            }
            return null;
        });
        s.on("/app/api/favorites/v0/del", r -> {
            State.User u = r.user();
            r.st.favorites.removeIf(f -> f.UserId == u.Id && f.EstateId == r.i("id"));
            return null;
        });
        s.on("/app/api/favorites/v0/mylist", r -> {
            State.User u = r.user();
            List<State.Favorite> list = new ArrayList<>();
            for (State.Favorite f : r.st.favorites) if (f.UserId == u.Id && r.st.estate(f.EstateId) != null) list.add(f);
            list.sort(State.newest(f -> f.CreateTime, f -> f.EstateId));
            return arr(list, f -> r.st.card(r.st.estate(f.EstateId), r.base));
        });
        s.on("/app/api/rate/v0/get", r -> {
            List<State.Rate> list = new ArrayList<>();
            for (State.Rate x : r.st.rates) if (x.LoanType == r.i("type")) list.add(x);
            if (list.isEmpty()) throw fail("参数错误");
            return arr(list, x -> obj("LoanType", x.LoanType, "Value", x.Value, "Default", x.Default));
        });
        s.on("/app/api/money/v0/types", r -> arr(r.st.moneyTypes, t -> obj("SpellChar", t.SpellChar, "Name", t.Name)));
        s.on("/app/api/money/v0/list", r -> {
            int status = r.i("status"), term = r.i("term");
            String spell = r.s("spellChar"), order = r.s("order");
            List<MoneyProduct> list = new ArrayList<>();
            for (MoneyProduct m : r.st.moneyProducts)
                if ((status < 1 || m.Status == status) && (spell.isEmpty() || spell.equals(m.SpellChar)) && (term < 1 || term(m.TimeLimit) == term))
                    list.add(m);
            Comparator<MoneyProduct> byId = Comparator.comparing((MoneyProduct m) -> m.Id.length()).thenComparing(m -> m.Id);
            if (order.equals("nhll")) list.sort(Comparator.comparing((MoneyProduct m) -> -m.AnnualInterestRate).thenComparing(byId));
            else if (order.equals("tzqx")) list.sort(Comparator.comparing((MoneyProduct m) -> m.TimeLimit).thenComparing(byId));
            else list.sort(Comparator.comparing((MoneyProduct m) -> m.Status).thenComparing(byId));
            return State.page(list, r.page(), m -> obj("Id", m.Id, "Title", m.Title, "Status", m.Status, "TotalMoney", m.TotalMoney,
                    "AlreadyMoney", m.AlreadyMoney, "AnnualInterestRate", m.AnnualInterestRate, "TimeLimit", m.TimeLimit,
                    "MinMoney", m.MinMoney, "Repayment", m.Repayment));
        });
        s.on("/app/api/money/v0/detail", r -> {
            MoneyProduct m = null;
            for (MoneyProduct x : r.st.moneyProducts) if (x.Id.equals(r.s("Id"))) m = x;
            if (m == null) throw fail("产品不存在");
            return obj("Id", m.Id, "Status", m.Status, "TypeName", m.TypeName, "Title", m.Title, "ReMethod", REPAYMENT[m.Repayment],
                    "AnnualInterestRate", m.AnnualInterestRate, "TimeLimit", m.TimeLimit, "TotalMoney", m.TotalMoney,
                    "AlreadyMoney", m.AlreadyMoney, "MinMoney", m.MinMoney, "EndTime", m.EndTime == null ? null : m.EndTime / 1000,
                    "HtmlDescription", m.HtmlDescription, "HtmlRiskAssessment", m.HtmlRiskAssessment,
                    "RecordsList", arr(m.Records, x -> obj("PersonNo", x.PersonNo, "BuyMoney", x.BuyMoney, "BeCom", x.BeCom,
                            "BuyTime", State.dt(x.BuyTime))));
        });
        s.on("/app/api/upload/v0/file", r -> {
            Part f = r.files.get("file");
            if (f == null || f.data.length == 0) throw fail("文件为空");
            if (f.data.length > 10 << 20) throw fail("文件过大");
            String name = f.filename.toLowerCase(), ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "jpg";
            State.Upload u = new State.Upload();
            u.data = f.data;
            u.contentType = f.type != null && !f.type.contains("octet-stream") ? f.type
                    : ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : ext.equals("webp") ? "image/webp" : "image/jpeg";
            String path = "/files/" + (r.s("bucket").isEmpty() ? "ageent-voucher" : r.s("bucket")) + "/" + (r.st.uploads.size() + 1) + "." + ext;
            r.st.uploads.put(path, u);
            return obj("Url", r.base + path);
        });
    }

    private static Object areas(List<State.Area> list) {
        list.sort(Comparator.comparing((State.Area a) -> a.ID));
        return arr(list, a -> obj("ID", a.ID, "Name", a.Name, "FirstPyin", a.FirstPyin, "Alias", a.Alias));
    }

    private static List<Estate> inArea(State st, int areaId) {
        List<Estate> list = new ArrayList<>();
        for (Estate e : st.estates) if (st.within(e.AreaId, areaId)) list.add(e);
        return list;
    }

    private static int term(int months) { return months <= 3 ? 1 : months <= 6 ? 2 : months <= 12 ? 3 : 4; }

    private static Object detail(Req r) {
        Estate e = r.st.estate(r.i("Id"));
        if (e == null) throw fail("楼盘不存在");
        State.User u = r.userOpt();
        int city = r.st.cityOf(e.AreaId);
        List<Estate> near = new ArrayList<>();
        for (Estate x : r.st.estates) if (x.Id != e.Id && r.st.cityOf(x.AreaId) == city) near.add(x);
        near.sort(Comparator.comparing((Estate x) -> dist(e, x)));
        JsonObject o = State.GSON.toJsonTree(e).getAsJsonObject();
        o.addProperty("LogoImage", url(r.base, e.LogoImage));
        o.addProperty("LargeLogo", url(r.base, e.LargeLogo));
        o.addProperty("ProtectDays", e.ProtectDays + "天");
        o.addProperty("AheadHour", "提前" + e.AheadHours + "小时报备");
        o.addProperty("Decoration", State.DECORATION[e.DecorationType]);
        o.addProperty("IsCollected", u != null && r.st.isFavorite(u.Id, e.Id) ? 1 : 0);
        o.add("Photo", arr(e.Photos, p -> obj("PhotoSrc", url(r.base, p))));
        o.add("HousePhoto", arr(e.HousePhotos, p -> obj("PhotoSrc", url(r.base, p))));
        o.add("NearbyList", arr(near.subList(0, Math.min(5, near.size())), x -> r.st.card(x, r.base)));
        o.addProperty("ShareUrl", r.base + "/web/estate/" + e.Id);
        return o;
    }

    private static double dist(Estate a, Estate b) {
        if (a.BMapLat == null || b.BMapLat == null || a.BMapLon == null || b.BMapLon == null) return Double.MAX_VALUE;
        double dy = a.BMapLat - b.BMapLat, dx = a.BMapLon - b.BMapLon;
        return dx * dx + dy * dy;
    }
}
