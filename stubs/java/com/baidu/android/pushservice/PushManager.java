// Stand-in for Baidu push SDK's PushManager (the push service on the device): startWork binds and answers the app's receiver with method_bind by broadcast.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

public class PushManager {

    private static final String PREFS = "com.baidu.android.pushservice";
    private static final Random RANDOM = new Random();

    /**
     * Binds this install to the service. The app's PushMessageReceiver (declared in the manifest with
     * ACTION_RECEIVE) gets onBind with error code 0, the api key as appid, and a user id and channel id
     * that stay the same for this install (kept in the app's SharedPreferences).
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String channelId = prefs.getString("channel_id", null);
        String userId = prefs.getString("user_id", null);
        // loginType is ignored and the ids are made up here. The SDK gets its channel and user ids
        // from its push service.
        if (channelId == null || userId == null) {
            channelId = newId();
            userId = newId();
            prefs.edit().putString("channel_id", channelId).putString("user_id", userId).apply();
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
        intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushMessageReceiver.EXTRA_APPID, apiKey);
        intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, userId);
        intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, newId());
        context.sendBroadcast(intent);
    }

    /** A positive decimal number, as the service's ids are. */
    private static String newId() {
        return String.valueOf(RANDOM.nextLong() & Long.MAX_VALUE);
    }
}
