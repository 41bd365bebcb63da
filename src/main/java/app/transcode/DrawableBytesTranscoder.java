/*
 * Turns a drawable resource into bytes by checking the drawable's runtime type. The bitmap of a
 * BitmapDrawable is wrapped with the pool and sent to the bitmap transcoder. A GifDrawable
 * resource goes to the GIF transcoder, and any other drawable gives null. The caller picks both
 * delegates at construction.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import net.selviro.Options;

import app.bitmap.BitmapDrawableResource;
import app.pool.BitmapPool;
import app.resource.Resource;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final BitmapPool bitmapPool;

    public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool, @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    @Nullable
    public final Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        Resource result;
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped again with the pool so that the bitmap transcoder receives a
            // Resource of Bitmap and not a drawable.
            Resource bitmapResource = BitmapDrawableResource.fromBitmap(((BitmapDrawable)drawable).getBitmap(), this.bitmapPool);
            result = this.bitmapTranscoder.transcode(bitmapResource, options);
        } else {
            // The raw double cast reuses the drawable resource as a GIF resource; it is valid only
            // because the instanceof check has just passed.
            result = drawable instanceof GifDrawable ? this.gifTranscoder.transcode((Resource<GifDrawable>) (Resource) toTranscode, options) : null;
        }

        return result;
    }
}
