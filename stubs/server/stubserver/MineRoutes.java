// Part of the stand-in for the freight platform's server: profile changes, recommendations, messages, app
// version, push channel and the home tab's adverts.
package stubserver;

import com.app.niudaojia.bean.GuangGaoBean;
import com.app.niudaojia.bean.MobilePlat;
import com.app.niudaojia.bean.MyMessageBean;
import com.app.niudaojia.bean.VersionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MineRoutes {

    private MineRoutes() {
    }

    static void register(StubServer s) {
        s.route("html/user/updateUser", true, req -> {
            String nickName = req.param("nickName");
            String qq = req.param("qq");
            if (!AccountRoutes.isEmpty(nickName)) {
                req.user().nickName = nickName;
            }
            if (!AccountRoutes.isEmpty(qq)) {
                req.user().qq = qq;
            }
            return Envelope.ok();
        });

        s.route("html/recommend/recommendUser", true, req -> {
            String mobile = req.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return Envelope.fail("请输入正确的手机号");
            }
            State st = req.state();
            if (st.userByMobile(mobile) != null) {
                return Envelope.fail("该手机号已注册");
            }
            State.Recommendation r = new State.Recommendation();
            r.userId = req.user().id;
            r.mobile = mobile;
            r.type = req.param("type");
            r.createDate = String.valueOf(st.now());
            st.recommendations.add(r);
            return Envelope.ok();
        });

        s.route("html/recommend/getMessages", true, req -> {
            List<MyMessageBean> list = new ArrayList<>(
                    req.state().messages.getOrDefault(req.user().id, Collections.emptyList()));
            Collections.reverse(list);
            return Envelope.ok(req.page(list));
        });

        s.route("html/appstore/checkVersion/{type}", false, req -> {
            if (!MobilePlat.ANDROID.getPlat().equals(req.var("type"))) {
                return Envelope.fail("暂无该平台的版本");
            }
            State.AppVersion v = req.state().appVersion;
            VersionBean b = new VersionBean();
            b.setVersion(v.version);
            b.setUrl(v.url);
            b.setDescription(v.description);
            return Envelope.ok(b);
        });

        s.route("html/user/updateUserChannelId/{id}", true, req -> {
            req.user().channelId = req.var("id");
            return Envelope.ok();
        });

        s.route("html/system/getAdverts", false, req -> {
            List<GuangGaoBean> list = new ArrayList<>();
            for (State.Advert a : req.state().adverts) {
                GuangGaoBean b = new GuangGaoBean();
                b.setPicUrl(a.picUrl);
                b.setTitle(a.title);
                b.setOutUrl(a.outUrl);
                list.add(b);
            }
            return Envelope.ok(list);
        });
    }
}
