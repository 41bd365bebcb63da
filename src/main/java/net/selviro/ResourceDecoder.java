/*
 * Contract for turning a source of type T into a Glide Resource of Z. handles reports whether the
 * source and options can be decoded; decode does so at the given size and may return null.
 */
package net.selviro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceDecoder<T, Z> {
    boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
            throws IOException;
}
