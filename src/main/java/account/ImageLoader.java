/*
 * Wraps Glide so callers can load a drawable resource or a URL into an ImageView with one static
 * call.
 */
package account;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads avatar images into ImageViews through Glide.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadResource(ImageView view, int resId) {
        Glide.with(view).load(resId).into(view);
    }

    public static void loadUrl(ImageView view, Context context, String url) {
        // Unlike loadResource, Glide's request here is tied to the given context instead of to the
        // view.
        Glide.with(context).load(url).into(view);
    }
}
