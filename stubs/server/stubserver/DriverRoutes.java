// Part of the stand-in for the freight platform's server: drivers nearby and on the map, their profiles,
// appraisals and follows.
package stubserver;

import com.app.niudaojia.bean.AttentionBean;
import com.app.niudaojia.bean.CargoStatus;
import com.app.niudaojia.bean.CheckDriverOrderBean;
import com.app.niudaojia.bean.DriverBean;
import com.app.niudaojia.bean.OrderBean;
import com.app.niudaojia.bean.PingJiaBean;
import com.app.niudaojia.bean.SingleDriverBean;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class DriverRoutes {

    private DriverRoutes() {
    }

    static void register(StubServer s) {
        s.route("html/user/getDrivers", false, req -> {
            Double lng = coordinate(req.param("lng"));
            Double lat = coordinate(req.param("lat"));
            String type = req.param("Q_c.carTypeValue_LK");
            BigDecimal min = GoodsRoutes.number(req.param("Q_c.carWeight_GE"));
            BigDecimal max = GoodsRoutes.number(req.param("Q_c.carWeight_LE"));
            List<State.Driver> list = new ArrayList<>();
            for (State.Driver d : req.state().drivers) {
                BigDecimal weight = BigDecimal.valueOf(d.carWeight);
                if ((AccountRoutes.isEmpty(type) || d.carTypeValue.contains(type))
                        && (min == null || weight.compareTo(min) >= 0)
                        && (max == null || weight.compareTo(max) <= 0)) {
                    list.add(d);
                }
            }
            if (lng != null && lat != null) {
                list.sort(Comparator.comparingDouble(d -> distance(d, lat, lng)));
            }
            List<DriverBean> beans = new ArrayList<>();
            for (State.Driver d : GoodsRoutes.page(req, list)) {
                beans.add(toBean(d));
            }
            return Envelope.ok(beans);
        });

        s.route("html/user/getMapDrivers", false, req -> {
            Double minLng = coordinate(req.param("minLng"));
            Double maxLng = coordinate(req.param("maxLng"));
            Double minLat = coordinate(req.param("minLat"));
            Double maxLat = coordinate(req.param("maxLat"));
            if (minLng == null || maxLng == null || minLat == null || maxLat == null) {
                return Envelope.fail("参数错误");
            }
            List<DriverBean> beans = new ArrayList<>();
            for (State.Driver d : req.state().drivers) {
                if (d.lng >= minLng && d.lng <= maxLng && d.lat >= minLat && d.lat <= maxLat) {
                    beans.add(toBean(d));
                }
            }
            return Envelope.ok(beans);
        });

        s.route("html/user/getDriver/{id}", false, req -> {
            State st = req.state();
            State.Driver d = st.driverByUserId(req.var("id"));
            if (d == null) {
                return Envelope.fail("司机不存在");
            }
            SingleDriverBean b = new SingleDriverBean();
            b.setNickName(d.nickName);
            b.setNameAuthStatus(d.nameAuthStatus);
            b.setCarAuthStatus(d.carAuthStatus);
            b.setCardNo(d.cardNo);
            b.setCarTypeValue(d.carTypeValue);
            b.setCarWeight(BigDecimal.valueOf(d.carWeight).stripTrailingZeros().toPlainString());
            b.setLat(String.valueOf(d.lat));
            b.setLng(String.valueOf(d.lng));
            Double lng = coordinate(req.param("lng"));
            Double lat = coordinate(req.param("lat"));
            if (lng != null && lat != null) {
                b.setDistance(String.valueOf(Math.round(distance(d, lat, lng))));
            }
            b.setProvinceValue(d.provinceValue);
            b.setCityValue(d.cityValue);
            b.setAttention(String.valueOf(req.user() != null && follows(st, req.user()).contains(d.userId)));
            State.User u = st.userById(d.userId);
            b.setPortraitUrl(u == null ? null : u.portraitUrl);
            b.setCarUrl(d.carUrl);
            return Envelope.ok(b);
        });

        s.route("html/appraise/getUserAppraise/{id}", false, req -> {
            State.Driver d = req.state().driverByUserId(req.var("id"));
            if (d == null) {
                return Envelope.fail("司机不存在");
            }
            List<State.Appraisal> list = new ArrayList<>(d.appraisals);
            list.sort(Comparator.comparingLong((State.Appraisal a) -> Long.parseLong(a.createDate)).reversed());
            List<PingJiaBean> beans = new ArrayList<>();
            for (State.Appraisal a : pageFromZero(req, list)) {
                PingJiaBean b = new PingJiaBean();
                b.setContent(a.content);
                b.setStar(String.valueOf(a.star));
                beans.add(b);
            }
            return Envelope.ok(beans);
        });

        s.route("html/user/attentionUser/{id}", true, req -> {
            State.Driver d = req.state().driverByUserId(req.var("id"));
            if (d == null) {
                return Envelope.fail("司机不存在");
            }
            List<String> follows = follows(req.state(), req.user());
            if (!follows.contains(d.userId)) {
                follows.add(d.userId);
            }
            return Envelope.ok();
        });

        s.route("html/user/cancelAttentionUser/{id}", true, req -> {
            follows(req.state(), req.user()).remove(req.var("id"));
            return Envelope.ok();
        });

        s.route("html/user/getAttentions", true, req -> {
            List<String> ids = new ArrayList<>(follows(req.state(), req.user()));
            Collections.reverse(ids);
            List<AttentionBean> beans = new ArrayList<>();
            for (String id : GoodsRoutes.page(req, ids)) {
                beans.add(GoodsRoutes.copy(toBean(req.state().driverByUserId(id)), AttentionBean.class));
            }
            return Envelope.ok(beans);
        });

        s.route("html/order/checkDriverOrder/{id}", false, req -> {
            for (OrderBean o : req.state().orders) {
                if (o.getDriverId().equals(req.var("id")) && CargoStatus.WORKING.getStatus().equals(o.getCargoStatus())) {
                    return Envelope.ok(GoodsRoutes.copy(o, CheckDriverOrderBean.class));
                }
            }
            return Envelope.ok();
        });
    }

    /** The app's DriverBean; its id is the driver's user id. */
    static DriverBean toBean(State.Driver d) {
        DriverBean b = new DriverBean();
        b.setId(d.userId);
        b.setLat(String.valueOf(d.lat));
        b.setLng(String.valueOf(d.lng));
        b.setNickName(d.nickName);
        b.setUsername(d.mobile);
        b.setCardNo(d.cardNo);
        b.setCarTypeValue(d.carTypeValue);
        b.setNameAuthStatus(d.nameAuthStatus);
        b.setCarAuthStatus(d.carAuthStatus);
        b.setCarUrl(d.carUrl);
        return b;
    }

    /** The user ids of the drivers the user follows (the live list). */
    static List<String> follows(State st, State.User user) {
        return st.attentions.computeIfAbsent(user.id, k -> new ArrayList<>());
    }

    /** Metres from the driver to the point. */
    static double distance(State.Driver d, double lat, double lng) {
        return DistanceUtil.getDistance(new LatLng(lat, lng), new LatLng(d.lat, d.lng));
    }

    /** Page "page" (from 0, as DriverDetailActivity counts its appraisal pages) of "limit" rows (10 when absent). */
    private static <T> List<T> pageFromZero(Request req, List<T> all) {
        BigDecimal page = GoodsRoutes.number(req.param("page"));
        BigDecimal limit = GoodsRoutes.number(req.param("limit"));
        int size = limit == null ? 10 : Math.max(1, limit.intValue());
        long from = (page == null ? 0 : Math.max(0, page.longValue())) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** A coordinate sent as text; null when absent, empty, "null" or not a number. */
    private static Double coordinate(String s) {
        BigDecimal n = GoodsRoutes.number(s);
        return n == null ? null : n.doubleValue();
    }
}
