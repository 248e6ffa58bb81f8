package com.app.niudaojia.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ThreeDESUtils {

    /**
     * The 24-byte 3DES key shared with the server for the recharge order payload.
     */
    public static final String KEY = "NdjRechargeOrderKey2016!";

    /**
     * ECB with PKCS5 padding: input must be whole 8-byte blocks or doFinal throws.
     */
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    public static byte[] decrypt(byte[] data) throws Exception {
        // The key text's UTF-8 bytes are the key; DESede needs 24 of them or init throws.
        SecretKeySpec key = new SecretKeySpec(KEY.getBytes("UTF-8"), "DESede");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
