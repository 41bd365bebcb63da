/*
 * Places two MainCardView instances side by side in a horizontal row with equal weights, and hides
 * the right one until a caller shows it.
 */
package com.zalroria.step.newver.mainCard;

import android.content.Context;
import android.widget.LinearLayout;

public class MainCardViewTogether extends LinearLayout {
        public MainCardView leftCard;
        public MainCardView rightCard;
        public MainCardViewTogether(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // Fixing the sum at 2 keeps the left card at half the width even while the right card
            // is GONE.
            setWeightSum(2.0f);
            leftCard = new MainCardView(context);
            rightCard = new MainCardView(context);
            // wrap_content
            LayoutParams leftParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            leftParams.weight = 1.0f;
            LayoutParams rightParams = new LayoutParams( 0, LayoutParams.WRAP_CONTENT);
            rightParams.weight = 1.0f;
            // 7 dp is turned into pixels with rounding (on a density of 3 that is 21 px), giving a
            // 14 dp gap between the two cards.
            int m =  7;
            float density = getResources().getDisplayMetrics().density;
            leftParams.setMarginEnd((int) (m * density + 0.5f));
            rightParams.setMarginStart((int) (m * density + 0.5f));
            addView(leftCard, leftParams);
            addView(rightCard, rightParams);
            rightCard.setVisibility(GONE);
    }
}
