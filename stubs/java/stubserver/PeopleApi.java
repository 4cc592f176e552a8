package stubserver;

import stubserver.State.Message;
import stubserver.State.Referral;
import stubserver.State.User;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.State.arr;
import static stubserver.State.digits;
import static stubserver.State.has;
import static stubserver.State.obj;
import static stubserver.StubServer.fail;

/** Referral (推荐/快速接待) and message endpoints of the replacement server. */
final class PeopleApi {
    private PeopleApi() {}

    static void register(StubServer s) {
        s.on("/app/api/referral/v0/add", r -> {
            User me = r.user();
            String mobile = r.s("ClientMobile");
            if (r.s("ClientName").isEmpty() || mobile.isEmpty() || r.s("Sex").isEmpty()) throw fail("客户信息必须完整");
            if (digits(mobile).length() != 11) throw fail("手机号格式不正确");
            for (Referral f : r.st.referrals)
                if (f.CreatorUserId == me.Id && f.IsReceive == 0 && digits(f.ClientMobile).equals(digits(mobile))) throw fail("该客户已推荐");
            Referral f = new Referral();
            f.Id = State.nextId(r.st.referrals, x -> x.Id);
            f.CreatorUserId = me.Id;
            f.ReferrerName = r.s("Name");
            f.ReferrerMobile = r.s("Mobile");
            f.ClientName = r.s("ClientName");
            f.ClientMobile = mobile;
            f.Sex = r.s("Sex");
            f.Property = r.s("Property");
            f.Room = r.s("Room");
            f.Floor = r.s("Floor");
            f.Price = r.s("Price");
            f.Remark = r.s("Remark");
            f.CreateTime = System.currentTimeMillis();
            r.st.referrals.add(f);
            return null;
        });
        s.on("/app/api/referral/v0/mylist", r -> {
            User me = r.user();
            List<Referral> list = referrals(r, f -> f.CreatorUserId == me.Id);
            return State.page(list, r.page(), f -> obj("Id", f.Id, "ClientName", f.ClientName, "ClientMobile", f.ClientMobile, "IsReceive", f.IsReceive));
        });
        s.on("/app/api/referral/v0/details", r -> {
            User me = r.user();
            Referral f = r.st.referral(r.i("id"));
            if (f == null || f.CreatorUserId != me.Id && !received(f, me)) throw fail("推荐不存在");
            return r.st.referralDetail(f, r.base);
        });
        s.on("/app/api/referral/v0/new", r -> {
            User me = r.user();
            List<Referral> list = new ArrayList<>();
            for (Referral f : r.st.referrals) if (f.IsReceive == 0 && f.CreatorUserId != me.Id) list.add(f);
            list.sort(State.newest(f -> f.CreateTime, f -> f.Id));
            return arr(list.subList(0, Math.min(50, list.size())), f -> obj("Id", f.Id, "ClientName", f.ClientName, "Sex", f.Sex,
                    "Price", f.Price, "Room", f.Room, "Property", f.Property));
        });
        s.on("/app/api/referral/v0/vie", r -> {
            User me = r.user();
            Referral f = r.st.referral(r.i("Id"));
            if (f == null) throw fail("推荐不存在");
            if (f.CreatorUserId == me.Id) throw fail("不能抢接自己推荐的客户");
            if (f.IsReceive != 0) throw fail("手慢了，该客户已被抢接");
            f.IsReceive = 1;
            f.ReceiverUserId = me.Id;
            f.ReceiveTime = System.currentTimeMillis();
            return null;
        });
        s.on("/app/api/referral/v0/receiveList", r -> {
            User me = r.user();
            List<Referral> list = referrals(r, f -> received(f, me));
            list.sort(State.newest(f -> f.ReceiveTime, f -> f.Id));
            return State.page(list, r.page(), f -> obj("Id", f.Id, "ClientName", f.ClientName, "Sex", f.Sex, "ClientMobile", f.ClientMobile));
        });
        s.on("/app/api/referral/v0/receiveDetails", r -> r.st.referralDetail(receivedBy(r, r.i("id")), r.base));
        s.on("/app/api/referral/v0/addNote", r -> {
            Referral f = receivedBy(r, r.i("ReferralPeopleId"));
            if (r.s("MsgContent").isEmpty()) throw fail("请填写跟进信息再提交");
            State.Note n = new State.Note();
            n.MsgContent = r.s("MsgContent");
            n.CreateTime = System.currentTimeMillis();
            f.Notes.add(0, n);
            return null;
        });

        s.on("/app/api/message/v1/sys", r -> messages(r, "sys"));
        s.on("/app/api/message/v1/report", r -> messages(r, "report"));
        s.on("/app/api/message/v1/clear/sys", r -> {
            User me = r.user();
            for (Message m : visible(r.st, me, "sys")) m.ClearedBy.add(me.Id);
            return null;
        });
        s.on("/app/api/message/v1/clear/reportMsg", r -> {
            User me = r.user();
            r.st.messages.removeIf(m -> m.Kind.equals("report") && m.UserId != null && m.UserId == me.Id);
            return null;
        });
        s.on("/app/api/message/v1/importtan", r -> {
            User me = r.user();
            for (Message m : visible(r.st, me, "sys"))
                if (m.Important == 1 && !m.ReadBy.contains(me.Id))
                    return obj("exist", 1, "data", obj("Id", m.Id, "MsgContent", m.MsgContent, "PushTime", State.dt(m.PushTime)));
            return obj("exist", 0, "data", null);
        });
        s.on("/app/api/message/v1/setSysRead", r -> {
            User me = r.user();
            for (Message m : visible(r.st, me, "sys")) if (m.Id == r.i("Id")) m.ReadBy.add(me.Id);
            return null;
        });
        s.on("/app/api/message/v1/unreadCounts", r -> {
            User me = r.user();
            int sys = unread(r.st, me, "sys"), report = unread(r.st, me, "report");
            return obj("counts", sys + report, "reportCounts", report, "sysCounts", sys);
        });
    }

    private static boolean received(Referral f, User u) { return f.ReceiverUserId != null && f.ReceiverUserId == u.Id; }

    private static Referral receivedBy(Req r, int id) {
        User me = r.user();
        Referral f = r.st.referral(id);
        if (f == null || !received(f, me)) throw fail("推荐不存在");
        return f;
    }

    /** The referrals that pass and match q (client name or mobile), newest first. */
    private static List<Referral> referrals(Req r, Predicate<Referral> keep) {
        String q = r.s("q");
        List<Referral> list = new ArrayList<>();
        for (Referral f : r.st.referrals) if (keep.test(f) && (has(f.ClientName, q) || has(f.ClientMobile, q))) list.add(f);
        list.sort(State.newest(f -> f.CreateTime, f -> f.Id));
        return list;
    }

    /** The user's messages of a kind (sys: broadcast or own), not cleared, newest first. */
    private static List<Message> visible(State st, User u, String kind) {
        List<Message> list = new ArrayList<>();
        for (Message m : st.messages)
            if (m.Kind.equals(kind) && (m.UserId == null ? kind.equals("sys") : m.UserId == u.Id) && !m.ClearedBy.contains(u.Id)) list.add(m);
        list.sort(State.newest(m -> m.PushTime, m -> m.Id));
        return list;
    }

    private static int unread(State st, User u, String kind) {
        int n = 0;
        for (Message m : visible(st, u, kind)) if (!m.ReadBy.contains(u.Id)) n++;
        return n;
    }

    private static Object messages(Req r, String kind) {
        User me = r.user();
        List<Message> list = visible(r.st, me, kind);
        Object page = State.page(list, r.page(), m -> obj("Id", m.Id, "MsgContent", m.MsgContent, "PushTime", State.dt(m.PushTime)));
        int from = (r.page() - 1) * 10;
        for (int i = from; i < Math.min(from + 10, list.size()); i++) list.get(i).ReadBy.add(me.Id);
        return page;
    }
}
