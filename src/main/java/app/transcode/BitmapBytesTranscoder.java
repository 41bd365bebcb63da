/*
 * Encodes a bitmap resource as JPEG at quality 100 into a byte array and wraps the bytes in a
 * BytesResource.
 */
package app.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.selviro.Options;

import java.io.ByteArrayOutputStream;

import app.bytes.BytesResource;
import app.resource.Resource;

public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final int quality;
    public final Bitmap.CompressFormat format;

    public BitmapBytesTranscoder() {
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 100;
    }

    @Override
    @Nullable
    public final Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(this.format, this.quality, os);
        // The input resource is recycled once it has been compressed, so the caller must not use
        // it after transcode returns.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
