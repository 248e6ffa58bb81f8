// Part of the stand-in for the freight platform's server: dictionaries and the shippers' goods.
package stubserver;

import com.app.niudaojia.bean.AuthNameBean;
import com.app.niudaojia.bean.CarGoodsBean;
import com.app.niudaojia.bean.FaHuoBean;
import com.app.niudaojia.bean.GoodsBean;
import com.app.niudaojia.bean.NotifyMessageBean;
import com.app.niudaojia.bean.PushGoodsStatus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class GoodsRoutes {

    /** The text fields of saveGoods that must be present (description is optional). */
    private static final String[] REQUIRED = {"truckDate", "fromProvinceId", "fromProvinceValue", "fromCityId",
            "fromCityValue", "fromAddressValue", "fromLng", "fromLat", "toProvinceId", "toProvinceValue", "toCityId",
            "toCityValue", "toAddressValue", "toLng", "toLat", "goodsTypeId", "goodsTypeValue", "weight", "carTypeId",
            "carTypeValue", "fromToDistance", "follower"};
    /** Of those, the ones that must be numbers. */
    private static final String[] NUMERIC = {"truckDate", "fromLng", "fromLat", "toLng", "toLat", "fromToDistance"};

    private GoodsRoutes() {
    }

    static void register(StubServer s) {
        s.route("html/dictionary/getDictionary", false, req -> {
            List<State.Dict> list = req.state().dictionaries.get(req.param("type"));
            return list == null ? Envelope.fail("未知的字典类型") : Envelope.ok(list);
        });

        s.route("html/goods/saveGoods", true, req -> {
            for (String key : REQUIRED) {
                if (AccountRoutes.isEmpty(req.param(key))) {
                    return Envelope.fail("请输入完整");
                }
            }
            for (String key : NUMERIC) {
                if (number(req.param(key)) == null) {
                    return Envelope.fail("参数格式错误");
                }
            }
            State st = req.state();
            CarGoodsBean g = new CarGoodsBean();
            g.setId(st.newId());
            g.setUserId(req.user().id);
            g.setCreateDate(String.valueOf(st.now()));
            g.setLastUpdateDate(g.getCreateDate());
            g.setTruckDate(req.param("truckDate"));
            g.setFromProvinceId(req.param("fromProvinceId"));
            g.setFromProvinceValue(req.param("fromProvinceValue"));
            g.setFromCityId(req.param("fromCityId"));
            g.setFromCityValue(req.param("fromCityValue"));
            g.setFromAddressValue(req.param("fromAddressValue"));
            g.setFromLng(req.param("fromLng"));
            g.setFromLat(req.param("fromLat"));
            g.setToProvinceId(req.param("toProvinceId"));
            g.setToProvinceValue(req.param("toProvinceValue"));
            g.setToCityId(req.param("toCityId"));
            g.setToCityValue(req.param("toCityValue"));
            g.setToAddressValue(req.param("toAddressValue"));
            g.setToLng(req.param("toLng"));
            g.setToLat(req.param("toLat"));
            g.setGoodsTypeId(req.param("goodsTypeId"));
            g.setGoodsTypeValue(req.param("goodsTypeValue"));
            g.setWeight(req.param("weight"));
            g.setCarTypeId(req.param("carTypeId"));
            g.setCarTypeValue(req.param("carTypeValue"));
            g.setDescription(req.param("description"));
            g.setFromToDistance(req.param("fromToDistance"));
            g.setFollower(req.param("follower"));
            g.setPublish("1");
            g.setStatus(PushGoodsStatus.QIANGDANZHONG.getStatus());
            g.setGoodsBrowseCount("0");
            g.setGoodsGrabCount("0");
            Request.Upload file = req.file("file");
            if (file != null && file.bytes.length > 0) {
                g.setGoodsUrl(CertRoutes.keep(req, "goods", file));
            }
            st.goods.add(g);
            return Envelope.ok(copy(g, FaHuoBean.class));
        });

        s.route("html/goods/notificationGoods/{goodsId}/{driverId}", true, req -> {
            State st = req.state();
            CarGoodsBean g = own(req, req.var("goodsId"));
            State.Driver d = st.driverByUserId(req.var("driverId"));
            if (g == null) {
                return Envelope.fail("货物不存在");
            }
            if (d == null) {
                return Envelope.fail("司机不存在");
            }
            if (!PushGoodsStatus.QIANGDANZHONG.getStatus().equals(g.getStatus())) {
                return Envelope.fail("该货物已确认司机");
            }
            List<String> sent = st.notifiedDrivers.computeIfAbsent(g.getId(), k -> new ArrayList<>());
            if (!sent.contains(d.userId)) {
                sent.add(d.userId);
            }
            message(st, d.userId, "货主" + name(req.user()) + "向您推送了货物：" + route(g) + "，" + g.getGoodsTypeValue()
                    + " " + g.getWeight() + "，快来抢单吧");
            return Envelope.ok();
        });

        s.route("html/goods/getCargoGoodsNotSure", true, req -> {
            List<CarGoodsBean> mine = new ArrayList<>();
            for (CarGoodsBean g : req.state().goods) {
                if (g.getUserId().equals(req.user().id)
                        && PushGoodsStatus.QIANGDANZHONG.getStatus().equals(g.getStatus())) {
                    mine.add(g);
                }
            }
            Collections.reverse(mine);
            return Envelope.ok(page(req, mine));
        });

        s.route("html/goods/getCargoGoods/{id}", true, req -> {
            CarGoodsBean g = own(req, req.var("id"));
            return g == null ? Envelope.fail("货物不存在") : Envelope.ok(g);
        });

        s.route("html/goods/deleteGoods/{id}", true, req -> {
            State st = req.state();
            CarGoodsBean g = own(req, req.var("id"));
            if (g == null) {
                return Envelope.fail("货物不存在");
            }
            if (!PushGoodsStatus.QIANGDANZHONG.getStatus().equals(g.getStatus())) {
                return Envelope.fail("已确认司机的货物不能删除");
            }
            st.goods.remove(g);
            st.grabs.removeIf(grab -> grab.goodsId.equals(g.getId()));
            st.notifiedDrivers.remove(g.getId());
            return Envelope.ok();
        });

        s.route("html/goods/getGoods/{id}", true, req -> {
            State st = req.state();
            CarGoodsBean g = st.goodsById(req.var("id"));
            if (g == null) {
                return Envelope.fail("货物不存在");
            }
            GoodsBean b = copy(g, GoodsBean.class);
            State.User owner = st.userById(g.getUserId());
            if (owner != null) {
                AuthNameBean auth = st.authNames.get(owner.id);
                b.setName(auth == null ? null : auth.getName());
                b.setNickname(owner.nickName);
                b.setUsername(owner.username);
                b.setPortraiturl(owner.portraitUrl);
                b.setNameauthstatus(owner.nameAuthStatus);
                b.setBusinessauthstatus(owner.businessAuthStatus);
            }
            return Envelope.ok(b);
        });
    }

    /** The logged-in shipper's goods of that id, or null. */
    static CarGoodsBean own(Request req, String id) {
        CarGoodsBean g = req.state().goodsById(id);
        return g != null && g.getUserId().equals(req.user().id) ? g : null;
    }

    /** Page "page" (from 1) of "limit" rows (10 when absent) of the list. */
    static <T> List<T> page(Request req, List<T> all) {
        int page = Math.max(1, integer(req.param("page"), 1));
        int limit = Math.max(1, integer(req.param("limit"), 10));
        long from = (long) (page - 1) * limit;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + limit)));
    }

    static BigDecimal number(String s) {
        try {
            return s == null ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int integer(String s, int otherwise) {
        try {
            return s == null || s.isEmpty() ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A bean of another class with the fields of the same names (the server's beans share their names). */
    static <T> T copy(Object from, Class<T> to) {
        return StubServer.GSON.fromJson(StubServer.GSON.toJson(from), to);
    }

    /** Leaves the user a message; its detail is a NotifyMessageBean in JSON, as the app reads it. */
    static void message(State st, String userId, String content) {
        NotifyMessageBean n = new NotifyMessageBean();
        n.setContent(content);
        st.addMessage(userId, StubServer.GSON.toJson(n));
    }

    static String name(State.User u) {
        return AccountRoutes.isEmpty(u.nickName) ? u.mobile : u.nickName;
    }

    /** "朝阳区→浦东新区". */
    static String route(CarGoodsBean g) {
        return g.getFromCityValue() + "→" + g.getToCityValue();
    }
}
