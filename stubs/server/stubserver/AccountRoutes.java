// Part of the stand-in for the freight platform's server: config, SMS codes, accounts, login, profile, feedback.
package stubserver;

import com.app.niudaojia.bean.AuthStatus;
import com.app.niudaojia.bean.CodeType;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        s.route("html/config/getConfigs", false, req -> Envelope.ok(req.state().config));

        s.route("html/validate/getCode", false, req -> {
            String mobile = req.param("mobile");
            String codeType = req.param("codeType");
            if (isEmpty(mobile) || isEmpty(codeType)) {
                return Envelope.fail("请输入手机号");
            }
            if (CodeType.REGISTER.getCode().equals(codeType) && req.state().userByMobile(mobile) != null) {
                return Envelope.fail("该手机号已注册");
            }
            req.server().sendCode(mobile, codeType);
            return Envelope.ok();
        });

        s.route("html/user/register", false, req -> {
            State st = req.state();
            String mobile = req.param("mobile");
            String password = req.param("password");
            String roleName = req.param("roleName");
            if (isEmpty(mobile) || isEmpty(password) || isEmpty(roleName)) {
                return Envelope.fail("请填写手机号和密码");
            }
            if (st.userByMobile(mobile) != null) {
                return Envelope.fail("该手机号已注册");
            }
            if (!req.server().checkCode(mobile, CodeType.REGISTER.getCode(), req.param("validateCode"))) {
                return Envelope.fail("验证码错误或已过期");
            }
            State.User u = new State.User();
            u.id = st.newId();
            u.role = roleName;
            u.username = mobile;
            u.mobile = mobile;
            u.password = password;
            u.nickName = req.param("nickName");
            u.nameAuthStatus = AuthStatus.WEIRENZHENG.getStatus();
            u.businessAuthStatus = AuthStatus.WEIRENZHENG.getStatus();
            u.money = "0.00";
            st.users.add(u);
            return Envelope.ok();
        });

        s.route("html/user/getBackPwd", false, req -> {
            String mobile = req.param("mobile");
            String password = req.param("password");
            State.User u = isEmpty(mobile) ? null : req.state().userByMobile(mobile, req.param("role"));
            if (u == null) {
                return Envelope.fail("该手机号未注册");
            }
            if (isEmpty(password)) {
                return Envelope.fail("请输入新密码");
            }
            if (!req.server().checkCode(mobile, CodeType.GETBACKPWD.getCode(), req.param("validateCode"))) {
                return Envelope.fail("验证码错误或已过期");
            }
            u.password = password;
            return Envelope.ok();
        });

        s.route("j_security_check", false, req -> {
            String username = req.param("username");
            State.User u = isEmpty(username) ? null : req.state().userByMobile(username, req.param("role"));
            if (u == null || !u.password.equals(req.param("password"))) {
                return Envelope.fail("用户名或密码错误");
            }
            String session = req.server().openSession(u);
            req.addResponseHeader("Set-Cookie", StubServer.SESSION_COOKIE + "=" + session + "; Path=/wl");
            return Envelope.ok(u.toBean());
        });

        s.route("html/user/getUserInfo", true, req -> Envelope.ok(req.user().toBean()));

        s.route("html/comment/userComment", true, req -> {
            String content = req.param("content");
            if (isEmpty(content)) {
                return Envelope.fail("请输入反馈内容");
            }
            State.Comment c = new State.Comment();
            c.userId = req.user().id;
            c.content = content;
            c.mobilePlat = req.param("mobilePlat");
            c.createDate = String.valueOf(req.state().now());
            req.state().comments.add(c);
            return Envelope.ok();
        });

        s.route("html/user/portrait", true, req -> {
            Request.Upload file = req.file("file");
            if (file == null || file.bytes.length == 0) {
                return Envelope.fail("请选择头像");
            }
            State st = req.state();
            String name = "portrait-" + req.user().id + "-" + st.newId() + extension(file.filename);
            st.files.put(name, new State.StoredFile(
                    file.contentType == null ? "application/octet-stream" : file.contentType, file.bytes));
            req.user().portraitUrl = req.server().url() + "files/" + name;
            return Envelope.ok();
        });
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
    }
}
