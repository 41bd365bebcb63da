/*
 * Opens the screen behind a main card when one of its views is clicked, choosing the target from
 * the index fixed at construction. Each branch builds an Intent on the card view's context and
 * starts it. Indexes 1 and 2 open the same data screen and differ only in the "data_type" extra.
 */
package app.maincard;

import android.content.Intent;
import android.view.View;

import com.zalroria.step.BodyRecordActivity;
import com.zalroria.step.newver.activity.MainCardDataShowActivity;
import com.zalroria.step.newver.activity.SleepRecordActivity;
import com.zalroria.step.newver.activity.WaterRecordActivity;
import com.zalroria.step.newver.mainCard.MainCardView;

public final class MainCardNavListener implements View.OnClickListener {
    public final int index;
    public final MainCardView view;

    public MainCardNavListener(MainCardView mainCardView, int i) {
        this.index = i;
        this.view = mainCardView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 opens BodyRecordActivity; 1 opens MainCardDataShowActivity with data_type 1; 2 opens
        // it with data_type 3; 3 opens WaterRecordActivity.
        switch (this.index) {
            case 0: {
                MainCardView cardView = this.view;
                int initialIndex = MainCardView.initialIndex;
                Intent intent = new Intent(cardView.context, BodyRecordActivity.class);
                cardView.context.startActivity(intent);
                return;
            }
            case 1: {
                MainCardView cardView = this.view;
                int initialIndex = MainCardView.initialIndex;
                Intent intent = new Intent(cardView.context, MainCardDataShowActivity.class);
                intent.putExtra("data_type", 1);
                cardView.context.startActivity(intent);
                return;
            }
            case 2: {
                MainCardView cardView = this.view;
                int initialIndex = MainCardView.initialIndex;
                Intent intent = new Intent(cardView.context, MainCardDataShowActivity.class);
                intent.putExtra("data_type", 3);
                cardView.context.startActivity(intent);
                return;
            }
            case 3: {
                MainCardView cardView = this.view;
                int initialIndex = MainCardView.initialIndex;
                Intent intent = new Intent(cardView.context, WaterRecordActivity.class);
                cardView.context.startActivity(intent);
                return;
            }
            // Any index outside 0 to 3, including a negative one, lands here and opens
            // SleepRecordActivity.
            default: {
                MainCardView cardView = this.view;
                int initialIndex = MainCardView.initialIndex;
                Intent intent = new Intent(cardView.context, SleepRecordActivity.class);
                cardView.context.startActivity(intent);
                return;
            }
        }
    }
}
