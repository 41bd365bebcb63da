/*
 * Converts a bitmap resource into a BitmapDrawable resource by passing it, with the Resources
 * given at construction, to BitmapDrawableResource.obtain; the options argument is not used.
 */
package app.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.selviro.Options;

import app.bitmap.BitmapDrawableResource;
import app.resource.Resource;

public final class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = resources;
    }

    @Override
    @Nullable
    public final Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> bitmapResource, @NonNull Options options) {
        // Whatever obtain returns, including null, is returned as it is.
        return BitmapDrawableResource.obtain(this.resources, bitmapResource);
    }
}
