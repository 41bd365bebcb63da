/*
 * Runs one of several UI updates, chosen by kind, with target as the receiver and arg as its data,
 * on whatever thread executes it. Kind 8 binds a camera provider taken from a future. Kind 9
 * builds and shows a centred message dialog. Kind 10 replaces a social feed's items and ends its
 * refresh indicator. Kind 11 sets a switch to the stored step-service setting. Any other kind
 * shows a long toast from a sport service. Each branch casts both fields without checks, so a
 * mismatched pair throws ClassCastException.
 */
package app.callbacks;

import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.Fragment;
import androidx.loader.R;

import app.dialog.ButtonClickListener;
import app.dialog.DismissClickListener;
import app.dialog.MessageDialog;
import app.health.AppUtils;

import logging.LogUtils;

import com.zalroria.step.newver.activity.FoodRecognitionActivity;
import com.zalroria.step.newver.activity.NewVerActivity;
import com.zalroria.step.newver.activity.SocialFeedActivity;
import com.zalroria.step.newver.fragment.UserFragment;
import com.zalroria.step.newver.service.DoingSportService;
import com.zalroria.step.newver.view.SwitchButton;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class UiRunnable implements Runnable {
    public final Object arg;
    public final Object target;
    public final int kind;

    public UiRunnable(Object target, Object obj, int i) {
        this.kind = i;
        this.target = target;
        this.arg = obj;
    }

    @Override
    public final void run() {
        FoodRecognitionActivity foodRecognitionActivity;
        Future lSONF;
        final int kind;
        kind = this.kind;

                // Any kind outside 8 to 11 falls to the default case, which expects a
                // DoingSportService and a String.
                switch (kind) {
                    case 8:

                        foodRecognitionActivity = (FoodRecognitionActivity) this.target;
                        // arg must be a ListenableFuture. get() blocks the running thread until the
                        // future completes. On failure or interruption the exception is logged and
                        // bindCamera is not called.
                        lSONF = (ListenableFuture) this.arg;
                        try {
                            foodRecognitionActivity.bindCamera((ProcessCameraProvider) lSONF.get());
                        } catch (ExecutionException | InterruptedException e8) {
                            LogUtils.logException(e8, LogUtils.newBuilder("Exception: "));
                        }
                        break;
                    case 10:

                        SocialFeedActivity actx5;
                        actx5 = (SocialFeedActivity) this.target;
                        List lsoniil3;
                        lsoniil3 = (List) this.arg;
                        // The list is emptied and refilled in place, so the feedItems reference
                        // stays the same; notifyDataSetChanged then redraws every row.
                        actx5.feedItems.clear();
                        actx5.feedItems.addAll(lsoniil3);
                        actx5.feedAdapter.notifyDataSetChanged();
                        // The refresh indicator is turned off last, only after the new data is in
                        // place.
                        actx5.swipeRefreshLayout.setRefreshing(false);
                        break;
                    case 9:

                        NewVerActivity.SyncEventListener listener;
                        listener = (NewVerActivity.SyncEventListener) this.target;
                        // arg must be a String or null; it becomes the dialog's title text.
                        String str = (String) this.arg;
                        MessageDialog mssg_diag = new MessageDialog(listener.activity.hostActivity, false);
                        androidx.activity.result.a.t(2131823306, (TextView) mssg_diag.contentView5.findViewById(2131297859));
                        ((TextView) mssg_diag.contentView5.findViewById(R.id.title)).setText(str);
                        // Both click listeners receive the dialog itself. showAtCenter is called
                        // only after every view has been filled and wired.
                        mssg_diag.contentView5.findViewById(2131296842).setOnClickListener(new DismissClickListener(mssg_diag));
                        mssg_diag.contentView5.findViewById(2131297339).setOnClickListener(new ButtonClickListener(mssg_diag));
                        mssg_diag.showAtCenter();
                        break;

                    case 11:

                        Fragment upload;
                        // The cast is to UserFragment, but the variable is typed as Fragment, so
                        // only Fragment methods such as getActivity are used.
                        upload = ( UserFragment ) this.target;
                        SwitchButton uiButton = (SwitchButton) this.arg;
                        // The state comes from the stored setting through AppUtils, so the button
                        // shows what was last saved rather than its own previous position.
                        boolean uploadFolder = AppUtils.isStepServiceEnabled(upload.getActivity());
                        uiButton.setCurStatus(uploadFolder ? SwitchButton.SwitchState.OPEN : SwitchButton.SwitchState.CLOSE);
                        break;
                    default:

                        DoingSportService mainWindowsEventSink;
                        mainWindowsEventSink = (DoingSportService) this.target;
                        String mainWindowsEventSink2 = (String) this.arg;
                        // A duration of 1 is Toast.LENGTH_LONG, and arg fills the single format
                        // argument of the string resource.
                        Toast.makeText(mainWindowsEventSink, mainWindowsEventSink.getString(2131820887, new Object[]{mainWindowsEventSink2}), 1).show();
                        break;
                }


    }
}
