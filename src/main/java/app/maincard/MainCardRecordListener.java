/*
 * Opens the recording screen for a main card when its record control is clicked, choosing the
 * target from the index fixed at construction. Each branch starts an Intent from the card view's
 * context. Indexes 1 and 2 both open the data screen and are told apart only by the "data_type"
 * extra: 2 and 5 here, against 1 and 3 in the navigation listener.
 */
package app.maincard;

import android.content.Intent;
import android.view.View;

import com.zalroria.step.CountTimeActivity;
import com.zalroria.step.newver.activity.DietRecordActivity;
import com.zalroria.step.newver.activity.MainCardDataShowActivity;
import com.zalroria.step.newver.activity.MoodRecordActivity;
import com.zalroria.step.newver.mainCard.MainCardView;

public final class MainCardRecordListener implements View.OnClickListener {
    public final int index;
    public final MainCardView view;

    public MainCardRecordListener(MainCardView mainCardView, int i) {
        this.index = i;
        this.view = mainCardView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 opens CountTimeActivity; 1 opens MainCardDataShowActivity with data_type 2; 2 opens it
        // with data_type 5; 3 opens DietRecordActivity.
        switch (this.index) {
            case 0: {
                MainCardView cardView = this.view;
                int initialIndex = MainCardView.initialIndex;
                Intent intent = new Intent(cardView.context, CountTimeActivity.class);
                cardView.context.startActivity(intent);
                return;
            }
            case 1: {
                MainCardView cardView = this.view;
                int initialIndex = MainCardView.initialIndex;
                Intent intent = new Intent(cardView.context, MainCardDataShowActivity.class);
                intent.putExtra("data_type", 2);
                cardView.context.startActivity(intent);
                return;
            }
            case 2: {
                MainCardView cardView = this.view;
                int initialIndex = MainCardView.initialIndex;
                Intent intent = new Intent(cardView.context, MainCardDataShowActivity.class);
                intent.putExtra("data_type", 5);
                cardView.context.startActivity(intent);
                return;
            }
            case 3: {
                MainCardView cardView = this.view;
                int initialIndex = MainCardView.initialIndex;
                Intent intent = new Intent(cardView.context, DietRecordActivity.class);
                cardView.context.startActivity(intent);
                return;
            }
            // Any index outside 0 to 3, negative ones included, opens MoodRecordActivity.
            default: {
                MainCardView cardView = this.view;
                int initialIndex = MainCardView.initialIndex;
                Intent intent = new Intent(cardView.context, MoodRecordActivity.class);
                cardView.context.startActivity(intent);
                return;
            }
        }
    }
}
