/*
 * Copies the encoded GIF data behind a GifDrawable resource into a byte array and wraps it in a
 * BytesResource; the options are unused.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import net.selviro.Options;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.buffer.ByteBufferUtil;
import app.bytes.BytesResource;
import app.resource.Resource;

public final class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override
    @Nullable
    public final Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
        GifDrawable gifData = toTranscode.get();
        ByteBuffer byteBuffer = gifData.a.a.a.getData().asReadOnlyBuffer();
        ByteBufferUtil.SafeArray safeArray;
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            safeArray = new ByteBufferUtil.SafeArray(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
        } else {
            safeArray = null;
        }
        byte[] bytes;
        if (safeArray != null && safeArray.offset == 0 && safeArray.limit == safeArray.data.length) {
            // the backing array is exactly the buffer content
            bytes = byteBuffer.array();
        } else {
            // The copy runs from index 0 to the limit, whatever the buffer's current position, so
            // it covers the whole buffer content.
            ByteBuffer toCopy = byteBuffer.asReadOnlyBuffer();
            bytes = new byte[toCopy.limit()];
            ((Buffer) toCopy).position(0);
            toCopy.get(bytes);
        }
        return new BytesResource(bytes);
    }
}
