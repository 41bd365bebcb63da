package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests the runtime permissions the step counter needs. The results come back to
 * the requesting activity under request code 10001.
 */
public final class PermissionChecker {
    public static final int REQUEST_CODE = 10001;

    private PermissionChecker() {
    }

    /** The step sensor needs activity recognition from Android 10 on; before that nothing. */
    private static String[] stepPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.ACTIVITY_RECOGNITION};
        }
        return new String[0];
    }

    public static boolean hasPermission(Context context) {
        for (String permission : stepPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity) {
        String[] permissions = stepPermissions();
        if (permissions.length > 0) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }
}
