package stubserver;

import stubserver.State.Company;
import stubserver.State.User;
import stubserver.StubServer.Reply;

import java.util.ArrayList;
import java.util.List;

import static stubserver.State.digits;
import static stubserver.State.has;
import static stubserver.State.obj;
import static stubserver.StubServer.fail;

/** Account and company endpoints of the replacement server. */
final class AccountApi {
    private AccountApi() {}

    static void register(StubServer s) {
        s.on("/app/api/consumer/v0/salt", r -> obj("Salt", registered(r.st, r.s("mobile")).Salt));
        s.on("/app/api/consumer/v0/login", r -> {
            User u = r.st.userByMobile(r.s("mobile"));
            if (u == null) throw fail("用户名或密码错误");
            if (u.PasswordHash == null) throw fail("该账号尚未设置密码，请通过忘记密码设置");
            if (!u.PasswordHash.equalsIgnoreCase(r.s("password"))) throw fail("用户名或密码错误");
            return new Reply("登录成功", obj("Token", r.st.newToken(u)));
        });
        s.on("/app/api/consumer/v0/sendsms", r -> {
            registered(r.st, r.s("mobile"));
            r.st.issueSms(r.s("mobile"), "reset");
            return new Reply("验证码已发送", null);
        });
        s.on("/app/api/consumer/v0/resetpwd", r -> {
            User u = registered(r.st, r.s("ResetMobile"));
            if (!r.st.smsOk(u.Mobile, "reset", r.s("SmsCode"))) throw fail("验证码错误或已过期");
            if (!r.s("ResetPassword").equalsIgnoreCase(r.s("ResetConfirmPassword"))) throw fail("两次密码不一致");
            u.PasswordHash = r.s("ResetPassword").toLowerCase();
            r.st.smsUse(u.Mobile, "reset");
            return new Reply("密码重置成功", null);
        });
        s.on("/app/api/reg/v0/exist/mobile", r -> {
            if (r.st.userByMobile(r.s("Mobile")) != null) throw fail("该手机号已注册");
            return null;
        });
        s.on("/app/api/reg/v0/sendsms", r -> {
            r.st.issueSms(r.s("Mobile"), "reg");
            return new Reply("验证码已发送", null);
        });
        s.on("/app/api/reg/v0/exist/company", r -> {
            companyNameFree(r.st, r.s("Name"));
            return null;
        });
        s.on("/app/api/reg/v0/company", r -> {
            String mobile = r.s("PersonMobile");
            if (!r.st.smsOk(mobile, "reg", r.s("SmsCode"))) throw fail("验证码错误或已过期");
            if (r.st.userByMobile(mobile) != null) throw fail("该手机号已注册");
            companyNameFree(r.st, r.s("CompanyName"));
            if (r.s("IDCard").length() != 18) throw fail("请输入18位身份证号码");
            Company c = new Company();
            c.Id = State.nextId(r.st.companies, x -> x.Id);
            c.CompanyName = r.s("CompanyName");
            c.LegalPerson = r.s("PersonName");
            c.LagalPersonMobile = mobile;
            c.USCC = r.s("License");
            c.IDCard = r.s("IDCard");
            c.CreateTime = System.currentTimeMillis();
            r.st.companies.add(c);
            User u = newUser(r.st, c.Id, r.s("PersonName"), mobile);
            u.IsPrimary = 1;
            u.IsManager = 1;
            r.st.smsUse(mobile, "reg");
            return new Reply("注册成功", obj("Token", r.st.newToken(u)));
        });
        s.on("/app/api/center/v0/my", r -> r.st.myInfo(r.user(), r.base));
        s.on("/app/api/center/v0/addAvatar", r -> {
            User u = r.user();
            if (r.s("Avatar").isEmpty()) throw fail("头像地址为空");
            u.Avatar = r.s("Avatar");
            return null;
        });
        s.on("/app/api/center/v0/changePwd", r -> {
            User u = r.user();
            if (u.PasswordHash == null || !u.PasswordHash.equalsIgnoreCase(r.s("OldPassword"))) throw fail("原密码错误");
            if (!r.s("NewPassword").equalsIgnoreCase(r.s("ConfirmPassword"))) throw fail("两次密码不一致");
            u.PasswordHash = r.s("NewPassword").toLowerCase();
            return null;
        });
        s.on("/app/api/center/v0/feedback", r -> {
            User u = r.user();
            if (r.s("Comments").isEmpty()) throw fail("请输入反馈内容");
            State.Feedback f = new State.Feedback();
            f.UserId = u.Id;
            f.Comments = r.s("Comments");
            f.CreateTime = System.currentTimeMillis();
            r.st.feedback.add(f);
            return null;
        });
        s.on("/app/api/tongji/v0/my", r -> {
            User u = r.user();
            int total = 0, dk = 0, cj = 0;
            for (State.Report x : r.st.reports) {
                if (x.AgentUserId != u.Id) continue;
                total++;
                if (x.Status >= 5) dk++;
                if (x.Status == 7) cj++;
            }
            return obj("DkCounts", dk, "TotalCounts", total, "CJCounts", cj);
        });
        s.on("/app/api/company/v0/search/consumer", r -> {
            User me = primary(r.user(), "仅公司主账号可管理子账号");
            String q = r.s("q");
            List<User> list = new ArrayList<>();
            for (User u : r.st.users)
                if (u.CompanyId == me.CompanyId && u.IsPrimary == 0 && (has(u.Name, q) || has(u.Mobile, q))) list.add(u);
            list.sort(State.newest(u -> u.CreateTime, u -> u.Id));
            return State.page(list, r.page(), u -> obj("Id", u.Id, "Name", u.Name, "Mobile", u.Mobile, "IsManager", u.IsManager,
                    "CreateTime", State.dt(u.CreateTime)));
        });
        s.on("/app/api/company/v0/delConsumer", r -> {
            User me = primary(r.user(), "仅公司主账号可管理子账号");
            User u = r.st.user(r.i("Id"));
            if (u == null || u.IsPrimary != 0 || u.CompanyId != me.CompanyId) throw fail("子账号不存在");
            r.st.users.remove(u);
            r.st.tokens.values().removeIf(id -> id == u.Id);
            return null;
        });
        s.on("/app/api/company/v0/addConsumer", r -> {
            User me = primary(r.user(), "仅公司主账号可管理子账号");
            String mobile = r.s("Mobile");
            if (r.s("Name").isEmpty()) throw fail("姓名不能为空");
            if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
            if (r.st.userByMobile(mobile) != null) throw fail("该手机号已注册");
            newUser(r.st, me.CompanyId, r.s("Name"), mobile);
            return null;
        });
        s.on("/app/api/company/v0/addCertPic", r -> {
            User me = primary(r.user(), "仅公司主账号可提交认证资料");
            String[] urls = {r.s("IDCardUpUrl"), r.s("IdCardBelowUrl"), r.s("BankPermUrl"), r.s("LicenseUrl")};
            for (String u : urls) if (u.isEmpty()) throw fail("证件暂未全部上传完成");
            Company c = r.st.companyOf(me);
            if (c.Check == 1 || c.Check == 3) throw fail("企业认证审核中或已通过");
            c.IDCardUpUrl = urls[0];
            c.IdCardBelowUrl = urls[1];
            c.BankPermUrl = urls[2];
            c.LicenseUrl = urls[3];
            c.Check = 3;
            return null;
        });
    }

    private static User registered(State st, String mobile) {
        User u = st.userByMobile(mobile);
        if (u == null) throw fail("该手机号未注册");
        return u;
    }

    private static void companyNameFree(State st, String name) {
        if (name.isEmpty()) throw fail("公司名称不合法");
        for (Company c : st.companies) if (name.equals(c.CompanyName)) throw fail("该公司已注册");
    }

    private static User primary(User u, String msg) {
        if (u.IsPrimary != 1) throw fail(msg);
        return u;
    }

    /** A new account of the company: no password yet (set through the reset flow), a new salt. */
    private static User newUser(State st, int companyId, String name, String mobile) {
        User u = new User();
        u.Id = State.nextId(st.users, x -> x.Id);
        u.CompanyId = companyId;
        u.Name = name;
        u.Mobile = digits(mobile);
        u.Salt = State.salt();
        u.CreateTime = System.currentTimeMillis();
        st.users.add(u);
        return u;
    }
}
