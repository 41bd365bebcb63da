/*
 * Produces seven WeekDay entries, each pairing a short Chinese weekday name with its MM-dd date,
 * by moving one Calendar through the current week.
 */
package app.health;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class WeekDays {

    public static final class WeekDay {
        public String week;
        public String date;

        @Override
        public String toString() {
            return "WeekDay{" +
                    "week='" + week + '\'' +
                    ", day='" + date + '\'' +
                    '}';
        }
    }

    public static List<WeekDay> getWeekDays() {
        Calendar calendar = Calendar.getInstance();

        // 获取一周第一天是星期几
        int firstDay = calendar.getFirstDayOfWeek();
        List<WeekDay> days = new ArrayList<>();

        for (int i = 1; i < 8; i++) {
            // Sets day-of-week to firstDay + i for i from 1 to 7. With a Sunday first day (1), i =
            // 1 selects Monday (2) of the calendar's current week.
            calendar.set(Calendar.DAY_OF_WEEK, firstDay + i);

            WeekDay weekDay = new WeekDay();
            weekDay.week = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.CHINA);
            // The date pattern is formatted with the default locale and time zone.
            weekDay.date = new SimpleDateFormat("MM-dd").format(calendar.getTime());
            days.add(weekDay);
        }
        return days;
    }
}
