package app.manager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.HashMap;
import java.util.Map;

import app.entity.AdapterInfo;

/**
 * What the ad test tool checks per ad network: SDK and adapter versions and manifest entries.
 * Custom networks report their versions through a registered AdapterInfo. Of the built-in
 * networks only "pangle" (the ad SDK itself, which carries its own adapter) is part of this
 * build; any other network has no SDK, adapter or manifest entries here.
 */
public final class AdnHelper {
    public static final String PANGLE = "pangle";
    /** Package of the ad SDK whose activities and providers the manifest must declare. */
    public static final String PANGLE_PACKAGE = "com.bytedance.sdk.openadsdk";

    public static final Map<String, AdapterInfo> customAdapters = new HashMap<>();

    private AdnHelper() {
    }

    public static boolean isCustomAdn(String adnName) {
        return customAdapters.containsKey(adnName);
    }

    public static AdapterInfo getCustomAdapterInfo(String adnName) {
        return customAdapters.get(adnName);
    }

    public static String getSdkVersion(String adnName) {
        if (PANGLE.equals(adnName)) {
            return TTAdSdk.getAdManager().getSDKVersion();
        }
        return "";
    }

    public static String getAdapterVersion(String adnName) {
        return getSdkVersion(adnName);
    }

    public static boolean hasSdk(String adnName) {
        AdapterInfo info = getCustomAdapterInfo(adnName);
        return info != null ? !TextUtils.isEmpty(info.sdkVersion) : !TextUtils.isEmpty(getSdkVersion(adnName));
    }

    public static boolean hasAdapter(String adnName) {
        AdapterInfo info = getCustomAdapterInfo(adnName);
        return info != null ? !TextUtils.isEmpty(info.adapterVersion) : !TextUtils.isEmpty(getAdapterVersion(adnName));
    }

    /**
     * True when the app's manifest declares an activity or provider of the network's SDK package.
     */
    public static boolean checkManifest(Context context, String adnName) {
        if (context == null || !PANGLE.equals(adnName)) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_PROVIDERS);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    if (activity.name != null && activity.name.startsWith(PANGLE_PACKAGE)) {
                        return true;
                    }
                }
            }
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    if (provider.name != null && provider.name.startsWith(PANGLE_PACKAGE)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }
}
