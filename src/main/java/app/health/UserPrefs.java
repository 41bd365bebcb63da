/*
 * Gives a process-wide accessor for the user's profile, stored in the enhanced_health_user
 * preferences file. getProfile assembles an immutable UserProfile from the stored fields with
 * fixed defaults. getUserId resolves the id through a chain of fallbacks, so it never returns an
 * empty string.
 */
package app.health;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import account.UserManager;
import com.zalroria.step.adcoinLogin.model.User;

public final class UserPrefs {
    public static UserPrefs instance;
    public Context context;
    public SharedPreferences prefs;

    public UserPrefs(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("enhanced_health_user", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used, and later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized UserPrefs getInstance(Context context) {
        if (null == instance) {
            instance = new UserPrefs(context);
        }
        return instance;
    }

    public static final class UserProfile {
        public final String userId;
        public final String userName;
        public final boolean isMale;
        public final int age;
        public final double height;
        public final double targetWeight;
        public final String avatarUrl;

        public UserProfile(String userId, String userName, boolean isMale, int age,
                           double height, double targetWeight, String avatarUrl) {
            this.userId = userId;
            this.userName = userName;
            this.isMale = isMale;
            this.age = age;
            this.height = height;
            this.targetWeight = targetWeight;
            this.avatarUrl = avatarUrl;
        }

        @Override
        public String toString() {
            return "UserProfile{" +
                    "userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", isMale=" + isMale +
                    ", age=" + age +
                    ", height=" + height +
                    ", targetWeight=" + targetWeight +
                    ", avatarUrl='" + avatarUrl + '\'' +
                    '}';
        }
    }

    /**
     * Missing keys fall back to an empty name, male, age 30, height 170 and target weight 65.
     * Height and weight are stored as floats and widened to double.
     */
    public final UserProfile getProfile() {
        return new UserProfile(
                getUserId(),
                prefs.getString("user_name", ""),
                prefs.getBoolean("user_gender", true),
                prefs.getInt("user_age", 30),
                prefs.getFloat("user_height", ( float ) 170.0),
                prefs.getFloat("user_target_weight", ( float ) 65.0),
                prefs.getString("avatar_url", "")
        );
    }

    // ==================== 单个字段访问 ====================
    public final String getUserId() {
        // 1. 优先从自己的SharedPreferences获取
        String userId = prefs.getString("user_id", "");
        // An id saved in this file wins, and each later source is consulted only while userId is
        // still empty or null.
        if (TextUtils.isEmpty(userId)) {
            // 2. 从AppUtils获取
            if (null != context) {
                userId = ( String ) AppUtils.getPreference(context, "USER_ID_KEY", "");
            }
        }
        // 3. 如果还找不到，尝试从UserManager获取
        if (TextUtils.isEmpty(userId) && null != context) {
            // Any exception from the UserManager lookup is swallowed, which leaves userId empty so
            // the default below applies.
            try {
                User user = UserManager.getInstance().currentUser;
                if (null != user) {
                    userId = user.getUserId();
                }
            } catch (Exception ignored) {
            }
        }
        // 4. 如果还是没有，使用默认值
        if (TextUtils.isEmpty(userId)) {
            // This fixed fallback means getUserId never returns empty or null, so callers need no
            // null check.
            userId = "default_user";
        }
        return userId;
    }
}
