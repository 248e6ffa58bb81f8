// Part of the stand-in for the freight platform's server: recharge orders and the wallet.
package stubserver;

import com.app.niudaojia.bean.Category;
import com.app.niudaojia.bean.TradeBean;
import com.app.niudaojia.bean.WalletBean;
import com.app.niudaojia.bean.WalletQuXianStatus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class WalletRoutes {

    /** The recharge protocol's shared 3DES key (24 ASCII bytes). */
    static final String RECHARGE_KEY = "NdjRechargeOrderKey2016!";
    /**
     * Status of a recharge order not paid yet. The app's recharge codes (ChongStatus, WalletChongStatus) know
     * only "0" success and "1" failure, so an unpaid order takes a code of neither.
     */
    static final String RECHARGE_UNPAID = "2";

    private WalletRoutes() {
    }

    static void register(StubServer s) {
        s.route("html/recharge/createOrder", true, req -> {
            BigDecimal money;
            try {
                money = new BigDecimal(req.param("money"));
            } catch (RuntimeException e) {
                money = BigDecimal.ZERO;
            }
            if (money.signum() <= 0) {
                return Envelope.fail("请输入正确的充值金额");
            }
            State st = req.state();
            State.RechargeOrder o = new State.RechargeOrder();
            o.id = st.newId();
            long now = st.now();
            o.orderNo = "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + o.id;
            o.money = money.setScale(2, RoundingMode.HALF_UP).toPlainString();
            o.details = req.param("details");
            o.status = RECHARGE_UNPAID;
            o.createDate = String.valueOf(now);
            o.userId = req.user().id;
            st.rechargeOrders.add(o);
            return Envelope.ok(encodeOrder(o));
        });

        s.route("html/user/getMoneys", true, req -> {
            List<WalletBean> records = new ArrayList<>(
                    req.state().moneyRecords.getOrDefault(req.user().id, Collections.emptyList()));
            Collections.reverse(records);
            return Envelope.ok(req.page(records));
        });

        s.route("html/recharge/getRecharge", true, req -> {
            String status = req.param("Q_status_EQ");
            List<TradeBean> list = new ArrayList<>();
            for (State.RechargeOrder o : req.state().rechargeOrders) {
                if (o.userId.equals(req.user().id) && (AccountRoutes.isEmpty(status) || status.equals(o.status))) {
                    list.add(0, trade(null, o.details, o.createDate, o.money, o.status));
                }
            }
            return Envelope.ok(req.page(list));
        });

        s.route("html/recharge/getWithdrawMoney", true, req -> {
            String status = req.param("Q_status_EQ");
            List<TradeBean> list = new ArrayList<>();
            for (State.Withdrawal w : req.state().withdrawals) {
                if (w.userId.equals(req.user().id) && (AccountRoutes.isEmpty(status) || status.equals(w.status))) {
                    list.add(0, trade(w.zhifubao, w.details, w.lastUpdateDate, w.money, w.status));
                }
            }
            return Envelope.ok(req.page(list));
        });

        s.route("html/recharge/withdrawMoney", true, req -> {
            String zhifubao = req.param("zhifubao");
            String name = req.param("name");
            if (AccountRoutes.isEmpty(zhifubao) || AccountRoutes.isEmpty(name)) {
                return Envelope.fail("请填写支付宝账号和姓名");
            }
            BigDecimal money;
            try {
                money = new BigDecimal(req.param("money")).setScale(2, RoundingMode.HALF_UP);
            } catch (RuntimeException e) {
                money = BigDecimal.ZERO;
            }
            if (money.signum() <= 0) {
                return Envelope.fail("请输入正确的提现金额");
            }
            State.User u = req.user();
            BigDecimal balance = new BigDecimal(u.money);
            if (money.compareTo(balance) > 0) {
                return Envelope.fail("余额不足");
            }
            State st = req.state();
            u.money = balance.subtract(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
            State.Withdrawal w = new State.Withdrawal();
            w.userId = u.id;
            w.zhifubao = zhifubao;
            w.name = name;
            w.money = money.toPlainString();
            w.details = "提现";
            w.status = WalletQuXianStatus.ING.getStatus();
            w.lastUpdateDate = String.valueOf(st.now());
            w.mobilePlat = req.param("mobilePlat");
            st.withdrawals.add(w);
            st.addMoneyRecord(u, Category.ZHICHU.getType(), "1", w.money);
            return Envelope.ok();
        });
    }

    private static TradeBean trade(String zhifubao, String details, String lastUpdateDate, String money,
            String status) {
        TradeBean t = new TradeBean();
        t.setZhifubao(zhifubao);
        t.setDetails(details);
        t.setLastUpdateDate(lastUpdateDate);
        t.setMoney(money);
        t.setStatus(status);
        return t;
    }

    /** Base64( 3DES( {"bills": Base64(UTF-8 JSON of the order)} ) ), the createOrder data. */
    static String encodeOrder(State.RechargeOrder o) throws Exception {
        String bills = Base64.getEncoder().encodeToString(
                StubServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        String plain = StubServer.GSON.toJson(Collections.singletonMap("bills", bills));
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(RECHARGE_KEY.getBytes(StandardCharsets.US_ASCII), "DESede"));
        return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }
}
