package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.State.Estate;
import stubserver.State.Report;
import stubserver.State.User;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.State.DAY;
import static stubserver.State.arr;
import static stubserver.State.digits;
import static stubserver.State.has;
import static stubserver.State.obj;
import static stubserver.StubServer.fail;

/** Report (报备), deal and customer-service endpoints of the replacement server. */
final class ReportApi {
    private ReportApi() {}

    static void register(StubServer s) {
        s.on("/app/api/report/v0/add", ReportApi::add);
        s.on("/app/api/report/v0/contactsLimit", r -> { r.user(); return obj("num", r.st.limits.contactsLimit); });
        s.on("/app/api/report/v0/estateLimit", r -> { r.user(); return obj("num", r.st.limits.estateLimit); });
        s.on("/app/api/report/v0/search/daikan", r -> {
            User me = r.user();
            String q = r.s("Q");
            List<User> list = new ArrayList<>();
            for (User u : r.st.users) if (u.CompanyId == me.CompanyId && (has(u.Name, q) || has(u.Mobile, q))) list.add(u);
            return State.page(list, r.page(), u -> obj("Id", u.Id, "Name", u.Name, "Mobile", u.Mobile, "Sex", u.Sex));
        });
        s.on("/app/api/report/v0/search", r -> {
            User me = r.user();
            String q = r.s("Q");
            return page(r, x -> x.AgentUserId == me.Id && (has(x.ClientName, q) || has(x.ClientMobile, q) || has(estateName(r.st, x), q)));
        });
        s.on("/app/api/report/v0/getDetails", r -> {
            User me = r.user();
            Report x = r.st.report(r.i("id"));
            boolean boss = me.IsPrimary == 1 || me.IsManager == 1;
            if (x == null || x.AgentUserId != me.Id && !(boss && x.CompanyId == me.CompanyId)) throw fail("报备不存在");
            return r.st.reportItem(x, r.base);
        });
        s.on("/app/api/report/v0/addAffirm", r -> {
            Report x = own(r, "当前状态不能上传带看确认单");
            if (x.Status != 1 && x.Status != 3 && x.Status != 4) throw fail("当前状态不能上传带看确认单");
            if (r.s("AffirmUrl").isEmpty()) throw fail("请先上传带看确认单");
            x.AffirmImgUrl = x.ThumbAffirmUrl = r.s("AffirmUrl");
            x.AffirmOriginal = r.s("Original");
            x.DaikanModel = new State.Review();
            setStatus(r.st, x, 4);
            return null;
        });
        s.on("/app/api/report/v0/addCjUrl", r -> {
            Report x = own(r, "当前状态不能上传成交确认单");
            if (x.Status != 5 && x.Status != 6) throw fail("当前状态不能上传成交确认单");
            if (r.s("ChengjiaoUrl").isEmpty()) throw fail("请先上传成交确认单");
            x.ChengjiaoUrl = x.ThumbChengjiaoUrl = r.s("ChengjiaoUrl");
            x.ChengjiaoOriginal = r.s("Original");
            x.ChengjiaoModel = new State.Review();
            setStatus(r.st, x, 6);
            return null;
        });
        s.on("/app/api/report/v0/addCarNumber", r -> {
            Report x = own(r, "报备不存在");
            if (r.s("CarNumber").isEmpty()) throw fail("请输入车牌号");
            x.CarNumber = r.s("CarNumber");
            return new Reply("车牌号添加成功", null);
        });
        s.on("/app/api/report/v0/jianguan", r -> {
            User me = r.user();
            if (me.IsPrimary != 1 && me.IsManager != 1) throw fail("只有公司主账号或经理才能查看监管数据");
            String q = r.s("Q");
            return page(r, x -> {
                User a = r.st.user(x.AgentUserId);
                return x.CompanyId == me.CompanyId && (has(x.HNumber, q) || a != null && has(a.Name, q) || has(x.DaikanName, q));
            });
        });
        s.on("/app/api/report/v0/chengjiao", r -> {
            User me = r.user();
            String q = r.s("Q");
            return page(r, x -> x.AgentUserId == me.Id && x.OATrade != null && (has(x.ClientName, q) || has(x.ClientMobile, q)));
        });
        s.on("/app/api/report/v0/cjdetails", r -> r.st.reportItem(deal(r), r.base));
        s.on("/app/api/brokerage/v0/add", r -> {
            Report x = deal(r);
            if (x.OATrade.Status == 6) throw fail("已经结佣，无需操作！");
            if (x.Status != 7 || x.OATrade.Status != 5) throw fail("还未成交生效，暂时不能结佣！");
            x.OATrade.Status = 6;
            x.BrokerageRequestedAt = System.currentTimeMillis();
            return new Reply("结佣申请已提交", null);
        });

        s.on("/app/api/custservice/v1/newReport", r -> csList(r, 0));
        s.on("/app/api/custservice/v1/submitDevReport", r -> csList(r, 3));
        s.on("/app/api/custservice/v1/report", r -> {
            User cs = cs(r);
            String q = r.s("q");
            return page(r, x -> x.Status != 0 && x.Status != 3 && inScope(cs, x) && matches(r.st, x, q));
        });
        s.on("/app/api/custservice/v1/reportNewDetails", r -> r.st.reportItem(scoped(r, r.i("id"), "报备不存在"), r.base));
        s.on("/app/api/custservice/v1/reportDetails", r -> r.st.reportItem(scoped(r, r.i("id"), "报备不存在"), r.base));
        s.on("/app/api/custservice/v1/report-submit", r -> {
            Report x = scoped(r, r.i("Id"), "该报备已处理，请刷新");
            if (x.Status != 0) throw fail("该报备已处理，请刷新");
            x.SendToDevTime = System.currentTimeMillis();
            setStatus(r.st, x, 3);
            return null;
        });
        s.on("/app/api/custservice/v1/report-handler", r -> {
            Report x = scoped(r, r.i("Id"), "该报备已处理，请刷新");
            if (x.Status != 3) throw fail("该报备已处理，请刷新");
            int status = r.i("Status");
            if (status != 1 && status != 2) throw fail("参数错误");
            if (r.s("ResultContent").isEmpty()) throw fail("请填写备注信息！");
            x.ResultContent = r.s("ResultContent");
            if (!r.s("QRcodeUrl").isEmpty()) x.QRcodeUrl = r.s("QRcodeUrl");
            x.HandleTime = System.currentTimeMillis();
            setStatus(r.st, x, status);
            return null;
        });
        s.on("/app/api/custservice/v1/undisposedCounts", r -> {
            User u = r.user();
            int n = 0;
            if (u.IsCustService == 1) for (Report x : r.st.reports) if (x.Status == 0 && inScope(u, x)) n++;
            return obj("counts", n);
        });
    }

    /** report/v0/add: one report per (client, estate), all or none. */
    private static Object add(Req r) {
        User me = r.user();
        if (r.st.companyOf(me).Check != 1) throw fail("公司未通过认证，暂无报备权限");
        List<JsonObject> clients = new ArrayList<>();
        JsonElement cl = r.json.get("ClientList");
        if (cl != null && cl.isJsonArray()) for (JsonElement c : cl.getAsJsonArray()) if (c.isJsonObject()) clients.add(c.getAsJsonObject());
        if (clients.isEmpty()) throw fail("客户信息不完整");
        for (JsonObject c : clients) if (field(c, "Name").isEmpty() || field(c, "Mobile").isEmpty()) throw fail("客户信息不完整");
        if (r.s("DaikanName").isEmpty() || r.s("DaikanMobile").isEmpty()) throw fail("带看人信息为空不能报备！");
        List<Estate> estates = new ArrayList<>();
        JsonElement ids = r.json.get("EstateIds");
        if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) {
            Estate e = id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber() ? r.st.estate(id.getAsInt()) : null;
            if (e == null) throw fail("楼盘信息有误");
            estates.add(e);
        }
        if (estates.isEmpty()) throw fail("楼盘信息有误");
        if (estates.size() > r.st.limits.estateLimit || clients.size() > r.st.limits.contactsLimit) throw fail("超出报备数量限制");
        long due;
        try { due = Long.parseLong(r.s("DueTime")); } catch (NumberFormatException ex) { throw fail("必须有到案时间"); }
        if (r.i("DueNum") < 1) throw fail("到案人数不正确");
        long now = System.currentTimeMillis();
        for (JsonObject c : clients) for (Estate e : estates) for (Report x : r.st.reports)
            if (x.EstateId == e.Id && x.Status != 2 && digits(x.ClientMobile).equals(digits(field(c, "Mobile"))) && x.CreateTime > now - e.ProtectDays * DAY)
                throw fail("客户" + field(c, "Name") + "（" + field(c, "Mobile") + "）在「" + e.Name + "」报备保护期内，不能重复报备");
        for (JsonObject c : clients) for (Estate e : estates) {
            Report x = new Report();
            x.Id = State.nextId(r.st.reports, y -> y.Id);
            x.CreateTime = now;
            x.HNumber = State.hNumber(x);
            x.EstateId = e.Id;
            x.ClientName = field(c, "Name");
            x.ClientMobile = field(c, "Mobile");
            x.Sex = field(c, "Sex");
            x.DaikanName = r.s("DaikanName");
            x.DaikanMobile = r.s("DaikanMobile");
            x.DueNum = r.i("DueNum");
            x.DueTime = due * 1000;
            x.Comment = r.s("Comment");
            x.AgentUserId = me.Id;
            x.CompanyId = me.CompanyId;
            r.st.reports.add(x);
            r.st.reportMessage(x);
        }
        return null;
    }

    private static String field(JsonObject o, String key) {
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getKey().equalsIgnoreCase(key) && e.getValue().isJsonPrimitive()) return e.getValue().getAsString().trim();
        return "";
    }

    private static String estateName(State st, Report x) { Estate e = st.estate(x.EstateId); return e == null ? "" : e.Name; }

    /** The reports that pass, newest first, as a Page of ReportItem. */
    private static Object page(Req r, Predicate<Report> keep) {
        return State.page(sorted(r.st, keep), r.page(), x -> r.st.reportItem(x, r.base));
    }

    private static List<Report> sorted(State st, Predicate<Report> keep) {
        List<Report> list = new ArrayList<>();
        for (Report x : st.reports) if (keep.test(x)) list.add(x);
        list.sort(State.newest(x -> x.CreateTime, x -> x.Id));
        return list;
    }

    private static Report own(Req r, String msg) {
        User me = r.user();
        Report x = r.st.report(r.i("Id"));
        if (x == null || x.AgentUserId != me.Id) throw fail(msg);
        return x;
    }

    private static Report deal(Req r) {
        Report x = own(r, "暂无成交信息");
        if (x.OATrade == null) throw fail("暂无成交信息");
        return x;
    }

    private static void setStatus(State st, Report x, int status) {
        boolean changed = x.Status != status;
        x.Status = status;
        if (changed) st.reportMessage(x);
    }

    private static User cs(Req r) {
        User u = r.user();
        if (u.IsCustService != 1) throw fail("无客服权限");
        return u;
    }

    private static boolean inScope(User cs, Report x) { return cs.CsEstateIds == null || cs.CsEstateIds.isEmpty() || cs.CsEstateIds.contains(x.EstateId); }

    private static boolean matches(State st, Report x, String q) {
        return has(x.ClientName, q) || has(x.ClientMobile, q) || has(x.HNumber, q) || has(estateName(st, x), q);
    }

    private static Object csList(Req r, int status) {
        User cs = cs(r);
        String q = r.s("q");
        return arr(sorted(r.st, x -> x.Status == status && inScope(cs, x) && matches(r.st, x, q)), x -> r.st.reportItem(x, r.base));
    }

    private static Report scoped(Req r, int id, String msg) {
        User cs = cs(r);
        Report x = r.st.report(id);
        if (x == null || !inScope(cs, x)) throw fail(msg);
        return x;
    }
}
