package com.zalroria.step;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app the way Android does and reads what is on the screen: text and a PNG. */
public final class AppScreen {
    private AppScreen() {
    }

    /**
     * The app's singletons keep the Application they were made with; Robolectric makes a new one
     * for every test, so each test starts them afresh.
     */
    public static void resetSingletons() throws Exception {
        for (String name : new String[] {"account.UserManager", "app.health.UserPrefs", "app.maincard.MainCardManager",
                "app.steps.GoogleFitManager", "app.steps.StepSyncManager", "sport.SportStateHolder"}) {
            Field f = Class.forName(name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The view-model factory keeps the first Application too: AndroidViewModels of a later test
        // would otherwise get an old one (and its preferences and databases).
        Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    /** Builds the manifest's launcher activity and lets the main looper run for the given time. */
    public static ActivityController<? extends Activity> launch(long millis) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, main.setClassName(
                info.activityInfo.packageName, info.activityInfo.name)).setup();
        idle(millis);
        return controller;
    }

    /** Builds the activity that `from` started last and lets the looper run for the given time. */
    public static ActivityController<? extends Activity> next(Activity from, long millis) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        idle(millis);
        return c;
    }

    /** Lets the looper and the app's worker threads run until done holds (about 15 s at most). */
    public static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue(done.getAsBoolean());
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Every window on the screen, bottom first: activity decor views, dialogs and popups. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() throws Exception {
        Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> out = new ArrayList<>();
        for (View v : (List<View>) f.get(WindowManagerGlobal.getInstance())) {
            if (v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE) {
                out.add(v);
            }
        }
        return out;
    }

    /** The windows from the last activity window up: what a person sees now. */
    public static List<View> screen() throws Exception {
        List<View> all = windows();
        int base = 0;
        for (int i = 0; i < all.size(); i++) {
            if (((WindowManager.LayoutParams) all.get(i).getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                base = i;
            }
        }
        return all.subList(base, all.size());
    }

    public static String text() throws Exception {
        // Scrolling (a pager moving to its page) advances when the window draws.
        for (View w : screen()) {
            w.draw(new Canvas(Bitmap.createBitmap(Math.max(1, w.getWidth()), Math.max(1, w.getHeight()), Bitmap.Config.ARGB_8888)));
        }
        StringBuilder sb = new StringBuilder();
        for (View w : screen()) {
            collect(w, sb);
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Views off the window (pager pages beside the current one, scrolled-out content) are skipped.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                sb.append(t.toString().trim()).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** Draws the screen (the activity and the windows above it) into target/NAME. */
    public static File png(String name) throws Exception {
        List<View> ws = screen();
        View base = ws.get(0);
        int w = Math.max(1, base.getWidth());
        int h = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        base.draw(canvas);
        for (View v : ws.subList(1, ws.size())) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
            canvas.drawColor(Color.argb((int) (255 * lp.dimAmount * ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0 ? 1 : 0)), 0, 0, 0));
            int vg = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            float x = (w - v.getWidth()) / 2f;
            float y = vg == Gravity.BOTTOM ? h - v.getHeight() : vg == Gravity.TOP ? lp.y : (h - v.getHeight()) / 2f;
            canvas.save();
            canvas.translate(x, y);
            v.draw(canvas);
            canvas.restore();
        }
        File out = new File("target", name);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
