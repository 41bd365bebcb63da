/*
 * Holds one sleep entry read from a database row and turns its stored numbers into display text.
 * The quality rating (1–5) becomes an emoji or a localized label, and the duration in milliseconds
 * becomes an hours string.
 */
package app.exercise;

import android.database.Cursor;

import com.zalroria.step.StepApplication;

/**
 * 睡眠記録モデル
 * 睡眠関連の情報を格納する
 */
public final class SleepRecord {
    // ID（データベース内での識別子）
    public long id;
    
    // 睡眠開始時刻
    public long sleepTime;
    
    // 起床時刻
    public long wakeTime;
    
    // 睡眠時間（ミリ秒）
    public long duration;
    
    // 睡眠の質（1-5）
    public int quality;
    
    // メモやノート
    public String note;
    
    /**
     * デフォルトコンストラクタ
     */
    public SleepRecord() {
    }
    
    /**
     * Cursorからデータを取得するコンストラクタ
     */
    public SleepRecord(Cursor cursor) {
        // Columns are looked up by name, and getColumnIndexOrThrow throws IllegalArgumentException
        // when one is absent. The cursor must therefore be on a row of a query that returns all
        // six columns, including the upper-case "ID".
        id = cursor.getLong(cursor.getColumnIndexOrThrow("ID"));
        sleepTime = cursor.getLong(cursor.getColumnIndexOrThrow("sleep_time"));
        wakeTime = cursor.getLong(cursor.getColumnIndexOrThrow("wake_time"));
        duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
        quality = cursor.getInt(cursor.getColumnIndexOrThrow("quality"));
        note = cursor.getString(cursor.getColumnIndexOrThrow("note"));
    }
    
    /**
     * 睡眠の質を絵文字で表現
     */
    public final String getQualityEmoji() {
        String qualityLabel;
        // Each rating from 1 to 5 gets its own emoji. Any other value falls to the default,
        // including the 0 left by the no-argument constructor.
        switch (quality) {
            case 1: qualityLabel = "😫"; break;
            case 2: qualityLabel = "😔"; break;
            case 3: qualityLabel = "😐"; break;
            case 4: qualityLabel = "😊"; break;
            case 5: qualityLabel = "😴"; break;
            default: qualityLabel = "💤";
        }
        
        return qualityLabel;
    }

    /**
     * 睡眠時間を時間表記に変換
     */
    public final String getDurationHours() {
        // Milliseconds are divided by 3,600,000 per hour. For example, 28,800,000 gives 8.0, which
        // is printed as "8", and 27,000,000 gives 7.5, printed as "7.5".
        double hours = (double) duration / (60 * 60 * 1000);
        
        if (hours == (long) hours) {
            return String.valueOf((long) hours);
        } else {
            // The value is rounded to one decimal, so 7.26 hours gives "7.3". With no locale
            // given, the default locale picks the decimal separator.
            return String.format("%.1f", hours);
        }
    }
    
    /**
     * 睡眠の質を文字列表現に変換
     */
    public final String getQualityLabel() {
        String qualityLabel;
        // Uses the same 1–5 range as getQualityEmoji, but looks the text up as string resources
        // through the application object. Out-of-range values get the default resource.
        switch (quality) {
            case 1: qualityLabel = StepApplication.getInstance().getString(2131822124); break;
            case 2: qualityLabel = StepApplication.getInstance().getString(2131822224); break;
            case 3: qualityLabel = StepApplication.getInstance().getString(2131822002); break;
            case 4: qualityLabel = StepApplication.getInstance().getString(2131822267); break;
            case 5: qualityLabel = StepApplication.getInstance().getString(2131822144); break;
            default: qualityLabel = StepApplication.getInstance().getString(2131823224);
        }
        
        return qualityLabel;
    }
}
