/*
 * Static calendar and scrolling helpers. daysInMonth counts days with Gregorian leap rules, and
 * the week helpers reparse a CalendarDate's text and step to a weekday. smoothScrollTop animates a
 * RecyclerView's top edge from the shared scrollY and writes each frame's position back into it.
 */
package calendar;

import android.content.Context;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ldf.calendar.model.CalendarDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public final class DateUtils2 {
    public static HashMap<String, String> cache = new HashMap<>();
    public static boolean enabled = false;
    /**
     * smoothScrollTop starts from this value, so if it differs from the view's real top, the first
     * frame jumps there.
     */
    public static int scrollY;

    public static int daysInMonth(int year, int month) {
        int yearToUse = year;
        int monthToUse = month;
        // A month above 12 becomes January of the next year and one below 1 becomes December of
        // the previous year, so 13 and 20 both give January.
        if (monthToUse > 12) {
            yearToUse++;
            monthToUse = 1;
        } else if (monthToUse < 1) {
            yearToUse--;
            monthToUse = 12;
        }
        int ddMax = 0;
        int[] dda = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        // 2024 and 2000 get 29 February, while 1900 keeps 28.
        if ((yearToUse % 4 == 0 && yearToUse % 100 != 0) || yearToUse % 400 == 0) {
            dda[1] = 29;
        }
        try {
            ddMax = dda[monthToUse - 1];
            return ddMax;
        } catch (Exception e) {
            e.getStackTrace();
            return ddMax;
        }
    }

    public static CalendarDate endOfWeek(CalendarDate date) {
        Calendar c = Calendar.getInstance();
        String d = date.toString();
        Date date2;
        try {
            date2 = new SimpleDateFormat("yyyy-M-d").parse(d);
        } catch (ParseException pe) {
            System.out.println(pe.getMessage());
            date2 = null;
        }
        c.setTime(date2);
        // Fields 5 and 7 are DAY_OF_MONTH and DAY_OF_WEEK, with Sunday 1 and Saturday 7, so adding
        // 7 minus the weekday lands on Saturday; a Wednesday (4) moves ahead 3 days.
        c.add(5, 7 - c.get(7));
        return new CalendarDate(c.get(1), c.get(2) + 1, c.get(5));
    }

    public static CalendarDate startOfWeek(CalendarDate date) {
        Calendar c = Calendar.getInstance();
        String d = date.toString();
        Date date2 = new Date();
        try {
            date2 = new SimpleDateFormat("yyyy-M-d").parse(d);
        } catch (ParseException pe) {
            // On a parse failure the current date is used instead.
            System.out.println(pe.getMessage());
        }
        c.setTime(date2);
        // A Sunday stays as it is, and any other weekday moves forward 8 minus its number; a
        // Wednesday (4) gains 4 days and reaches the following Sunday.
        if (c.get(7) != 1) {
            c.add(5, 7 - c.get(7) + 1);
        }
        return new CalendarDate(c.get(1), c.get(2) + 1, c.get(5));
    }

    public static void smoothScrollTop(final CoordinatorLayout parent, final RecyclerView recyclerView, int top3, int duration) {
        final Scroller scroller = new Scroller(parent.getContext());
        scroller.startScroll(0, scrollY, 0, top3 - scrollY, duration);
        // Each frame shifts the list by the gap between the scroller's Y and its top and stores
        // the new top in scrollY. It then tells the CoordinatorLayout so dependent views follow,
        // and reposts itself until the scroller finishes.
        ViewCompat.postOnAnimation(recyclerView, new Runnable() {
            @Override
            public void run() {
                if (scroller.computeScrollOffset()) {
                    recyclerView.offsetTopAndBottom(scroller.getCurrY() - recyclerView.getTop());
                    DateUtils2.scrollY = recyclerView.getTop();
                    parent.dispatchDependentViewsChanged(recyclerView);
                    ViewCompat.postOnAnimation(recyclerView, this);
                }
            }
        });
    }

    public static int getTouchSlop(Context context) {
        return ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
