package app.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.List;

import app.info.ParamValue;

/**
 * The base info rows of the ad test tool's debug page, always ten and in this order: SDK version,
 * app name, ad app id, device id, OS version, manufacturer, IMEI, OAID, build environment and
 * Android id. The ad app id, device id, IMEI and OAID are not known to this build and stay empty.
 */
public final class DeviceInfoHelper {
    private DeviceInfoHelper() {
    }

    public static List<ParamValue> getBaseInfo(Context context) {
        List<ParamValue> list = new ArrayList<>();
        ApplicationInfo appInfo = context.getApplicationInfo();
        list.add(new ParamValue(TTAdSdk.getAdManager().getSDKVersion()));
        list.add(new ParamValue(String.valueOf(context.getPackageManager().getApplicationLabel(appInfo))));
        list.add(new ParamValue(""));
        list.add(new ParamValue(""));
        list.add(new ParamValue(Build.VERSION.RELEASE));
        list.add(new ParamValue(Build.MANUFACTURER));
        list.add(new ParamValue(""));
        list.add(new ParamValue(""));
        list.add(new ParamValue((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "debug" : "release"));
        list.add(new ParamValue(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
        return list;
    }
}
