package cn.almelio.tiandao.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * Reads the setting on every call, so a changed ANDROID_ID shows up at once.
 */
public final class DeviceIdUtil {
    /**
     * The device's Android id, or null where it has none.
     */
    @SuppressLint("HardwareIds")
    public static final String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
