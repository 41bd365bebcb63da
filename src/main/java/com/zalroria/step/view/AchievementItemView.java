/*
 * A LinearLayout subclass with no added behaviour, constructed only from a Context.
 */
package com.zalroria.step.view;

import android.content.Context;
import android.widget.LinearLayout;

public class AchievementItemView extends LinearLayout {
    public AchievementItemView(Context context) {
        super(context);
    }
}
