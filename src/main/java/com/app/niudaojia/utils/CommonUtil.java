/*
 * Static helpers used across the app, holding no state of their own: toasts, dp/px conversion,
 * device and screen queries, QR code bitmaps, distance and time text, map screen-to-geo lookups,
 * and parsing of vehicle length and weight ranges from string resources. Toasts and the
 * resource-backed lists go through the application singleton, so they need no Activity.
 * generateQRCode passes its matrix to bitMatrix2Bitmap, getHour formats its number through
 * getBehindPoint, and getTempUri checks storage with checkSdcard before touching the file. Several
 * parsers throw on input outside their expected format rather than returning a default.
 */
package com.app.niudaojia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.app.niudaojia.MyApplication;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.DictionaryBean;
import com.app.niudaojia.bean.GeoPointScreen;
import com.app.niudaojia.bean.TrackPointsBean;
import com.app.niudaojia.net.Event;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.util.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonUtil {
    public static void showToast(CharSequence text) {
        // Uses the application context from MyApplication.instance, so it can be called from
        // anywhere once the application exists; the duration is always short.
        Toast.makeText(MyApplication.instance, text, Toast.LENGTH_SHORT).show();
    }

    public static void showException(Event e) {
        // A failure exception takes priority and its message is shown. Without one, the first
        // return parameter is taken as the message and cast straight to String, so any other type
        // throws ClassCastException.
        if (e.getFailException() != null) {
            CommonUtil.showToast(e.getFailException().getMessage());
        } else {
            CommonUtil.showToast((String) e.getReturnParamAtIndex(0));
        }
    }

    /**
     * 将dp转换为Px
     */
    public static float dpToPx(Resources resources, float dp) {
        // Returns the unrounded float, unlike dip2px, which rounds to int; 10 dp at density 1.5
        // gives 15.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics());
    }

    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for positive values: 45 px at density 2.0
        // gives 22.5 + 0.5 = 23.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param context
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 10 dp at density 1.5 gives 15 + 0.5 = 15.5,
        // truncated to 15.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 获取手机AndroidId
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取手机mac地址
     *
     * @return
     */
    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * 获取手机总内存
     * <p/>
     * 读取/proc/meminfo文件，并且读取文件的第一行的信息
     */
    public static String getMemTotal() {
        String path = "/proc/meminfo";// 系统内存信息文件
        String firstLine = null;
        BufferedReader br = null;
        int begin = 0, end = 0;
        try {
            br = new BufferedReader(new FileReader(path), 8);
            // Only the first line is read; a line such as "MemTotal: 3882352 kB" yields "3882352",
            // the size in kB as text.
            firstLine = br.readLine();
            if (firstLine != null) {
                begin = firstLine.indexOf(':');
                // The number stands between the colon and the kB unit.
                end = firstLine.indexOf('k');
                // 内存大小数字
                firstLine = firstLine.substring(begin + 1, end).trim();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when the file cannot be opened or read or is empty; otherwise the trimmed number
        // text.
        return firstLine;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Activity mActivity) {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Activity mActivity) {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 测量View大小
     *
     * @param view
     */
    public static void measureView(View view) {
        // Both specs are UNSPECIFIED with size 0, so the view is measured at its own desired size
        // with no parent limit; callers read getMeasuredWidth and getMeasuredHeight afterwards.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
    }

    /**
     * 获取系统状态栏的高度
     *
     * @param activity
     * @return
     */
    public static int getSystemStatusHeight(Activity activity) {
        int statusHeight = 0;
        try {
            // Looks up the status bar dimension id by reflection on the platform's internal dimen
            // class, then resolves it to pixels through the activity's resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(obj).toString());
            statusHeight = activity.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            LogUtils.d("get status bar height fail");
            e.printStackTrace();
        }
        // Any failure along the way, such as the class or field being absent, leaves the result at
        // 0.
        return statusHeight;
    }

    public static String getPhoneFormat(String phone) {
        // Keeps the first three and last four characters and masks the middle with four stars, so
        // "12345678901" gives "123****8901"; input shorter than seven characters makes substring
        // throw.
        int length = phone.length();
        return phone.substring(0, 3) + "****"
                + phone.substring(length - 4, length);
    }

    public static int getWordCount(String s) {

        int length = 0;

        for (int i = 0; i < s.length(); i++) {

            // Code points 0 to 255 count 1 and all others 2, so "ab中" gives 1 + 1 + 2 = 4. The
            // loop steps one char at a time, so a character outside the Basic Multilingual Plane
            // is visited at both of its UTF-16 units and adds 2 each time.
            int codePoint = Character.codePointAt(s, i);

            if (codePoint >= 0 && codePoint <= 255)

                length++;

            else

                length += 2;

        }

        return length;

    }


    /**
     * 用于生成二维码
     *
     * @param content
     * @return
     */
    public static Bitmap generateQRCode(String content) {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            // Asks the writer for a 500 by 500 matrix, which becomes a bitmap of that size; on
            // WriterException the method returns null.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, 500,
                    500);
            return bitMatrix2Bitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将BitMatrix转换为Bitmap
     *
     * @param matrix
     * @return
     */
    public static Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        // i walks columns and j walks rows; the row-major index i + j * w puts cell (3, 2) of a
        // 500-wide matrix at 1003.
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                rawData[i + (j * w)] = color;
            }
        }

        // RGB_565 has no alpha channel, which is enough for pure black and white.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 通过时间来格式化时间
     */
    public static String getFormedTime(long time) {
        // Fourteen digits with no separators, year first, in the device's default time zone, so
        // the strings sort in time order; a new formatter is built on every call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * 获取uri
     *
     * @param filePath
     * @return
     */
    public static Uri getTempUri(String filePath, Context context) {
        Uri uri = null;
        // When external storage is not mounted, checkSdcard has already shown a toast and the
        // method returns null.
        if (checkSdcard(context)) {
            File file = new File(filePath);
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            // Missing parent folders and the file are created empty; if creation fails the
            // exception is only printed and a Uri for the path is still returned.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 判断是否安装sd卡
     *
     * @return
     */
    public static boolean checkSdcard(Context context) {
        // Shows a long toast as a side effect when returning false, so callers need not report the
        // failure themselves.
        if (!Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "请插入sd卡", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 转换一下字符串型的距离
     *
     * @param distance
     * @return
     */
    public static String dealDistance(String distance) {
        // Double.valueOf throws NumberFormatException on non-numeric text and NullPointerException
        // on null; parsed values then follow the same ranges as the double overload.
        double dis = Double.valueOf(distance);
        if (dis < 0) {
            return "";
        } else if (dis < 1000 && dis >= 1) {
            return "约" + (int) dis + "米";
        } else if (dis >= 1000) {
            return "约" + (int) (dis / 1000) + "公里";
        } else {
            return "小于1米";
        }
    }

    /**
     * 转换一下浮点型的距离
     *
     * @param distance
     * @return
     */
    public static String dealDistance(double distance) {

        // Negative gives an empty string; from 1 up to below 1000 gives whole meters (999.9 gives
        // "约999米"); 1000 and above gives truncated kilometres (2500 gives "约2公里"); 0 up to below 1
        // gives "小于1米". NaN fails every comparison and also reaches the last branch.
        if (distance < 0) {
            return "";
        } else if (distance < 1000 && distance >= 1) {
            return "约" + (int) distance + "米";
        } else if (distance >= 1000) {
            return "约" + (int) (distance / 1000) + "公里";
        } else {
            return "小于1米";
        }

    }

    /**
     * 获取指定屏幕坐标对应的地理坐标
     * 参数screenType 用于标识屏幕的坐标类型
     * 只支持 左上角和右下角
     *
     * @return
     */
    public static LatLng getGeoPointOfScreen(MapView bmapView, GeoPointScreen screenType) {
        // The result stays null when the map has no projection yet.
        Projection projection = bmapView.getMap().getProjection();
        LatLng geoPoint = null;
        if (projection != null) {
            Point point;
            if (screenType == GeoPointScreen.TOP_LEFT) {
                point = new Point(0, 0);
                geoPoint = projection.fromScreenLocation(point);
            } else if (screenType == GeoPointScreen.BOTTOM_RIGHT) {
                int width = 0;
                int height = 0;

                // Before layout getWidth is 0, so the measured size is used instead; if both are 0
                // the point falls back to (0, 0), the top-left corner.
                if (bmapView.getWidth() != 0) {
                    width = bmapView.getWidth();
                    height = bmapView.getHeight();
                }

                if (width == 0 && bmapView.getMeasuredWidth() != 0) {
                    width = bmapView.getMeasuredWidth();
                    height = bmapView.getMeasuredHeight();
                }

                point = new Point(width, height);
                geoPoint = projection.fromScreenLocation(point);
            } else {
                point = new Point(0, 0);
                geoPoint = projection.fromScreenLocation(point);
            }

        }

        return geoPoint;
    }

    /**
     * 获取当前应用程序的版本信息
     *
     * @param context
     * @return
     */
    public static PackageInfo getAppVersion(Context context) {
        PackageInfo packageInfo = null;
        PackageManager pkManager = context.getPackageManager();
        try {
            String packageName = context.getPackageName();
            // Flag 0 asks for basic package info only; if the lookup throws, the method returns
            // null.
            packageInfo = pkManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * 获取距离当前时间的距离
     *
     * @return
     */
    public static String getHour(long time) {
        long current = System.currentTimeMillis();
        String hourMessage = "";

        // Only times at least one hour ahead of now produce text; past times or times less than an
        // hour ahead give an empty string.
        if ((time - current) >= 1000 * 60 * 60) {

            // For 2.5 hours the float prints as "2.5", getBehindPoint cuts it to "2", and the
            // result is "2 小时".
            float hours = (time - current) / (3600 * 1000f);
            hourMessage = getBehindPoint(hours + "", 1) + " 小时";

        }

        return hourMessage;

    }

    /**
     * 截取小数点之前的部分
     *
     * @param value
     * @return
     */
    public static String getBehindPoint(String value, int length) {
        String values = "";
        if (TextUtils.isEmpty(value)) {
            values = "";
        } else {
            // Returns the text before the first dot, and a value that starts with a dot is
            // returned whole. Input from getHour always contains a dot because it comes from a
            // float's string form.
            int index = value.indexOf(".");
            if (index == 0) {
                values = value;
            } else {
                values = value.substring(0, index);

            }

        }
        return values;

    }

    /**
     * 通过本地字符串资源来获得车长的List
     *
     * @return
     */
    public static List<DictionaryBean> getCarLengthOld() {


        List<DictionaryBean> carLengthList = new ArrayList<DictionaryBean>();
        // Ids are the array positions as strings ("0", "1", ...), so they match only while the
        // order of the carlength resource stays the same; each label gets the meter unit appended.
        String[] carLength = MyApplication.instance.getResources().getStringArray(R.array.carlength);
        for (int i = 0; i < carLength.length; i++) {
            DictionaryBean dictionaryBean = new DictionaryBean();
            dictionaryBean.setId(i + "");
            dictionaryBean.setLookupValue(carLength[i] + "米");
            carLengthList.add(dictionaryBean);
        }
        return carLengthList;
    }

    /**
     * 通过本地字符串资源来获得车负载的List
     *
     * @return
     */
    public static List<DictionaryBean> getCarWeight() {
        List<DictionaryBean> carWeightList = new ArrayList<DictionaryBean>();
        // Same scheme as getCarLengthOld, with the ton unit appended instead.
        String[] carWeight = MyApplication.instance.getResources().getStringArray(R.array.carweight);
        for (int i = 0; i < carWeight.length; i++) {
            DictionaryBean dictionaryBean = new DictionaryBean();
            dictionaryBean.setId(i + "");
            dictionaryBean.setLookupValue(carWeight[i] + "吨");
            carWeightList.add(dictionaryBean);
        }
        return carWeightList;
    }

    /**
     * 通过车长的描述来获取车长的最小范围
     *
     * @param carLength
     * @return
     */
    public static int getCarMinLength(String carLength) {
        // Expects a range such as "6 ~ 9米": removing spaces and the unit gives "6~9", and the part
        // before the tilde is parsed, here 6; decimals or other text throw NumberFormatException.
        return Integer.valueOf(carLength.replace(" ", "").replace("米", "").split("~")[0]);

    }

    /**
     * 通过车长的描述来获取车长的最大范围
     *
     * @param carLength
     * @return
     */
    public static int getCarMaxLength(String carLength) {
        // Takes the part after the tilde, 9 for "6 ~ 9米"; text without a tilde throws
        // ArrayIndexOutOfBoundsException.
        return Integer.valueOf(carLength.replace(" ", "").replace("米", "").split("~")[1]);
    }

    /**
     * 通过车负载的描述来获取车负载的最小范围
     *
     * @param carWeight
     * @return
     */
    public static int getCarMinWeight(String carWeight) {
        // Same parsing as getCarMinLength with the ton unit removed, so "5 ~ 10吨" gives 5.
        return Integer.valueOf(carWeight.replace(" ", "").replace("吨", "").split("~")[0]);

    }

    /**
     * 通过车负载的描述来获取车负载的最大范围
     *
     * @param carWeight
     * @return
     */
    public static int getCarMaxWeight(String carWeight) {
        // The upper bound, 10 for "5 ~ 10吨"; like getCarMaxLength, it needs a tilde.
        return Integer.valueOf(carWeight.replace(" ", "").replace("吨", "").split("~")[1]);

    }

    /**
     * 处理轨迹上所有的点
     *
     * @param sub
     * @return
     */
    public static List<ArrayList<LatLng>> dealTrackPoints(ArrayList<TrackPointsBean> sub) {
        List<ArrayList<LatLng>> totalPoints = new ArrayList<ArrayList<LatLng>>();

        for (TrackPointsBean trackPointsBean : sub) {
        }

        return totalPoints;
    }
}
