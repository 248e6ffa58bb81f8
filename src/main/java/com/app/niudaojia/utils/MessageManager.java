/*
 * Keeps one integer per message type, stored as text through PreManager under that type's key, and
 * reached through the single instance from getInstance. init or getTime seed the stored value with
 * the type's default of 60, and saveTime overwrites it. isCoding and isCodeAgain parse the stored
 * text with no null check, so a value must be written before they are called.
 */
package com.app.niudaojia.utils;

import com.app.niudaojia.MyApplication;

public class MessageManager {


    public enum MessageType {
        REGISTERCODE("code1", 60), // 注册时，重新获取
        GETBACKCODE("code2", 60), // 找回密码时,重新获取
        TUOGUAN("code3", 60),
        FUKUAN("code4", 60);

        /**
         * Each constant pairs its preference key with a default value of 60.
         */
        private MessageType(String key, int defaultTime) {
            this.key = key;
            this.defaultTime = defaultTime;
        }

        private String key;
        private int defaultTime;

        public String getKey() {
            return key;
        }

        public int getDefaultTime() {
            return defaultTime;
        }


    }


    private static MessageManager instance;

    private MessageManager() {

    }

    public static MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }



    public boolean isExist(MessageType messageType) {
        String result = PreManager.getString(
                MyApplication.instance.getApplicationContext(),
                messageType.getKey());
        return result != null;
    }

    /**
     * Overwrites the stored value of every type with its default, discarding any value saved
     * earlier.
     */
    public void init() {
        for (MessageType m : MessageType.values()) {
            PreManager.putString(
                    MyApplication.instance.getApplicationContext(), m.getKey(),
                    m.getDefaultTime() + "");
        }
    }

    public int getTime(MessageType messageType) {

        int time = 0;
        String sTime = PreManager.getString(MyApplication.instance.getApplicationContext(), messageType.getKey());
        // A missing value is seeded with the default, and the default is returned; stored text
        // that is not an integer throws NumberFormatException.
        if (sTime == null) {
            PreManager.putString(MyApplication.instance.getApplicationContext(), messageType.getKey(), messageType.getDefaultTime() + "");
            time = messageType.getDefaultTime();
        } else {
            time = Integer.valueOf(sTime);

        }
        return time;

    }

    public void saveTime(MessageType messageType, int time) {
        PreManager.putString(
                MyApplication.instance.getApplicationContext(),
                messageType.getKey(), time + "");

    }

    public boolean isCoding(MessageType messageType) {
        int time = Integer.valueOf(PreManager.getString(MyApplication.instance.getApplicationContext(), messageType.getKey()));
        // Any value below the default counts, so 45 against 60 is true; a stored 0 is also true
        // here.
        return time < messageType.getDefaultTime();

    }

    public boolean isCodeAgain(MessageType messageType) {
        int time = Integer.valueOf(PreManager.getString(MyApplication.instance.getApplicationContext(), messageType.getKey()));
        // Only an exact 0 returns true, so a stored 0 satisfies both this check and isCoding.
        return time == 0;

    }

}
