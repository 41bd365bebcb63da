/*
 * Opens MainCardDataShowActivity when a sport-type row is clicked. It passes data_type 5 and puts
 * the row's sport type in the sport_type_filter extra.
 */
package com.zalroria.step.newver.activity;

import android.content.Intent;
import android.view.View;

public final class SportTypeFilterClickListener implements View.OnClickListener {
    public final SportTypeSelectorActivity.SportTypeAdapter outer;
    public final SportTypeSelectorActivity.SportType sportType;

    public SportTypeFilterClickListener(SportTypeSelectorActivity.SportTypeAdapter outer, SportTypeSelectorActivity.SportType sportType) {
        this.outer = outer;
        this.sportType = sportType;
    }

    @Override
    public void onClick(View view) {
        // The adapter's activity supplies the Context for both the intent and startActivity.
        Intent intent = new Intent(outer.activity, MainCardDataShowActivity.class);
        intent.putExtra("data_type", 5);
        intent.putExtra("sport_type_filter", sportType.sportType);
        outer.activity.startActivity(intent);
    }
}
