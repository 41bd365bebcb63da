package app.health;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public final class VibratorHelper {

    /**
     * 执行震动
     *
     * @param type 震动类型：
     *             1: 短震动（菜单打开）- 20ms
     *             2: 双击震动（对话框弹出）- 两个100ms脉冲
     *             3: 长震动（操作成功）- 300ms
     *             4: 特殊震动（操作失败）- 三个50ms脉冲
     *             其它: 50ms
     */
    public static void vibrate(Context context, int type) {
        Vibrator vibrator =
                (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // No vibrator service or no hardware: return without vibrating.
        if (null == vibrator || !vibrator.hasVibrator()) {
            return;
        }
        switch (type) {
            case 1: // 短震动 - 菜单打开
                // 轻快的短震动
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Amplitude 100 on the 1..255 scale.
                    vibrator.vibrate(VibrationEffect.createOneShot(20, 100));
                } else {
                    vibrator.vibrate(20);
                }
                return;

            default:
        }
        // Patterns alternate off and on times in ms, starting with a delay. {0, 100, 100, 100}
        // buzzes 100, pauses 100, then buzzes 100.
        long[] pattern = null;
        switch (type) {
            case 2: // 双击震动 - 对话框弹出
                // 两次清晰有力的震动
                pattern = new long[]{0, 100, 100, 100}; // 等待0ms, 震动100ms, 暂停100ms, 震动100ms
                break;

            case 3: // 长震动 - 操作成功
                // 一次较长的震动
                pattern = new long[]{0, 300}; // 等待0ms, 震动300ms
                break;

            case 4: // 特殊震动 - 操作失败/提醒
                // 三次短促的震动
                pattern = new long[]{0, 50, 50, 50, 50, 50}; // 等待0ms, 震动50ms, 暂停50ms, 震动50ms, 暂停50ms, 震动50ms
                break;

            default:
                // Any type other than 1-4 lands here, so pattern is never null below.
                pattern = new long[]{0, 50}; // 默认短震动
                break;
        }
        if (pattern != null) {
            // 兼容Android版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Repeat index -1 plays the pattern once instead of looping.
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
            } else {
                vibrator.vibrate(pattern, -1);
            }
        }
    }
}
