// Part of the stand-in for the freight platform's server: real-name and business certification.
package stubserver;

import com.app.niudaojia.bean.AuthBusinissBean;
import com.app.niudaojia.bean.AuthNameBean;
import com.app.niudaojia.bean.AuthStatus;

final class CertRoutes {

    private CertRoutes() {
    }

    static void register(StubServer s) {
        s.route("html/auth/submitAuthName", true, req -> {
            String name = req.param("name");
            String idNo = req.param("idNo");
            Request.Upload file = req.file("file");
            if (AccountRoutes.isEmpty(name) || AccountRoutes.isEmpty(idNo) || file == null) {
                return Envelope.fail("请填写姓名、身份证号并上传身份证照片");
            }
            AuthNameBean auth = new AuthNameBean();
            auth.setName(name);
            auth.setIdNo(idNo);
            auth.setPicUrl(keep(req, "idcard", file));
            req.state().authNames.put(req.user().id, auth);
            req.user().nameAuthStatus = AuthStatus.DAIRENZHENG.getStatus();
            return Envelope.ok();
        });
        s.route("html/auth/getAuthName", true, req -> Envelope.ok(req.state().authNames.get(req.user().id)));
        s.route("html/auth/submitAuthBusiness", true, req -> {
            String name = req.param("name");
            Request.Upload file = req.file("file");
            if (AccountRoutes.isEmpty(name) || file == null) {
                return Envelope.fail("请填写企业名称并上传营业执照");
            }
            AuthBusinissBean auth = new AuthBusinissBean();
            auth.setName(name);
            auth.setPicUrl(keep(req, "licence", file));
            req.state().authBusinesses.put(req.user().id, auth);
            req.user().businessAuthStatus = AuthStatus.DAIRENZHENG.getStatus();
            return Envelope.ok();
        });
        s.route("html/auth/getAuthBusiness", true, req -> Envelope.ok(req.state().authBusinesses.get(req.user().id)));
    }

    /** Keeps an uploaded picture and returns the URL it is served at. */
    static String keep(Request req, String prefix, Request.Upload file) {
        State st = req.state();
        String name = prefix + "-" + req.user().id + "-" + st.newId() + ".jpg";
        st.files.put(name, new State.StoredFile("image/jpeg", file.bytes));
        return req.server().url() + "files/" + name;
    }
}
