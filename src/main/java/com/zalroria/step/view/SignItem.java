/*
 * A clickable view showing one WeekDays.WeekDay: it inflates sign_item into itself, bind then
 * stores the day and applies default text and the grey background, and showSignedIfMatch or
 * setTodayIsSign later restyle it. showSignedIfMatch reads weekDay.date, so bind must run first or
 * it throws NullPointerException.
 */
package com.zalroria.step.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalroria.step.R;
import app.health.WeekDays;

public class SignItem extends LinearLayout {
    public View container;
    public TextView dayText;
    public ImageView icon;
    public TextView statusText;
    public WeekDays.WeekDay weekDay;

    public boolean signed = false;

    public SignItem(Context context) {
        super(context);
        initViews(context);

    }

    public SignItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews (Context context) {
        // With this as root, inflate attaches the layout and returns this, so the lookups below
        // search the inflated children.
        View itemView = LayoutInflater.from(context)
            .inflate(R.layout.sign_item, this);
        container = itemView.findViewById(R.id.container);
        dayText = itemView.findViewById(R.id.day_text);
        icon = itemView.findViewById(R.id.icon);
        statusText = itemView.findViewById(R.id.status);
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Matches only when date equals the bound day's date string; the boolean tells the caller
     * whether this item took the coin styling. A null date throws.
     */
    public final boolean showSignedIfMatch(String date) {
        if (date.equals(this.weekDay.date)) {
            TextView textView = this.statusText;
            Resources resources = getResources();
            textView.setText(resources.getString(R.string.hole_coins));
            this.statusText.setTextColor(getResources().getColor(R.color.coin_color));
            // Packed ARGB colour int 0xFF000000, opaque black.
            this.dayText.setTextColor(-16777216);
            setClickable(true);
            setFocusable(true);
            return true;
        }
        return false;
    }


    /**
     * Overwrites status text, both colours and the background whatever the item showed before, so
     * a rebound item starts from the default look.
     */
    public final void bind(WeekDays.WeekDay weekDay, boolean isToday) {
        this.weekDay = weekDay;
        this.dayText.setText(weekDay.week);
        if (isToday) {
            this.statusText.setText(getResources().getString(R.string.today_text));
        } else {
            TextView textView = this.statusText;
            Resources resources = getResources();
            textView.setText(resources.getString(R.string.haven_start_text));
        }
        this.statusText.setTextColor(getResources().getColor(R.color.coin_color));
        this.dayText.setTextColor(-16777216);
        this.container.setBackgroundResource(R.drawable.rounded_box_gray);
    }

    public void setTodayIsSign(boolean todayIsSign) {
        if (todayIsSign) {
            TextView textView = this.statusText;
            Resources resources = getResources();
            textView.setText(resources.getString(R.string.yesterday_text));
            // Packed ARGB colour int 0xFFFFFFFF, opaque white, for contrast on the orange box.
            this.dayText.setTextColor(-1);
            this.statusText.setTextColor(-1);
            // Turns off clicks only; focusability stays as set earlier.
            setClickable(false);
            this.container.setBackgroundResource(R.drawable.rounded_box_orange);
        } else {
            TextView textView = this.statusText;
            Resources resources = getResources();
            textView.setText(resources.getString(R.string.hole_coins));
            this.statusText.setTextColor(getResources().getColor(R.color.coin_color));
            this.dayText.setTextColor(-16777216);
            this.container.setBackgroundResource(R.drawable.rounded_box_gray);
        }
    }
}
