/*
 * Turns numbered request events into HTTP calls to the app's server and hands each parsed outcome
 * back to a single listener. A caller passes an event code and positional arguments to pushEvent.
 * An AsyncTask then, on a worker thread, matches the code, builds a form map or URL suffix from
 * the arguments, calls HttpUtils, and turns the JSON reply into that code's message class with the
 * shared Gson. The branch records success, one return value or a failure exception on the Event,
 * and checkSystemError copies any server code onto it. Back on the main thread the Event goes to
 * the listener, unless its server code is "10001", which clears the stored login flag and shows a
 * toast instead.
 */
package com.app.niudaojia.net;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.app.niudaojia.bean.CodeType;
import com.app.niudaojia.bean.RechargeOrderBean;
import com.app.niudaojia.net.message.AttentionListMsg;
import com.app.niudaojia.net.message.AuthBusinissMsg;
import com.app.niudaojia.net.message.AuthNameMsg;
import com.app.niudaojia.net.message.BaseMessage;
import com.app.niudaojia.net.message.CarGoodsListMsg;
import com.app.niudaojia.net.message.ConfigMsg;
import com.app.niudaojia.net.message.DataBeseMsg;
import com.app.niudaojia.net.message.DictionaryMsg;
import com.app.niudaojia.net.message.DriverMsg;
import com.app.niudaojia.net.message.FaHuoMsg;
import com.app.niudaojia.net.message.GetCodeMsg;
import com.app.niudaojia.net.message.GoodsMsg;
import com.app.niudaojia.net.message.GuJiMsg;
import com.app.niudaojia.net.message.GuangGaoListMsg;
import com.app.niudaojia.net.message.HuoWuMsg;
import com.app.niudaojia.net.message.LoginMsg;
import com.app.niudaojia.net.message.MessageListMsg;
import com.app.niudaojia.net.message.OrderBeanMsg;
import com.app.niudaojia.net.message.OrderListMsg;
import com.app.niudaojia.net.message.PingJiaListMsg;
import com.app.niudaojia.net.message.QiangDanDriverListMsg;
import com.app.niudaojia.net.message.SingleDriverMsg;
import com.app.niudaojia.net.message.TradeMsg;
import com.app.niudaojia.net.message.VersionMsg;
import com.app.niudaojia.net.message.WalletMsg;
import com.app.niudaojia.net.message.ZhiFuBaoMsg;
import com.app.niudaojia.utils.Base64Utils;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.PreManager;
import com.app.niudaojia.utils.ThreeDESUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Each instance holds one context and one listener, and every pushEvent call starts its own
 * independent task. Because the listener field is read only when a task finishes, replacing the
 * listener while requests are in flight sends their results to the new listener.
 */
public class EventBus {

    /**
     * Kept for the life of the bus. Its application context is used to read the stored login flag
     * for some requests, and the context itself is passed when the login flag is cleared after a
     * "10001" reply.
     */
    private Context mContext;
    /**
     * A single Gson instance is used by every task this bus starts. Gson is documented as usable
     * from several threads at once, so overlapping background parses can share it.
     */
    private Gson gson = new Gson();
    /**
     * Stays null until setListener is called. It is read in onPostExecute when a task completes,
     * not captured when the event is pushed, so a null listener at completion time means that
     * result is dropped.
     */
    private EventListener mListener;

    /**
     * Only stores the context. No request is made and no listener is set until setListener and
     * pushEvent are called.
     */
    public EventBus(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces any earlier listener; there is one slot for all event codes. Passing null makes
     * later results vanish silently, because onPostExecute checks for null before calling.
     */
    public void setListener(EventListener l) {
        this.mListener = l;
    }

    /**
     * A non-empty code marks the event failed and records the code; a null or empty code leaves
     * the event as it was. Every caller then sets success again from isSuccess, so the false flag
     * set here only lasts when isSuccess is false, but the recorded code always survives. Example:
     * a reply carrying code "10001" and isSuccess true still ends with sysErrorCode "10001" and
     * takes the login-cleared path in onPostExecute. A reply with code "0" is recorded too but
     * reaches the listener.
     */
    public void checkSystemError(Event event, BaseMessage msg) {
        if (!TextUtils.isEmpty(msg.getCode())) {
            event.setSuccess(false);
            event.setSysErrorCode(msg.getCode());
        }
    }

    /**
     * Returns at once; the result arrives later through the listener. The arguments are kept in
     * order on the Event, and each branch reads them by index and casts them, so a wrong count or
     * type fails inside the task and comes back as a failed event. Since execute is called here,
     * AsyncTask requires this method to be called on the main thread.
     */
    public void pushEvent(final int eventCode, final Object... params) {
        // The Event is both the work item and the result. It is created before the task so the
        // anonymous class can capture it, which is why the task's own varargs go unused.
        final Event event = new Event(eventCode, params);
        new AsyncTask<Object, Object, Event>() {

            // The branches are separate ifs, not else-ifs, so every comparison is evaluated, and
            // only a block whose constant equals the event code does any work. A code that matches
            // no block makes no request and returns the event without setting success here. Each
            // matched block either sets a network-failure exception, adds exactly one return value
            // with success true, or adds the server's message with success false.
            @Override
            protected Event doInBackground(Object... unused) {
                // One try covers every branch, so a cast error, a null path, a parse error or a
                // decryption failure all end in the catch below, and the rest of the branch is
                // skipped.
                try {
                    // Arguments: 0 mobile, 1 code type, 2 an optional extra value whose form key
                    // depends on the code type.
                    if (event.getEventCode() == EventCode.HTTP_GETCODE) {
                        String mobile = (String) event.getParamAtIndex(0);
                        String codeType = (String) event.getParamAtIndex(1);
                        String value = (String) event.getParamAtIndex(2);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("mobile", mobile);
                        map.put("codeType", codeType);
                        // The extra value is sent only when non-empty, and only for two code
                        // types. With the TRUSTEESHIP code it goes as "money" (value "250" gives
                        // money=250), with the CARGOPAY code as "orderId", and for any other code
                        // type it is dropped. A null code type together with a non-empty value
                        // throws inside equals and ends in the catch.
                        if (!TextUtils.isEmpty(value)) {
                            if (codeType.equals(CodeType.TRUSTEESHIP.getCode())) {
                                map.put("money", value);
                            }
                            if (codeType.equals(CodeType.CARGOPAY.getCode())) {
                                map.put("orderId", value);
                            }
                        }
                        // This branch and the register, password-reset and login branches pass
                        // false as doPost's third argument; branches that run after sign-in pass
                        // true or the stored login flag.
                        String result = HttpUtils.doPost(URLUtils.GETCODE, map, false);
                        // A null or empty reply is treated as a network failure: the event gets a
                        // fixed Chinese message asking the user to check the network, no return
                        // value, and nothing is logged. Every branch below uses the same rule.
                        if (TextUtils.isEmpty(result)) {
                            event.setSuccess(false);
                            event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                        } else {
                            // Logging happens only after a non-empty reply arrives. The keys print
                            // in HashMap order, which need not match the order they were put.
                            Log.i("net", "url:" + URLUtils.GETCODE);
                            for(String key : map.keySet()){
                            	Log.i("net", key+":"+map.get(key));
                            }
                            // This branch does not call checkSystemError, so sysErrorCode stays
                            // unset here and the "10001" path in onPostExecute cannot fire for it.
                            // The same holds for register, password reset, login, channel id
                            // update and configs.
                            GetCodeMsg msg = gson.fromJson(result, GetCodeMsg.class);
                            // On success the listener receives the whole GetCodeMsg; on failure it
                            // receives the server's message string. The listener has to check
                            // isSuccess before casting the return value.
                            if (msg.isSuccess()) {
                                event.addReturnParam(msg);
                                event.setSuccess(true);
                            } else {
                                event.addReturnParam(msg.getMessage());
                                event.setSuccess(false);
                            }
                        }
                    }

                    // Arguments 0 to 6: mobile, password, role name, validation code, platform,
                    // nickname, invite. The first five are always put into the form, even when
                    // null.
                    if (event.getEventCode() == EventCode.HTTP_REGISTER) {
                        String mobile = (String) event.getParamAtIndex(0);
                        String password = (String) event.getParamAtIndex(1);
                        String roleName = (String) event.getParamAtIndex(2);
                        String validateCode = (String) event.getParamAtIndex(3);
                        String mobilePlat = (String) event.getParamAtIndex(4);
                        String nickName = (String) event.getParamAtIndex(5);
                        String invite = (String) event.getParamAtIndex(6);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("mobile", mobile);
                        map.put("password", password);
                        map.put("roleName",roleName);
                        map.put("validateCode", validateCode);
                        map.put("mobilePlat", mobilePlat);
                        // Nickname and invite are optional: null or empty leaves the key out of
                        // the form entirely rather than sending an empty value.
                        if (!TextUtils.isEmpty(nickName)) {
                            map.put("nickName", nickName);
                        }
                        if (!TextUtils.isEmpty(invite)) {
                            map.put("invite", invite);
                        }
                        String result = HttpUtils.doPost(URLUtils.REGISTER, map, false);
                        if (TextUtils.isEmpty(result)) {
                            event.setSuccess(false);
                            event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                        } else {
                            Log.i("net", "url:" + URLUtils.REGISTER);
                            for(String key : map.keySet()){
                            	// the password itself is never written to the log
                            	Log.i("net", key+":"+("password".equals(key) ? "***" : map.get(key)));
                            }
                            // Only the success flag and message of the reply are used, so the
                            // plain BaseMessage is enough, and on success the whole message is
                            // handed back.
                            BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                            if (msg.isSuccess()) {
                                event.addReturnParam(msg);
                                event.setSuccess(true);
                            } else {
                                event.addReturnParam(msg.getMessage());
                                event.setSuccess(false);
                            }
                        }
                    }
                    // Argument order differs from register: here index 1 is the validation code
                    // and index 2 the password, followed by the role at index 3. Swapping them
                    // sends the code as the password.
                    if (event.getEventCode() == EventCode.HTTP_GETBACKPWD) {
                        String mobile = (String) event.getParamAtIndex(0);
                        String validateCode = (String) event.getParamAtIndex(1);
                        String password = (String) event.getParamAtIndex(2);
                        String role = (String) event.getParamAtIndex(3);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("mobile", mobile);
                        map.put("password", password);
                        map.put("validateCode", validateCode);
                        map.put("role", role);
                        // The role travels under the key "role" here and in login, but under
                        // "roleName" in register.
                        String result = HttpUtils.doPost(URLUtils.GETBACKPWD, map, false);
                        if (TextUtils.isEmpty(result)) {
                            event.setSuccess(false);
                            event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                        } else {
                            Log.i("net", "url:" + URLUtils.GETBACKPWD);
                            for(String key : map.keySet()){
                            	// the password itself is never written to the log
                            	Log.i("net", key+":"+("password".equals(key) ? "***" : map.get(key)));
                            }
                            BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                            if (msg.isSuccess()) {
                                event.addReturnParam(msg);
                                event.setSuccess(true);
                            } else {
                                event.addReturnParam(msg.getMessage());
                                event.setSuccess(false);
                            }
                        }
                    }
                    // Arguments: 0 user name, 1 password, 2 role. On success the listener gets
                    // msg.getData(), not the message itself. This branch stores nothing locally;
                    // it only hands the data back.
                    if(event.getEventCode() == EventCode.HTTP_LOGIN){
                    	String username = (String) event.getParamAtIndex(0);
                    	String password = (String) event.getParamAtIndex(1);
                    	String role = (String) event.getParamAtIndex(2);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("username", username);
                    	map.put("password", password);
                    	map.put("role", role);
                    	String result = HttpUtils.doPost(URLUtils.LOGIN, map, false);
                    	if (TextUtils.isEmpty(result)) {
                            event.setSuccess(false);
                            event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                        } else {
                            Log.i("net", "url:" + URLUtils.LOGIN);
                            for(String key : map.keySet()){
                            	// the password itself is never written to the log
                            	Log.i("net", key+":"+("password".equals(key) ? "***" : map.get(key)));
                            }
                            // The full reply text is logged for login and for most branches below.
                            Log.i("net","result:"+result);
                            LoginMsg msg = gson.fromJson(result, LoginMsg.class);
                            if (msg.isSuccess()) {
                                event.addReturnParam(msg.getData());
                                event.setSuccess(true);
                            } else {
                                event.addReturnParam(msg.getMessage());
                                event.setSuccess(false);
                            }
                        }
                    }
                    // A GET whose only argument is appended directly to the URL with no encoding
                    // in this code. A null id becomes the text "null" through string
                    // concatenation.
                    if(event.getEventCode() == EventCode.HTTP_UPDATEUSERCHANNELID){
                    	String channelid = (String) event.getParamAtIndex(0);
                    	String result = HttpUtils.doGetString(URLUtils.UPDATEUSERCHANNELID + channelid);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.UPDATEUSERCHANNELID + channelid);
                    		Log.i("net","result:"+result);
                    		BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg);
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Arguments: 0 content, 1 platform. This is the first branch that calls
                    // checkSystemError, and from here on nearly every branch does.
                    if(event.getEventCode() == EventCode.HTTP_FANKUI){
                    	String content = (String) event.getParamAtIndex(0);
                    	String mobilePlat = (String) event.getParamAtIndex(1);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("content", content);
                    	map.put("mobilePlat", mobilePlat);
                    	String result = HttpUtils.doPost(URLUtils.FANKUI, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.FANKUI);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                    		// checkSystemError runs before the success check, so its false flag is
                    		// overwritten when isSuccess is true, while the recorded code is kept
                    		// for onPostExecute.
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg);
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    
                    // Takes no arguments. It parses into the same LoginMsg class as login and
                    // returns its data, so the listener receives the same data type from both.
                    if(event.getEventCode() == EventCode.HTTP_GETUSERINFO){
                    	String result = HttpUtils.doGetString(URLUtils.GETUSERINFO);
            			if(TextUtils.isEmpty(result)){
            				event.setSuccess(false);
            				event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
            			}else{
                    		Log.i("net", "url:" + URLUtils.GETUSERINFO);
                    		Log.i("net","result:"+result);
            				LoginMsg msg = gson.fromJson(result, LoginMsg.class);
            				checkSystemError(event, msg);
            				if(msg.isSuccess()){
            					event.addReturnParam(msg.getData());
            					event.setSuccess(true);
            				}else{
            					event.addReturnParam(msg.getMessage());
            					event.setSuccess(false);
            				}
            			}
                    }
                    // Takes no arguments; on success the listener gets the AuthNameMsg data.
                    if(event.getEventCode() == EventCode.HTTP_GETAUTHNAME){
                    	String result = HttpUtils.doGetString(URLUtils.GETAUTHNAME);
            			if(TextUtils.isEmpty(result)){
            				event.setSuccess(false);
            				event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
            			}else{
                    		Log.i("net", "url:" + URLUtils.GETAUTHNAME);
                    		Log.i("net","result:"+result);
            				AuthNameMsg msg = gson.fromJson(result, AuthNameMsg.class);
            				checkSystemError(event, msg);
            				if(msg.isSuccess()){
            					event.addReturnParam(msg.getData());
            					event.setSuccess(true);
            				}else{
            					event.addReturnParam(msg.getMessage());
            					event.setSuccess(false);
            				}
            			}
                    }
                    // Arguments: 0 file path as a String, 1 name, 2 id number. The path becomes a
                    // File here; a null path makes the File constructor throw, which ends in the
                    // catch.
                    if(event.getEventCode() == EventCode.HTTP_SUBMITAUTHNAME){
                    	String filePath = (String) event.getParamAtIndex(0);
                    	String name = (String) event.getParamAtIndex(1);
                    	String idNo = (String) event.getParamAtIndex(2);
                    	File file = new File(filePath);
                    	// The map holds Objects because doUpload receives a File next to plain
                    	// strings in the same map.
                    	HashMap<String, Object> map = new HashMap<String, Object>();
                    	map.put("name", name);
                    	map.put("idNo", idNo);
                    	map.put("file", file);
                    	String result = HttpUtils.doUpload(URLUtils.SUBMITAUTHNAME, map, true);
                    	if(TextUtils.isEmpty(result)){
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	}else{
                    		Log.i("net", "url:" + URLUtils.SUBMITAUTHNAME);
                    		// Logging the map prints the File through its toString, which is its
                    		// path.
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                    		checkSystemError(event, msg);
                    		if(msg.isSuccess()){
                    			event.addReturnParam(msg);
                    			event.setSuccess(true);
                    		}else{
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Like the name submission but with only two arguments: 0 file path, 1 name.
                    if(event.getEventCode() == EventCode.HTTP_SUBMITAUTHBUSINESS){
                    	String filePath = (String) event.getParamAtIndex(0);
                    	String name = (String) event.getParamAtIndex(1);
                    	File file = new File(filePath);
                    	HashMap<String, Object> map = new HashMap<String, Object>();
                    	map.put("name", name);
                    	map.put("file", file);
                    	String result = HttpUtils.doUpload(URLUtils.SUBMITAUTHBUSINESS, map, true);
                    	if(TextUtils.isEmpty(result)){
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	}else{
                    		Log.i("net", "url:" + URLUtils.SUBMITAUTHBUSINESS);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                    		checkSystemError(event, msg);
                    		if(msg.isSuccess()){
                    			event.addReturnParam(msg);
                    			event.setSuccess(true);
                    		}else{
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Takes no arguments; the listener gets the AuthBusinissMsg data.
                    if(event.getEventCode() == EventCode.HTTP_GETAUTHBUSINESS){
                    	String result = HttpUtils.doGetString(URLUtils.GETAUTHBUSINESS);
            			if(TextUtils.isEmpty(result)){
            				event.setSuccess(false);
            				event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
            			}else{
                    		Log.i("net", "url:" + URLUtils.GETAUTHBUSINESS);
                    		Log.i("net","result:"+result);
            				AuthBusinissMsg msg = gson.fromJson(result, AuthBusinissMsg.class);
            				checkSystemError(event, msg);
            				if(msg.isSuccess()){
            					event.addReturnParam(msg.getData());
            					event.setSuccess(true);
            				}else{
            					event.addReturnParam(msg.getMessage());
            					event.setSuccess(false);
            				}
            			}
                    }
                    // Arguments: 0 page, 1 limit, 2 longitude, 3 latitude, 4 car type, 5 minimum
                    // weight, 6 maximum weight. The first four are always sent; the last three are
                    // filters.
                    if(event.getEventCode() == EventCode.HTTP_GETDRIVERS){
                    	String page = (String) event.getParamAtIndex(0);
                    	String limit = (String) event.getParamAtIndex(1);
                    	String lng = (String) event.getParamAtIndex(2);
                    	String lat = (String) event.getParamAtIndex(3);
                    	String carType = (String) event.getParamAtIndex(4);
                    	String carminWeight = (String) event.getParamAtIndex(5);
                    	String carmaxWeight = (String) event.getParamAtIndex(6);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("page", page);
                    	map.put("limit", limit);
                    	map.put("lng", lng);
                    	map.put("lat", lat);
                    	// Each filter is sent only when non-empty. Example: car type "", minimum
                    	// "5", maximum "20" gives Q_c.carWeight_GE=5 and Q_c.carWeight_LE=20 with
                    	// no car-type key.
                    	if(!TextUtils.isEmpty(carType)){
                    		map.put("Q_c.carTypeValue_LK", carType);
                    	}
                    	if(!TextUtils.isEmpty(carminWeight)){
                    		map.put("Q_c.carWeight_GE", carminWeight);
                    	}
                    	if(!TextUtils.isEmpty(carmaxWeight)){
                    		map.put("Q_c.carWeight_LE", carmaxWeight);
                    	}
                    	// The third doPost argument here is whatever PreManager.getIsLogin returns
                    	// at this moment, read fresh on every call rather than fixed.
                    	String result = HttpUtils.doPost(URLUtils.GETDRIVERS, map, PreManager.getIsLogin(mContext.getApplicationContext()));
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.GETDRIVERS);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		DriverMsg msg = gson.fromJson(result, DriverMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Arguments 0 to 3 are minimum longitude, maximum longitude, minimum latitude
                    // and maximum latitude, all sent unconditionally. The reply is parsed into the
                    // same DriverMsg class as the driver list.
                    if(event.getEventCode() == EventCode.HTTP_GETMAPDRIVERS){
                    	String minLng = (String) event.getParamAtIndex(0);
                    	String maxLng = (String) event.getParamAtIndex(1);
                    	String minLat = (String) event.getParamAtIndex(2);
                    	String maxLat = (String) event.getParamAtIndex(3);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("minLng", minLng);
                    	map.put("maxLng", maxLng);
                    	map.put("minLat", minLat);
                    	map.put("maxLat", maxLat);
                    	String result = HttpUtils.doPost(URLUtils.GETMAPDRIVERS, map, PreManager.getIsLogin(mContext.getApplicationContext()));
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.GETMAPDRIVERS);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		DriverMsg msg = gson.fromJson(result, DriverMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Arguments: 0 money, 1 details, 2 platform. Unlike most branches, success
                    // does not return the parsed message or its data but an object decoded from
                    // inside it.
                    if(event.getEventCode() == EventCode.HTTP_CREATEORDER){
                    	String money = (String) event.getParamAtIndex(0);
                    	String details = (String) event.getParamAtIndex(1);
                    	String mobilePlat = (String) event.getParamAtIndex(2);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("money", money);
                    	map.put("details", details);
                    	map.put("mobilePlat", mobilePlat);
                    	String result = HttpUtils.doPost(URLUtils.CREATEORDER, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.CREATEORDER);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		ZhiFuBaoMsg msg = gson.fromJson(result, ZhiFuBaoMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			// data is Base64 of 3DES-encrypted JSON; its "bills" field is Base64 JSON again
                    			byte[] encrypted = Base64Utils.decode(msg.getData());
                    			// The decrypted bytes become a String with the platform default
                    			// charset.
                    			String decrypted = new String(ThreeDESUtils.decrypt(encrypted));
                    			// Every backslash is removed before parsing, so none of the parsed
                    			// values can contain a backslash.
                    			decrypted = decrypted.replace("\\", "");
                    			JSONObject jo = new JSONObject(decrypted);
                    			// getString throws JSONException when "bills" is missing; that
                    			// failure lands in the catch after checkSystemError has already
                    			// run, so the event may carry both a server code and an exception.
                    			String bills = jo.getString("bills");
                    			// The inner field is decoded with an explicit UTF-8 charset before
                    			// Gson reads it.
                    			String billsData = new String(Base64Utils.decode(bills),"UTF-8");
                    			Log.i("net","billsData:"+billsData);
                    			// The listener receives a RechargeOrderBean on success, not a
                    			// ZhiFuBaoMsg.
                    			RechargeOrderBean orderBean = gson.fromJson(billsData, RechargeOrderBean.class);
                    			event.addReturnParam(orderBean);
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Arguments: 0 page, 1 limit, 2 optional status filter. The filter key is left
                    // out when the status is null or empty.
                    if(event.getEventCode() == EventCode.HTTP_GETRECHARGE){
                    	String page = (String) event.getParamAtIndex(0);
                    	String limit = (String) event.getParamAtIndex(1);
                    	String Q_status_EQ = (String) event.getParamAtIndex(2);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("page", page);
                    	map.put("limit", limit);
                    	if(!TextUtils.isEmpty(Q_status_EQ)){
                    		map.put("Q_status_EQ", Q_status_EQ);
                    	}
                    	String result = HttpUtils.doPost(URLUtils.GETRECHARGE, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.GETRECHARGE);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		// Parsed into TradeMsg; the withdrawal list below uses the same class,
                    		// so both hand the listener the same data type.
                    		TradeMsg msg = gson.fromJson(result, TradeMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Arguments: 0 zhifubao, 1 name, 2 money, 3 platform, all sent as given. On
                    // success the whole BaseMessage is handed back.
                    if(event.getEventCode() == EventCode.HTTP_WITHDRAWMONEY){
                    	String zhifubao = (String) event.getParamAtIndex(0);
                    	String name = (String) event.getParamAtIndex(1);
                    	String money = (String) event.getParamAtIndex(2);
                    	String mobilePlat = (String) event.getParamAtIndex(3);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("zhifubao", zhifubao);
                    	map.put("name", name);
                    	map.put("money", money);
                    	map.put("mobilePlat", mobilePlat);
                    	String result = HttpUtils.doPost(URLUtils.WITHDRAWMONEY, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.WITHDRAWMONEY);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg);
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Same argument shape and optional status filter as the recharge list, posted
                    // to a different URL.
                    if(event.getEventCode() == EventCode.HTTP_GETWITHDRAWMONEY){
                    	String page = (String) event.getParamAtIndex(0);
                    	String limit = (String) event.getParamAtIndex(1);
                    	String Q_status_EQ = (String) event.getParamAtIndex(2);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("page", page);
                    	map.put("limit", limit);
                    	if(!TextUtils.isEmpty(Q_status_EQ)){
                    		map.put("Q_status_EQ", Q_status_EQ);
                    	}
                    	String result = HttpUtils.doPost(URLUtils.GETWITHDRAWMONEY, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.GETWITHDRAWMONEY);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		TradeMsg msg = gson.fromJson(result, TradeMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // The single argument selects the dictionary type. As with the driver lists,
                    // the third doPost argument comes from the stored login flag.
                    if(event.getEventCode() == EventCode.HTTP_GETDICTIONARY){
                    	String type = (String) event.getParamAtIndex(0);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("type", type);
                    	String result = HttpUtils.doPost(URLUtils.GETDICTIONARY, map, PreManager.getIsLogin(mContext.getApplicationContext()));
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.GETDICTIONARY);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		DictionaryMsg msg = gson.fromJson(result, DictionaryMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Takes 24 arguments, indices 0 to 23, and the caller must match this order
                    // exactly. Index 0 is a File object, not a path string as in the auth uploads;
                    // all others are Strings, so a non-String anywhere ends in the catch.
                    if(event.getEventCode() == EventCode.HTTP_SAVEGOODS){
                    	File file = (File) event.getParamAtIndex(0);
                    	String truckDate = (String) event.getParamAtIndex(1);
                    	String fromProvinceId = (String) event.getParamAtIndex(2);
                    	String fromProvinceValue = (String) event.getParamAtIndex(3);
                    	String fromCityId = (String) event.getParamAtIndex(4);
                    	String fromCityValue = (String) event.getParamAtIndex(5);
                    	String fromAddressValue = (String) event.getParamAtIndex(6);
                    	String fromLng = (String) event.getParamAtIndex(7);
                    	String fromLat = (String) event.getParamAtIndex(8);
                    	String toProvinceId = (String) event.getParamAtIndex(9);
                    	String toProvinceValue = (String) event.getParamAtIndex(10);
                    	String toCityId = (String) event.getParamAtIndex(11);
                    	String toCityValue = (String) event.getParamAtIndex(12);
                    	String toAddressValue = (String) event.getParamAtIndex(13);
                    	String toLng = (String) event.getParamAtIndex(14);
                    	String toLat = (String) event.getParamAtIndex(15);
                    	String goodsTypeId = (String) event.getParamAtIndex(16);
                    	String goodsTypeValue = (String) event.getParamAtIndex(17);
                    	String weight = (String) event.getParamAtIndex(18);
                    	String carTypeId = (String) event.getParamAtIndex(19);
                    	String carTypeValue = (String) event.getParamAtIndex(20);
                    	String description = (String) event.getParamAtIndex(21);
                    	String fromToDistance = (String) event.getParamAtIndex(22);
                    	String follower = (String) event.getParamAtIndex(23);
                    	HashMap<String, Object> map = new HashMap<String, Object>();
                    	// The file is optional: a null file leaves the "file" key out, so the
                    	// upload goes without an attachment.
                    	if(file != null){
                    		map.put("file", file);
                    	}
                    	map.put("truckDate", truckDate);
                    	map.put("fromProvinceId", fromProvinceId);
                    	map.put("fromProvinceValue", fromProvinceValue);
                    	map.put("fromCityId", fromCityId);
                    	map.put("fromCityValue", fromCityValue);
                    	map.put("fromAddressValue", fromAddressValue);
                    	map.put("fromLng", fromLng);
                    	map.put("fromLat", fromLat);
                    	map.put("toProvinceId", toProvinceId);
                    	map.put("toProvinceValue", toProvinceValue);
                    	map.put("toCityId", toCityId);
                    	map.put("toCityValue", toCityValue);
                    	map.put("toAddressValue", toAddressValue);
                    	map.put("toLng", toLng);
                    	map.put("toLat", toLat);
                    	map.put("goodsTypeId", goodsTypeId);
                    	map.put("goodsTypeValue", goodsTypeValue);
                    	map.put("weight", weight);
                    	map.put("carTypeId", carTypeId);
                    	map.put("carTypeValue", carTypeValue);
                    	// The description is sent only when non-empty. Every other field is put
                    	// even when null.
                    	if(description!=null&&!TextUtils.isEmpty(description)){
                    		map.put("description", description);
                    	}
                    	map.put("fromToDistance", fromToDistance);
                    	map.put("follower", follower);
                    	String result = HttpUtils.doUpload(URLUtils.SAVEGOODS, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.SAVEGOODS);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		// The listener gets the FaHuoMsg data on success.
                    		FaHuoMsg msg = gson.fromJson(result, FaHuoMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Arguments: 0 nickname, 1 qq. Only non-empty fields are sent, so passing two
                    // empty values posts an empty form.
                    if(event.getEventCode() == EventCode.HTTP_UPDATEUSER){
                    	String nickName = (String) event.getParamAtIndex(0);
                    	String qq = (String) event.getParamAtIndex(1);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	if(!TextUtils.isEmpty(nickName)){
                    		map.put("nickName", nickName);
                    	}
                    	if(!TextUtils.isEmpty(qq)){
                    		map.put("qq", qq);
                    	}
                    	String result = HttpUtils.doPost(URLUtils.UPDATEUSER, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.UPDATEUSER);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg);
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // The single argument must already be a File. It is put into the map without a
                    // null check, unlike the goods upload.
                    if(event.getEventCode() == EventCode.HTTP_PORTRAIT){
                    	File file = (File) event.getParamAtIndex(0);
                    	HashMap<String, Object> map = new HashMap<String, Object>();
                    	map.put("file", file);
                    	String result = HttpUtils.doUpload(URLUtils.PORTRAIT, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.PORTRAIT);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg);
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Arguments: 0 id, appended to the URL, then 1 longitude and 2 latitude, sent
                    // in the form body.
                    if(event.getEventCode() == EventCode.HTTP_GETDRIVER){
                    	String id = (String) event.getParamAtIndex(0);
                    	String lng = (String) event.getParamAtIndex(1);
                    	String lat = (String) event.getParamAtIndex(2);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("lng", lng);
                    	map.put("lat", lat);
                    	String result = HttpUtils.doPost(URLUtils.GETDRIVER + id, map, PreManager.getIsLogin(mContext.getApplicationContext()));
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.GETDRIVER + id);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		SingleDriverMsg msg = gson.fromJson(result, SingleDriverMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Arguments: 0 id for the URL, 1 page, 2 limit. The third doPost argument
                    // follows the stored login flag.
                    if(event.getEventCode() == EventCode.HTTP_GETUSERAPPRAISE){
                    	String id = (String) event.getParamAtIndex(0);
                    	String page = (String) event.getParamAtIndex(1);
                    	String limit = (String) event.getParamAtIndex(2);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("page", page);
                    	map.put("limit", limit);
                    	String result = HttpUtils.doPost(URLUtils.GETUSERAPPRAISE + id, map, PreManager.getIsLogin(mContext.getApplicationContext()));
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.GETUSERAPPRAISE + id);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		PingJiaListMsg msg = gson.fromJson(result, PingJiaListMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // The single id is appended to a GET URL; on success the whole BaseMessage is
                    // returned. The cancel branch further down is built the same way on a
                    // different URL.
                    if(event.getEventCode() == EventCode.HTTP_ATTENTIONUSER){
                    	String id = (String) event.getParamAtIndex(0);
                    	String result = HttpUtils.doGetString(URLUtils.ATTENTIONUSER + id);
                    	if(TextUtils.isEmpty(result)){
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	}else{
                    		Log.i("net", "url:" + URLUtils.ATTENTIONUSER + id);
                    		Log.i("net","result:"+result);
                    		BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                    		checkSystemError(event, msg);
                    		if(msg.isSuccess()){
                    			event.addReturnParam(msg);
                    			event.setSuccess(true);
                    		}else{
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Two ids form two path segments: goodsId 7 and driverId 42 give
                    // NOTIFICATIONGOODS + "7/42".
                    if(event.getEventCode() == EventCode.HTTP_NOTIFICATIONGOODS){
                    	String goodsId = (String) event.getParamAtIndex(0);
                    	String driverId = (String) event.getParamAtIndex(1);
                    	String result = HttpUtils.doGetString(URLUtils.NOTIFICATIONGOODS + goodsId + "/" + driverId);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.NOTIFICATIONGOODS + goodsId + "/" + driverId);
                    		Log.i("net","result:"+result);
                    		BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg);
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Arguments: 0 page, 1 limit, 2 status. The status is always put under
                    // Q_o.cargoStatus_EQ, even when null or empty, unlike the optional status
                    // filters above.
                    if(event.getEventCode() == EventCode.HTTP_GETCARGOGOODS){
                    	String page = (String) event.getParamAtIndex(0);
                    	String limit = (String) event.getParamAtIndex(1);
                    	String status = (String) event.getParamAtIndex(2);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("page", page);
                    	map.put("limit", limit);
                    	map.put("Q_o.cargoStatus_EQ", status);
                    	String result = HttpUtils.doPost(URLUtils.GETCARGOGOODS, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.GETCARGOGOODS);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		CarGoodsListMsg msg = gson.fromJson(result, CarGoodsListMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // The single id is appended to the URL; the listener gets GoodsMsg data.
                    if(event.getEventCode() == EventCode.HTTP_GETCARGOGOODSBYID){
                    	String id = (String) event.getParamAtIndex(0);
                    	String result = HttpUtils.doGetString(URLUtils.GETCARGOGOODSBYID + id);
                    	if(TextUtils.isEmpty(result)){
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	}else{
                    		Log.i("net", "url:" + URLUtils.GETCARGOGOODSBYID + id);
                    		Log.i("net","result:"+result);
                    		GoodsMsg msg = gson.fromJson(result, GoodsMsg.class);
                    		checkSystemError(event, msg);
                    		if(msg.isSuccess()){
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		}else{
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Arguments: 0 goods id for the URL, 1 page, 2 limit. Unlike the driver lists,
                    // the third doPost argument is fixed true here.
                    if(event.getEventCode() == EventCode.HTTP_GETGRABDRIVERS){
                    	String id = (String) event.getParamAtIndex(0);
                    	String page = (String) event.getParamAtIndex(1);
                    	String limit = (String) event.getParamAtIndex(2);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("page", page);
                    	map.put("limit", limit);
                    	String result = HttpUtils.doPost(URLUtils.GETGRABDRIVERS + id, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.GETGRABDRIVERS + id);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		QiangDanDriverListMsg msg = gson.fromJson(result, QiangDanDriverListMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Arguments: 0 goods id, 1 grab id, 2 driver id, 3 validation code, 4 money.
                    // The ids become path segments in that order, so 12, 3 and 45 give TRUSTEESHIP
                    // + "12/3/45"; the code and money go in the body. The GETCODE branch sends a
                    // money field for the same TRUSTEESHIP code type.
                    if(event.getEventCode() == EventCode.HTTP_TRUSTEESHIP){
                    	String goodsId = (String) event.getParamAtIndex(0);
                    	String grabId = (String) event.getParamAtIndex(1);
                    	String driverId = (String) event.getParamAtIndex(2);
                    	String validateCode = (String) event.getParamAtIndex(3);
                    	String money = (String) event.getParamAtIndex(4);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("validateCode", validateCode);
                    	map.put("money", money);
                    	String result = HttpUtils.doPost(URLUtils.TRUSTEESHIP + goodsId + "/" + grabId + "/" + driverId, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.TRUSTEESHIP + goodsId + "/" + grabId + "/" + driverId);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg);
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Only page and limit are sent, and unlike most POST branches the form is not
                    // logged.
                    if(event.getEventCode() == EventCode.HTTP_GETCARGOGOODSNOTSURE){
                    	String page = (String) event.getParamAtIndex(0);
                    	String limit = (String) event.getParamAtIndex(1);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("page", page);
                    	map.put("limit", limit);
                    	String result = HttpUtils.doPost(URLUtils.GETCARGOGOODSNOTSURE, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.GETCARGOGOODSNOTSURE);
                    		Log.i("net","result:"+result);
                    		CarGoodsListMsg msg = gson.fromJson(result, CarGoodsListMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Takes no arguments and skips checkSystemError, so a server code in this
                    // reply is not recorded on the event.
                    if(event.getEventCode() == EventCode.HTTP_GETCONFIGS){
                    	String result = HttpUtils.doGetString(URLUtils.GETCONFIGS);
            			if(TextUtils.isEmpty(result)){
            				event.setSuccess(false);
            				event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
            			}else{
                    		Log.i("net", "url:" + URLUtils.GETCONFIGS);
                    		Log.i("net","result:"+result);
            				ConfigMsg msg = gson.fromJson(result, ConfigMsg.class);
            				if(msg.isSuccess()){
            					event.addReturnParam(msg.getData());
            					event.setSuccess(true);
            				}else{
            					event.addReturnParam(msg.getMessage());
            					event.setSuccess(false);
            				}
            			}
                    }
                    // Arguments: 0 mobile, 1 type; on success the whole BaseMessage is returned.
                    if(event.getEventCode() == EventCode.HTTP_RECOMMENDUSER){
                    	String mobile = (String) event.getParamAtIndex(0);
                    	String type = (String) event.getParamAtIndex(1);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("mobile", mobile);
                    	map.put("type", type);
                    	String result = HttpUtils.doPost(URLUtils.RECOMMENDUSER, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.RECOMMENDUSER);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg);
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Arguments: 0 page, 1 limit; the listener gets MessageListMsg data.
                    if(event.getEventCode() == EventCode.HTTP_GETMESSAGES){
                    	String page = (String) event.getParamAtIndex(0);
                    	String limit = (String) event.getParamAtIndex(1);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("page", page);
                    	map.put("limit", limit);
                    	String result = HttpUtils.doPost(URLUtils.GETMESSAGES, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.GETMESSAGES);
                    		Log.i("net","result:"+result);
                    		MessageListMsg msg = gson.fromJson(result, MessageListMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Arguments: 0 page, 1 limit; the listener gets AttentionListMsg data.
                    if(event.getEventCode() == EventCode.HTTP_GETATTENTIONS){
                    	String page = (String) event.getParamAtIndex(0);
                    	String limit = (String) event.getParamAtIndex(1);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("page", page);
                    	map.put("limit", limit);
                    	String result = HttpUtils.doPost(URLUtils.GETATTENTIONS, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.GETATTENTIONS);
                    		Log.i("net","result:"+result);
                    		AttentionListMsg msg = gson.fromJson(result, AttentionListMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // The type argument is appended to the GET URL; the listener gets VersionMsg
                    // data.
                    if(event.getEventCode() == EventCode.HTTP_CHECKVERSION){
                    	String type = (String) event.getParamAtIndex(0);
                    	String result = HttpUtils.doGetString(URLUtils.CHECKVERSION + type);
            			if(TextUtils.isEmpty(result)){
            				event.setSuccess(false);
            				event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
            			}else{
                    		Log.i("net", "url:" + URLUtils.CHECKVERSION);
                    		Log.i("net","result:"+result);
            				VersionMsg msg = gson.fromJson(result, VersionMsg.class);
            				checkSystemError(event, msg);
            				if(msg.isSuccess()){
            					event.addReturnParam(msg.getData());
            					event.setSuccess(true);
            				}else{
            					event.addReturnParam(msg.getMessage());
            					event.setSuccess(false);
            				}
            			}
                    }
                    // Same three arguments and the same unconditional status key as the cargo
                    // goods list, but the reply is parsed as OrderListMsg.
                    if(event.getEventCode() == EventCode.HTTP_GETCARGOORDER){
                    	String page = (String) event.getParamAtIndex(0);
                    	String limit = (String) event.getParamAtIndex(1);
                    	String status = (String) event.getParamAtIndex(2);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("page", page);
                    	map.put("limit", limit);
                    	map.put("Q_o.cargoStatus_EQ", status);
                    	String result = HttpUtils.doPost(URLUtils.GETCARGOORDER, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.GETCARGOORDER);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		OrderListMsg msg = gson.fromJson(result, OrderListMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // The single id is appended to the URL; the listener gets the OrderBeanMsg
                    // data.
                    if(event.getEventCode() == EventCode.HTTP_GETCARGOORDERBYID){
                    	String id = (String) event.getParamAtIndex(0);
                    	String result = HttpUtils.doGetString(URLUtils.GETCARGOORDERBYID + id);
                    	if(TextUtils.isEmpty(result)){
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	}else{
                    		Log.i("net", "url:" + URLUtils.GETCARGOORDERBYID + id);
                    		Log.i("net","result:"+result);
                    		OrderBeanMsg msg = gson.fromJson(result, OrderBeanMsg.class);
                    		checkSystemError(event, msg);
                    		if(msg.isSuccess()){
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		}else{
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Mirrors the attention request: the id is appended to a different GET URL and
                    // the whole BaseMessage is returned.
                    if(event.getEventCode() == EventCode.HTTP_CANCELATTENTIONUSER){
                    	String id = (String) event.getParamAtIndex(0);
                    	String result = HttpUtils.doGetString(URLUtils.CANCELATTENTIONUSER + id);
                    	if(TextUtils.isEmpty(result)){
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	}else{
                    		Log.i("net", "url:" + URLUtils.CANCELATTENTIONUSER + id);
                    		Log.i("net","result:"+result);
                    		BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                    		checkSystemError(event, msg);
                    		if(msg.isSuccess()){
                    			event.addReturnParam(msg);
                    			event.setSuccess(true);
                    		}else{
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // The deletion is requested with a GET whose id is appended to the URL;
                    // success returns the whole BaseMessage.
                    if(event.getEventCode() == EventCode.HTTP_DELETEGOODS){
                    	String id = (String) event.getParamAtIndex(0);
                    	String result = HttpUtils.doGetString(URLUtils.DELETEGOODS + id);
                    	if(TextUtils.isEmpty(result)){
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	}else{
                    		Log.i("net", "url:" + URLUtils.DELETEGOODS + id);
                    		Log.i("net","result:"+result);
                    		BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                    		checkSystemError(event, msg);
                    		if(msg.isSuccess()){
                    			event.addReturnParam(msg);
                    			event.setSuccess(true);
                    		}else{
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Takes no arguments; the listener gets GuangGaoListMsg data.
                    if(event.getEventCode() == EventCode.HTTP_GETADVERTS){
                    	String result = HttpUtils.doGetString(URLUtils.GETADVERTS);
            			if(TextUtils.isEmpty(result)){
            				event.setSuccess(false);
            				event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
            			}else{
                    		Log.i("net", "url:" + URLUtils.GETADVERTS);
                    		Log.i("net","result:"+result);
            				GuangGaoListMsg msg = gson.fromJson(result, GuangGaoListMsg.class);
            				checkSystemError(event, msg);
            				if(msg.isSuccess()){
            					event.addReturnParam(msg.getData());
            					event.setSuccess(true);
            				}else{
            					event.addReturnParam(msg.getMessage());
            					event.setSuccess(false);
            				}
            			}
                    }
                    // Arguments: 0 no, 1 time, joined as two path segments: "5" and "1200" give
                    // TAKESURE + "5/1200".
                    if(event.getEventCode() == EventCode.HTTP_TAKESURE){
                    	String no = (String) event.getParamAtIndex(0);
                    	String time = (String) event.getParamAtIndex(1);
                    	String result = HttpUtils.doGetString(URLUtils.TAKESURE+no+"/"+time);
            			if(TextUtils.isEmpty(result)){
            				event.setSuccess(false);
            				event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
            			}else{
                    		Log.i("net", "url:" + URLUtils.TAKESURE+no+"/"+time);
                    		Log.i("net","result:"+result);
            				BaseMessage msg = gson.fromJson(result, BaseMessage.class);
            				checkSystemError(event, msg);
            				if(msg.isSuccess()){
            					event.addReturnParam(msg);
            					event.setSuccess(true);
            				}else{
            					event.addReturnParam(msg.getMessage());
            					event.setSuccess(false);
            				}
            			}
                    }
                    // The order id is appended to the URL. Success returns the whole BaseMessage,
                    // so whatever the reply carries beyond the base fields is not parsed here.
                    if(event.getEventCode() == EventCode.HTTP_GETSIGNCODE){
                    	String orderId = (String) event.getParamAtIndex(0);
                    	String result = HttpUtils.doGetString(URLUtils.GETSIGNCODE+orderId);
            			if(TextUtils.isEmpty(result)){
            				event.setSuccess(false);
            				event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
            			}else{
                    		Log.i("net", "url:" + URLUtils.GETSIGNCODE+orderId);
                    		Log.i("net","result:"+result);
            				BaseMessage msg = gson.fromJson(result, BaseMessage.class);
            				checkSystemError(event, msg);
            				if(msg.isSuccess()){
            					event.addReturnParam(msg);
            					event.setSuccess(true);
            				}else{
            					event.addReturnParam(msg.getMessage());
            					event.setSuccess(false);
            				}
            			}
                    }
                    // Arguments: 0 id for the URL, 1 code for the body; success returns the whole
                    // BaseMessage.
                    if(event.getEventCode() == EventCode.HTTP_SIGNSURE){
                    	String id = (String) event.getParamAtIndex(0);
                    	String code = (String) event.getParamAtIndex(1);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("code", code);
                    	String result = HttpUtils.doPost(URLUtils.SIGNSURE+id, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.SIGNSURE+id);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg);
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Arguments: 0 order id, 1 target id, both path segments, then 2 content and 3
                    // star in the body. Star travels as a String like every other field. The third
                    // doPost argument follows the stored login flag.
                    if(event.getEventCode() == EventCode.HTTP_CARGO){
                    	String orderId = (String) event.getParamAtIndex(0);
                    	String targetId = (String) event.getParamAtIndex(1);
                    	String content = (String) event.getParamAtIndex(2);
                    	String star = (String) event.getParamAtIndex(3);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("content", content);
                    	map.put("star", star);
                    	String result = HttpUtils.doPost(URLUtils.CARGO+orderId+"/"+targetId, map, PreManager.getIsLogin(mContext.getApplicationContext()));
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.CARGO+orderId+"/"+targetId);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		BaseMessage msg = gson.fromJson(result, BaseMessage.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg);
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // The order id is appended to the URL; the listener gets the GuJiMsg data.
                    if(event.getEventCode() == EventCode.HTTP_GETORDERPOS){
                    	String orderId = (String) event.getParamAtIndex(0);
                    	String result = HttpUtils.doGetString(URLUtils.GETORDERPOS + orderId);
                    	if(TextUtils.isEmpty(result)){
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	}else{
                    		Log.i("net", "url:" + URLUtils.GETORDERPOS + orderId);
                    		Log.i("net","result:"+result);
                    		GuJiMsg msg = gson.fromJson(result, GuJiMsg.class);
                    		checkSystemError(event, msg);
                    		if(msg.isSuccess()){
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		}else{
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Unlike the other single-id GET branches that return data, this one hands
                    // back the whole DataBeseMsg.
                    if(event.getEventCode() == EventCode.HTTP_CHECKDRIVERORDER){
                    	String orderId = (String) event.getParamAtIndex(0);
                    	String result = HttpUtils.doGetString(URLUtils.CHECKDRIVERORDER + orderId);
                    	if(TextUtils.isEmpty(result)){
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	}else{
                    		Log.i("net", "url:" + URLUtils.CHECKDRIVERORDER + orderId);
                    		Log.i("net","result:"+result);
                    		DataBeseMsg msg = gson.fromJson(result, DataBeseMsg.class);
                    		checkSystemError(event, msg);
                    		if(msg.isSuccess()){
                    			event.addReturnParam(msg);
                    			event.setSuccess(true);
                    		}else{
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // The id is appended to GETGOODS and parsed as HuoWuMsg, which is a different
                    // URL and class from the cargo goods lookup above.
                    if(event.getEventCode() == EventCode.HTTP_GETGOODS){
                    	String id = (String) event.getParamAtIndex(0);
                    	String result = HttpUtils.doGetString(URLUtils.GETGOODS+id);
                    	if(TextUtils.isEmpty(result)){
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	}else{
                    		Log.i("net", "url:" + URLUtils.GETGOODS+id);
                    		Log.i("net","result:"+result);
                    		HuoWuMsg msg = gson.fromJson(result, HuoWuMsg.class);
                    		checkSystemError(event, msg);
                    		if(msg.isSuccess()){
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		}else{
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Sends a fixed page "1" and limit "1", filtered by Q_g.id_EQ, so at most one
                    // order is requested. The listener still gets list data from OrderListMsg, not
                    // a single order.
                    if(event.getEventCode() == EventCode.HTTP_GETCARGOORDERBYGOODSID){
                    	String goodsid = (String) event.getParamAtIndex(0);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("page", "1");
                    	map.put("limit", "1");
                    	map.put("Q_g.id_EQ", goodsid);
                    	String result = HttpUtils.doPost(URLUtils.GETCARGOORDERBYGOODSID, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.GETCARGOORDERBYGOODSID);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		OrderListMsg msg = gson.fromJson(result, OrderListMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                    // Arguments: 0 page, 1 limit; the listener gets WalletMsg data.
                    if(event.getEventCode() == EventCode.HTTP_GETMONEYS){
                    	String page = (String) event.getParamAtIndex(0);
                    	String limit = (String) event.getParamAtIndex(1);
                    	HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("page", page);
                    	map.put("limit", limit);
                    	String result = HttpUtils.doPost(URLUtils.GETMONEYS, map, true);
                    	if (TextUtils.isEmpty(result)) {
                    		event.setSuccess(false);
                    		event.setFailException(new Exception("亲，你的网络不稳定，请检查网络"));
                    	} else {
                    		Log.i("net", "url:" + URLUtils.GETMONEYS);
                    		for(String key : map.keySet()){
                    			Log.i("net", key+":"+map.get(key));
                    		}
                    		Log.i("net","result:"+result);
                    		WalletMsg msg = gson.fromJson(result, WalletMsg.class);
                    		checkSystemError(event, msg);
                    		if (msg.isSuccess()) {
                    			event.addReturnParam(msg.getData());
                    			event.setSuccess(true);
                    		} else {
                    			event.addReturnParam(msg.getMessage());
                    			event.setSuccess(false);
                    		}
                    	}
                    }
                } catch (Exception e) {
                    // The exception replaces any earlier one and the event is marked failed. A
                    // return value added and a server code recorded before the throw are kept.
                    event.setFailException(e);
                    event.setSuccess(false);
                }

                // Returns the same Event object that pushEvent created. AsyncTask passes it to
                // onPostExecute on the main thread.
                return event;
            }

			// Runs on the main thread once the background work returns, so the listener may touch
			// views directly.
			@Override
			protected void onPostExecute(Event result) {
				super.onPostExecute(result);
				// The result depends only on whether the code equals "10001". When it does, the
				// toast is shown and the login flag is cleared, and the listener is not called, so
				// the caller gets no result for that event.
				if(!TextUtils.isEmpty(result.getSysErrorCode())&&!"0".equals(result.getSysErrorCode())
						&&"10001".equals(result.getSysErrorCode())){
					CommonUtil.showToast("登陆已过期，请重新登陆");
					// Clears the stored login flag that the branches above read through
					// PreManager.getIsLogin, so later requests pass false as doPost's third
					// argument.
					PreManager.saveLogin(mContext, false);
				}else{
					// Every other outcome goes to the listener: success, a server failure message,
					// or a stored exception. With no listener set, the result is discarded.
					if (mListener != null) {
						mListener.onEventRunEnd(result);
					}
				}
			}
        }.execute();
    }

}
