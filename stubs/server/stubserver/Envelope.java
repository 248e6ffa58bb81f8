// Part of the stand-in for the freight platform's server: the reply envelope every endpoint answers in.
package stubserver;

/**
 * {success, message, code, data}, the shape BaseMessage reads. code "0" on success, "10001" for an expired
 * login, "-1" for any other refusal.
 */
public final class Envelope {

    public static final String CODE_OK = "0";
    public static final String CODE_FAIL = "-1";
    public static final String CODE_LOGIN_EXPIRED = "10001";

    boolean success;
    String message;
    String code;
    Object data;

    private Envelope(boolean success, String code, String message, Object data) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static Envelope ok() {
        return ok(null);
    }

    public static Envelope ok(Object data) {
        return new Envelope(true, CODE_OK, "操作成功", data);
    }

    public static Envelope fail(String message) {
        return fail(CODE_FAIL, message);
    }

    public static Envelope fail(String code, String message) {
        return new Envelope(false, code, message, null);
    }
}
