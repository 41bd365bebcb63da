/*
 * Reacts to a new list of dashboard items by binding four item types into views found under one
 * fixed root view. For types 7, 8, 9 and 10 it sets the card text, attaches a CardActionListener
 * to the card's menu button and a DashboardClickListener to the card. Type 10 values are converted
 * from decimal hours into whole hours and minutes. Other types are skipped. After the loop the
 * fragment's bindDashboardCards runs on the same root. Each findViewById result is null-checked,
 * so a layout lacking a card just skips it.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.zalroria.step.R;
import com.zalroria.step.newver.fragment.MainFragment;

import app.model.DashboardItem;

import java.util.List;

/**
 * 卡片列表观察者
 * 观察卡片数据列表并绑定卡片视图
 */
public final class CardListObserver implements Observer {
    public final MainFragment fragment;
    public final View rootView;

    public CardListObserver(MainFragment fragment, View view) {
        this.fragment = fragment;
        this.rootView = view;
    }

    @Override
    public void onChanged(Object obj) {
        int currentIndex = MainFragment.INVALID_VALUE;
        View view = this.rootView;
        // This is an unchecked cast, so a non-List value throws ClassCastException. A null list
        // returns below without calling bindDashboardCards.
        List<DashboardItem> items = (List<DashboardItem>) obj;
        if (view == null || items == null) {
            return;
        }
        
        // If several items share a type, later items overwrite the text and listeners set by
        // earlier ones.
        for (DashboardItem item : items) {
            if (item.type == 7) {
                TextView titleText = (TextView) view.findViewById(R.id.sleep_title_text);
                if (titleText != null) {
                    titleText.setText(item.value);
                }
                
                View menuBtn = view.findViewById(R.id.sleep_menu_btn);
                if (menuBtn != null) {
                    // The sleep menu uses CardActionListener code 4. The card uses
                    // DashboardClickListener code 7, which starts WaterStatisticsActivity for
                    // request code 2003.
                    menuBtn.setOnClickListener(new CardActionListener(this.fragment, 4));
                }
                
                View sleepCard = view.findViewById(R.id.sleep_card);
                if (sleepCard != null) {
                    sleepCard.setOnClickListener(new DashboardClickListener(this.fragment, 7));
                }
            } else if (item.type == 8) {
                TextView titleText = (TextView) view.findViewById(R.id.cal_title_text);
                if (titleText != null) {
                    titleText.setText(item.value);
                }
                
                View menuBtn = view.findViewById(R.id.cal_menu_btn);
                if (menuBtn != null) {
                    // The menu maps to CardActionListener code 2 (diet dialog). The card maps to
                    // DashboardClickListener code 5 (diet record, request code 2004).
                    menuBtn.setOnClickListener(new CardActionListener(this.fragment, 2));
                }
                
                View calCard = view.findViewById(R.id.cal_card);
                if (calCard != null) {
                    calCard.setOnClickListener(new DashboardClickListener(this.fragment, 5));
                }
            } else if (item.type == 10) {
                TextView valueText = (TextView) view.findViewById(R.id.distance_value_text);
                TextView unitText = (TextView) view.findViewById(R.id.distance_unit_text);
                // A null value leaves both texts untouched, but the menu and card listeners below
                // are still bound.
                if (valueText != null && item.value != null) {
                    // Strips the "h" marker and the escaped hour suffix before parsing.
                    String valStr = item.value.replace("h", "").replace(" \u5c0f\u65f6", "").trim();
                    try {
                        double hours = Double.parseDouble(valStr);
                        // The value is rounded to minutes before splitting, so minutes never shows
                        // 60. For example, "7.5h" gives 450 minutes, shown as 7 and 30, and
                        // "1.999" gives 119.94, rounded to 120, shown as 2 and 0.
                        long totalMinutes = Math.round(hours * 60.0);
                        int wholeHours = (int) (totalMinutes / 60);
                        int minutes = (int) (totalMinutes % 60);
                        valueText.setText(String.valueOf(wholeHours));
                        if (unitText != null) {
                            unitText.setText(String.valueOf(minutes));
                        }
                    } catch (Exception e) {
                        valueText.setText(valStr);
                        if (unitText != null) {
                            unitText.setText("0");
                        }
                    }
                }
                
                View menuBtn = view.findViewById(R.id.distance_menu_btn);
                if (menuBtn != null) {
                    menuBtn.setOnClickListener(new CardActionListener(this.fragment, 1));
                }
                
                View distCard = view.findViewById(R.id.distance_card);
                if (distCard != null) {
                    distCard.setOnClickListener(new DashboardClickListener(this.fragment, 4));
                }
            } else if (item.type == 9) {
                TextView titleText = (TextView) view.findViewById(R.id.heart_title_text);
                if (titleText != null) {
                    titleText.setText(item.value);
                }
                
                View menuBtn = view.findViewById(R.id.heart_menu_btn);
                if (menuBtn != null) {
                    // The menu maps to CardActionListener code 3 (mood dialog). The card maps to
                    // DashboardClickListener code 6 (mood statistics, request code 2005).
                    menuBtn.setOnClickListener(new CardActionListener(this.fragment, 3));
                }
                
                View heartCard = view.findViewById(R.id.heart_card);
                if (heartCard != null) {
                    heartCard.setOnClickListener(new DashboardClickListener(this.fragment, 6));
                }
            }
        }
        
        // Runs once per change after all items have been processed, even for an empty list.
        this.fragment.bindDashboardCards(view);
    }
}
