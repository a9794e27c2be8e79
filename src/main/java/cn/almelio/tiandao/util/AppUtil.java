/*
 * Static helpers that read the version, device id, IMEI, channel and screen size through the
 * Application saved by Init. Every call that goes through getApplicationContext needs Init to have
 * run first, or it throws NullPointerException. getPartialRequestHeaderMap puts these readings
 * together into one header map. The top activity is only stored and returned here.
 */
package cn.almelio.tiandao.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

public final class AppUtil {
    /** 默认渠道号（若未能读取渠道则使用此号） */
    private static final String DEFAULT_CHANNEL = "tdft";
    /** 当前应用 */
    private static Application mApplication;
    /** 当前活动 */
    private static Activity mTopActivity;

    /**
     * Called from TianDaoApplication.onCreate, so the context exists before Flutter can make any
     * channel call.
     */
    public static final void Init(Application application) {
        mApplication = application;
    }

    public static final Context getApplicationContext() {
        return mApplication.getApplicationContext();
    }

    public static final Activity getTopActivity() {
        return mTopActivity;
    }

    public static final void setTopActivity(Activity topActivity) {
        mTopActivity = topActivity;
    }

    /**
     * Any failure, including a missing package, yields null; the header map turns that into "".
     */
    public static final String getVersionName() {
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(
                    getApplicationContext().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static final String getPackageName() {
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(
                    getApplicationContext().getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            return null;
        }
    }

    public static final String getDeviceId() {
        return DeviceIdUtil.getDeviceId(getApplicationContext());
    }

    @SuppressLint("HardwareIds")
    public static final String getIMEI() {
        //获取IMEI;
        try {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(
                    Context.TELEPHONY_SERVICE);
            // TelephonyManager.getDeviceId throws SecurityException without phone-state
            // permission; the broad catch turns that and any other failure into null.
            return tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the "channel" asset and joins its lines with no separator, so "ab" then "cd" gives
     * "abcd". An empty file yields "", and a missing or unreadable asset yields DEFAULT_CHANNEL.
     */
    public static final String getChannel() {
        InputStreamReader inputStreamReader = null;
        BufferedReader fReader = null;
        try {
            inputStreamReader = new InputStreamReader(
                    getApplicationContext().getResources().getAssets().open("channel"));
            fReader = new BufferedReader(inputStreamReader);
            String temp, result = "";
            while ((temp = fReader.readLine()) != null) {
                result += temp;
            }
            return result;
        } catch (Exception e) {
            return DEFAULT_CHANNEL;
        } finally {
            // Each close has its own catch, so a failure closing one reader does not skip the
            // other.
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception e) {
            }
            try {
                if (fReader != null) {
                    fReader.close();
                }
            } catch (Exception e) {
            }
        }
    }
    
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static int getScreenWidth() {
        return getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static HashMap<String, String> getPartialRequestHeaderMap() {
        HashMap<String, String> map = new HashMap();
        // Each getter runs twice, once for the null test and once for the value, so the channel
        // asset is read twice and the IMEI is queried twice.
        map.put("x-os-ver", getSystemVersion() == null ? "" : getSystemVersion());
        map.put("x-ver-code", getVersionName() == null ? "" : getVersionName());
        map.put("x-device-id", getDeviceId() == null ? "" : getDeviceId());
        map.put("x-imei", getIMEI() == null ? "" : getIMEI());
        map.put("x-channel", getChannel() == null ? "" : getChannel());
        // Raw pixel size from the display metrics, for example "1080x2340".
        map.put("x-screen", getScreenWidth() + "x" + getScreenHeight());
        map.put("x-brand", Build.MANUFACTURER);
        map.put("x-model", Build.MODEL);
        // A fixed value; this key has no matching field in PartialRequestHeader.
        map.put("x-platform", "android");

        return map;
    }
}
