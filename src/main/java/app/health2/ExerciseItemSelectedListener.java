/*
 * Maps a spinner selection to an ExerciseType by its position and has the activity update its
 * category views. The spinner's entries must follow the order of ExerciseType.values(), because a
 * position past the last constant throws an index exception.
 */
package app.health2;

import android.view.View;
import android.widget.AdapterView;

import com.zalroria.step.activities.ExerciseTrackingActivity;
import com.zalroria.step.models.ExerciseRecord;

public final class ExerciseItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ExerciseTrackingActivity activity;

    public ExerciseItemSelectedListener(ExerciseTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ExerciseRecord.ExerciseType selectedType = ExerciseRecord.ExerciseType.values()[position];
        ExerciseTrackingActivity activity = this.activity;
        activity.updateCategoryViews(selectedType);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // no-op
    }
}
