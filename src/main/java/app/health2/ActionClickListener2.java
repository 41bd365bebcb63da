/*
 * Routes a click to one of five actions chosen by kind, with target as the object acted on and
 * value as the int it needs. Kind 0 sets the visualization's time range and refreshes it. Kind 1
 * opens SportDetailActivity with value as sport type, and kind 2 starts the intent StepUtils
 * builds for value. Kind 3 stores value as sleep quality, redraws the buttons and vibrates, and
 * any other kind writes value into an EditText. Each case casts target to its own type, so a
 * target that does not match its kind throws ClassCastException on click.
 */
package app.health2;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.camera.camera2.internal.compat.workaround.b_2;

import app.health.VibratorHelper;
import app.log.StepUtils;

import com.zalroria.step.activities.HealthDataVisualizationActivity;
import com.zalroria.step.fragment.AllSportsFragment;
import com.zalroria.step.fragment.SportCategorySectionAdapter;
import com.zalroria.step.newver.activity.MyTrainingPlanActivity;
import com.zalroria.step.newver.activity.SleepRecordActivity;
import com.zalroria.step.newver.activity.SportDetailActivity;
import com.zalroria.step.newver.activity.WaterRecordActivity;

import java.util.Objects;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int value;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HealthDataVisualizationActivity healthDataVisualizationActivity = (HealthDataVisualizationActivity) this.target;
                int i = this.value;
                int i2 = HealthDataVisualizationActivity.DEFAULT_VALUE;
                healthDataVisualizationActivity.setTimeRange(i);
                healthDataVisualizationActivity.refreshData();
                return;
            case 1:
                SportCategorySectionAdapter sportCategorySectionAdapter = (SportCategorySectionAdapter) this.target;
                int i3 = this.value;
                // The adapter's click listener must be a b_2 whose b field holds the fragment, and
                // the intent is started from that fragment rather than from the adapter.
                AllSportsFragment allSportsFragment = (AllSportsFragment) ((b_2) sportCategorySectionAdapter.clickListener).b;
                int[] iArr = AllSportsFragment.SPORT_TITLE_IDS;
                Objects.requireNonNull(allSportsFragment);
                Intent intent = new Intent(allSportsFragment.getActivity(), SportDetailActivity.class);
                intent.putExtra("sport_type", i3);
                allSportsFragment.startActivity(intent);
                return;
            case 2:
                MyTrainingPlanActivity myTrainingPlanActivity = (MyTrainingPlanActivity) this.target;
                int i4 = this.value;
                int i5 = MyTrainingPlanActivity.INITIAL_STATE;
                Objects.requireNonNull(myTrainingPlanActivity);
                myTrainingPlanActivity.startActivity(StepUtils.createSportIntent(myTrainingPlanActivity, i4));
                return;
            case 3:
                SleepRecordActivity sleepRecordActivity = (SleepRecordActivity) this.target;
                sleepRecordActivity.selectedQuality = this.value;
                sleepRecordActivity.updateQualityButtons();
                VibratorHelper.vibrate(sleepRecordActivity, 1);
                return;
            default:
                EditText editText = (EditText) this.target;
                int i6 = this.value;
                int i7 = WaterRecordActivity.zeroValue;
                // A null EditText makes the click do nothing.
                if (editText != null) {
                    editText.setText(String.valueOf(i6));
                    return;
                }
                return;
        }
    }

    /**
     * Argument order differs from field order: the second argument is value and the third is kind,
     * so (editText, 250, 4) fills the field with "250".
     */
    public ActionClickListener2(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }
}
