// Part of the stand-in for the freight platform's server: recharge orders and the wallet.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class WalletRoutes {

    /** The recharge protocol's shared 3DES key (24 ASCII bytes). */
    static final String RECHARGE_KEY = "NdjRechargeOrderKey2016!";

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
            o.status = "0";
            o.createDate = String.valueOf(now);
            o.userId = req.user().id;
            st.rechargeOrders.add(o);
            return Envelope.ok(encodeOrder(o));
        });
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
