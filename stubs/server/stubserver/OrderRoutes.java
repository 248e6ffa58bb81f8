// Part of the stand-in for the freight platform's server: bids, trusteeship, orders, pickup, payment, appraisal,
// positions, and what the drivers' own app does to them.
package stubserver;

import com.app.niudaojia.bean.CarGoodsBean;
import com.app.niudaojia.bean.CargoStatus;
import com.app.niudaojia.bean.Category;
import com.app.niudaojia.bean.CodeType;
import com.app.niudaojia.bean.DriverStatus;
import com.app.niudaojia.bean.GuiJiBean;
import com.app.niudaojia.bean.OrderBean;
import com.app.niudaojia.bean.PositionBean;
import com.app.niudaojia.bean.PushGoodsStatus;
import com.app.niudaojia.bean.QiangDanDriverBean;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class OrderRoutes {

    /**
     * What the driver's pickup QR code says: "<orderNo>,<time>", the order number and the time the order opened
     * (epoch milliseconds), the two segments of order/takeSure/{no}/{time}.
     */
    static final String PICKUP_CODE_FORMAT = "%s,%s";
    /** What the arrival QR code (arriveQrUrl) says: "<orderNo>,arrive". */
    static final String ARRIVE_CODE_FORMAT = "%s,arrive";

    private OrderRoutes() {
    }

    static void register(StubServer s) {
        s.route("html/grabgoods/getGrabDrivers/{goodsId}", true, req -> {
            State st = req.state();
            CarGoodsBean g = GoodsRoutes.own(req, req.var("goodsId"));
            if (g == null) {
                return Envelope.fail("货物不存在");
            }
            List<State.Grab> grabs = new ArrayList<>();
            for (State.Grab grab : st.grabs) {
                if (grab.goodsId.equals(g.getId())) {
                    grabs.add(grab);
                }
            }
            List<QiangDanDriverBean> beans = new ArrayList<>();
            for (State.Grab grab : GoodsRoutes.page(req, grabs)) {
                State.Driver d = st.driverByUserId(grab.driverUserId);
                QiangDanDriverBean b = new QiangDanDriverBean();
                b.setId(grab.id);
                b.setUserId(d.userId);
                b.setGoodsId(grab.goodsId);
                b.setOffer(grab.offer);
                b.setLat(String.valueOf(d.lat));
                b.setLng(String.valueOf(d.lng));
                b.setNickName(d.nickName);
                b.setCardNo(d.cardNo);
                b.setCarTypeValue(d.carTypeValue);
                b.setCarUrl(d.carUrl);
                b.setNameAuthStatus(d.nameAuthStatus);
                b.setCarAuthStatus(d.carAuthStatus);
                beans.add(b);
            }
            return Envelope.ok(beans);
        });

        s.route("html/order/trusteeship/{goodsId}/{grabId}/{driverId}", true, req -> {
            State st = req.state();
            State.User user = req.user();
            CarGoodsBean g = GoodsRoutes.own(req, req.var("goodsId"));
            State.Grab grab = st.grabById(req.var("grabId"));
            if (g == null) {
                return Envelope.fail("货物不存在");
            }
            if (!PushGoodsStatus.QIANGDANZHONG.getStatus().equals(g.getStatus())) {
                return Envelope.fail("该货物已确认司机");
            }
            if (grab == null || !grab.goodsId.equals(g.getId()) || !grab.driverUserId.equals(req.var("driverId"))) {
                return Envelope.fail("抢单记录不存在");
            }
            if (!req.server().checkCode(user.mobile, CodeType.TRUSTEESHIP.getCode(), req.param("validateCode"))) {
                return Envelope.fail("验证码错误或已过期");
            }
            BigDecimal offer = new BigDecimal(grab.offer);
            BigDecimal money = GoodsRoutes.number(req.param("money"));
            if (money == null || money.compareTo(offer) != 0) {
                return Envelope.fail("2000", "司机已修改价格");
            }
            BigDecimal balance = new BigDecimal(user.money);
            if (balance.compareTo(offer) < 0) {
                return Envelope.fail("余额不足，请先充值");
            }
            user.money = balance.subtract(offer).setScale(2, RoundingMode.HALF_UP).toPlainString();
            st.addMoneyRecord(user, Category.ZHICHU.getType(), "1", offer.setScale(2, RoundingMode.HALF_UP).toPlainString());
            g.setStatus(PushGoodsStatus.QUERENSIJI.getStatus());
            g.setLastUpdateDate(String.valueOf(st.now()));
            OrderBean o = open(req, g, grab);
            GoodsRoutes.message(st, grab.driverUserId, "货主" + GoodsRoutes.name(user) + "选择了您承运货物："
                    + GoodsRoutes.route(g) + "，运费" + grab.offer + "元已托管，请按时取货（运单号" + o.getOrderNo() + "）");
            return Envelope.ok();
        });

        s.route("html/order/getCargoOrder", true, req -> {
            String status = req.param("Q_o.cargoStatus_EQ");
            String goodsId = req.param("Q_g.id_EQ");
            List<OrderBean> list = new ArrayList<>();
            for (OrderBean o : req.state().orders) {
                if (o.getCargoId().equals(req.user().id)
                        && (AccountRoutes.isEmpty(status) || status.equals(o.getCargoStatus()))
                        && (AccountRoutes.isEmpty(goodsId) || goodsId.equals(o.getGoodsId()))) {
                    list.add(o);
                }
            }
            Collections.reverse(list);
            return Envelope.ok(GoodsRoutes.page(req, list));
        });

        s.route("html/order/getCargoOrder/{id}", true, req -> {
            OrderBean o = own(req, req.var("id"));
            return o == null ? Envelope.fail("订单不存在") : Envelope.ok(o);
        });

        s.route("html/order/takeSure/{no}/{time}", true, req -> {
            for (OrderBean o : req.state().orders) {
                if (o.getCargoId().equals(req.user().id) && o.getOrderNo().equals(req.var("no"))) {
                    if (!o.getCreateDate().equals(req.var("time"))
                            || !DriverStatus.QUHUO.getStatus().equals(o.getDriverStatus())) {
                        break;
                    }
                    o.setDriverStatus(DriverStatus.SONGHUO.getStatus());
                    o.setTakeDate(String.valueOf(req.state().now()));
                    o.setTakeSure("1");
                    return Envelope.ok();
                }
            }
            return Envelope.fail("取货码无效");
        });

        s.route("html/order/signSure/{id}", true, req -> {
            State st = req.state();
            OrderBean o = own(req, req.var("id"));
            if (o == null) {
                return Envelope.fail("订单不存在");
            }
            if (!CargoStatus.UNPAY.getStatus().equals(o.getCargoStatus())) {
                return Envelope.fail("该订单不是待付款状态");
            }
            if (!req.server().checkCode(req.user().mobile, CodeType.CARGOPAY.getCode(), req.param("code"))) {
                return Envelope.fail("验证码错误或已过期");
            }
            String offer = new BigDecimal(o.getOffer()).setScale(2, RoundingMode.HALF_UP).toPlainString();
            State.User driver = st.userById(o.getDriverId());
            driver.money = new BigDecimal(driver.money).add(new BigDecimal(offer)).toPlainString();
            st.addMoneyRecord(driver, Category.SHOURU.getType(), "0", offer);
            o.setCargoStatus(CargoStatus.DONE.getStatus());
            o.setDriverStatus(DriverStatus.DONE.getStatus());
            o.setSignDate(String.valueOf(st.now()));
            o.setSignSure("1");
            CarGoodsBean g = st.goodsById(o.getGoodsId());
            if (g != null) {
                g.setStatus(PushGoodsStatus.FINISH.getStatus());
            }
            GoodsRoutes.message(st, driver.id, "货主已确认收货并付款，运费" + offer + "元已转入您的钱包（运单号" + o.getOrderNo() + "）");
            return Envelope.ok();
        });

        s.route("html/appraise/appraiseUser/Cargo/{orderId}/{targetId}", true, req -> {
            OrderBean o = own(req, req.var("orderId"));
            if (o == null || !o.getDriverId().equals(req.var("targetId"))) {
                return Envelope.fail("订单不存在");
            }
            if (!CargoStatus.DONE.getStatus().equals(o.getCargoStatus())) {
                return Envelope.fail("订单完成后才能评价");
            }
            if (!AccountRoutes.isEmpty(o.getStar())) {
                return Envelope.fail("该订单已评价");
            }
            BigDecimal star = GoodsRoutes.number(req.param("star"));
            if (star == null || star.scale() > 0 || star.intValue() < 1 || star.intValue() > 5) {
                return Envelope.fail("请选择评价等级");
            }
            State.Appraisal a = new State.Appraisal();
            a.star = star.intValue();
            a.content = req.param("content");
            a.createDate = String.valueOf(req.state().now());
            a.nickName = GoodsRoutes.name(req.user());
            req.state().driverByUserId(o.getDriverId()).appraisals.add(a);
            o.setStar(String.valueOf(a.star));
            return Envelope.ok();
        });

        s.route("html/order/getOrderPos/{orderId}", true, req -> {
            OrderBean o = own(req, req.var("orderId"));
            if (o == null) {
                return Envelope.fail("订单不存在");
            }
            GuiJiBean b = GoodsRoutes.copy(o, GuiJiBean.class);
            b.setOrderPos(new ArrayList<>(req.state().orderPositions.getOrDefault(o.getId(), new ArrayList<>())));
            return Envelope.ok(b);
        });
    }

    /** Opens the order for the goods and the chosen bid, with its two QR pictures. */
    private static OrderBean open(Request req, CarGoodsBean g, State.Grab grab) throws Exception {
        State st = req.state();
        State.Driver d = st.driverByUserId(grab.driverUserId);
        OrderBean o = GoodsRoutes.copy(g, OrderBean.class);
        o.setId(st.newId());
        long now = st.now();
        o.setOrderNo("D" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + o.getId());
        o.setCreateDate(String.valueOf(now));
        o.setGoodsId(g.getId());
        o.setCargoId(g.getUserId());
        o.setDriverId(d.userId);
        o.setDriverCarId(d.id);
        o.setOffer(grab.offer);
        o.setCargoStatus(CargoStatus.WORKING.getStatus());
        o.setDriverStatus(DriverStatus.QUHUO.getStatus());
        o.setNeedCarTypeId(g.getCarTypeId());
        o.setNeedCarTypeValue(g.getCarTypeValue());
        o.setNeekCarLength(g.getCarLength());
        o.setDriverUsername(d.mobile);
        o.setDriverName(d.nickName);
        o.setNickName(d.nickName);
        o.setDriverNameAuthStatus(d.nameAuthStatus);
        o.setCarAuthStatus(d.carAuthStatus);
        o.setCardNo(d.cardNo);
        o.setCarUrl(d.carUrl);
        String take = "take-" + o.getId() + ".png";
        String arrive = "arrive-" + o.getId() + ".png";
        st.files.put(take, new State.StoredFile("image/png", qrPng(pickupCode(o))));
        st.files.put(arrive, new State.StoredFile("image/png",
                qrPng(String.format(ARRIVE_CODE_FORMAT, o.getOrderNo()))));
        o.setTakeQrPath("files/" + take);
        o.setTakeQrUrl(req.server().url() + o.getTakeQrPath());
        o.setArriveQrPath("files/" + arrive);
        o.setArriveQrUrl(req.server().url() + o.getArriveQrPath());
        st.orders.add(o);
        return o;
    }

    /** The logged-in shipper's order of that id, or null. */
    private static OrderBean own(Request req, String id) {
        OrderBean o = req.state().orderById(id);
        return o != null && o.getCargoId().equals(req.user().id) ? o : null;
    }

    static byte[] qrPng(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300), "png", out);
        return out.toByteArray();
    }

    static String pickupCode(OrderBean o) {
        return String.format(PICKUP_CODE_FORMAT, o.getOrderNo(), o.getCreateDate());
    }

    private static OrderBean order(State st, String orderId) {
        OrderBean o = st.orderById(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        return o;
    }

    // ---- the drivers' own app (StubServer's public methods call these) ----

    /** The text the driver's app shows as the order's pickup QR code. */
    static String pickupCode(State st, String orderId) {
        return pickupCode(order(st, orderId));
    }

    /** A driver bids on a goods, or changes the offer of their bid; returns the grab id. */
    static String bid(State st, String goodsId, String driverUserId, String offer) {
        CarGoodsBean g = st.goodsById(goodsId);
        State.Driver d = st.driverByUserId(driverUserId);
        BigDecimal money = GoodsRoutes.number(offer);
        if (g == null || d == null || money == null || money.signum() <= 0) {
            throw new IllegalArgumentException("no goods " + goodsId + ", driver " + driverUserId + " or offer " + offer);
        }
        if (!PushGoodsStatus.QIANGDANZHONG.getStatus().equals(g.getStatus())) {
            throw new IllegalStateException("goods " + goodsId + " has its driver");
        }
        for (State.Grab grab : st.grabs) {
            if (grab.goodsId.equals(goodsId) && grab.driverUserId.equals(driverUserId)) {
                grab.offer = offer;
                return grab.id;
            }
        }
        State.Grab grab = new State.Grab();
        grab.id = st.newId();
        grab.goodsId = goodsId;
        grab.driverUserId = driverUserId;
        grab.offer = offer;
        grab.createDate = String.valueOf(st.now());
        st.grabs.add(grab);
        g.setGoodsGrabCount(String.valueOf(Integer.parseInt(g.getGoodsGrabCount()) + 1));
        GoodsRoutes.message(st, g.getUserId(), "司机" + d.nickName + "抢单了您的货物：" + GoodsRoutes.route(g)
                + "，报价" + offer + "元，请尽快确认");
        return grab.id;
    }

    /** A driver looks at a goods. */
    static void browse(State st, String goodsId) {
        CarGoodsBean g = st.goodsById(goodsId);
        g.setGoodsBrowseCount(String.valueOf(Integer.parseInt(g.getGoodsBrowseCount()) + 1));
    }

    /** The driver arrives at the end of a picked-up order: it awaits the shipper's payment. */
    static void arrive(State st, String orderId) {
        OrderBean o = order(st, orderId);
        if (!DriverStatus.SONGHUO.getStatus().equals(o.getDriverStatus())) {
            throw new IllegalStateException("order " + orderId + " is not being delivered");
        }
        o.setCargoStatus(CargoStatus.UNPAY.getStatus());
        o.setDriverStatus(DriverStatus.UNPAY.getStatus());
        o.setArriveDate(String.valueOf(st.now()));
        o.setArriveSure("1");
        GoodsRoutes.message(st, o.getCargoId(), "司机" + o.getNickName() + "已将货物送达" + o.getToCityValue()
                + o.getToAddressValue() + "，请确认收货并付款（运单号" + o.getOrderNo() + "）");
    }

    /** The driver's app reports where the truck is; the place names are those of the nearer end of the route. */
    static void reportPosition(State st, String orderId, double lat, double lng) {
        OrderBean o = order(st, orderId);
        LatLng here = new LatLng(lat, lng);
        boolean nearerStart = DistanceUtil.getDistance(here,
                new LatLng(Double.parseDouble(o.getFromLat()), Double.parseDouble(o.getFromLng())))
                <= DistanceUtil.getDistance(here,
                new LatLng(Double.parseDouble(o.getToLat()), Double.parseDouble(o.getToLng())));
        PositionBean p = new PositionBean();
        p.setLat(String.valueOf(lat));
        p.setLng(String.valueOf(lng));
        p.setProvinceValue(nearerStart ? o.getFromProvinceValue() : o.getToProvinceValue());
        p.setCityValue(nearerStart ? o.getFromCityValue() : o.getToCityValue());
        p.setCreateDate(String.valueOf(st.now()));
        st.orderPositions.computeIfAbsent(orderId, k -> new ArrayList<>()).add(p);
    }
}
