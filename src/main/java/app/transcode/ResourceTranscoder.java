/*
 * Converts a Resource of Z into a Resource of R; implementations may return null.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.selviro.Options;

import app.resource.Resource;

public interface ResourceTranscoder<Z, R> {
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
