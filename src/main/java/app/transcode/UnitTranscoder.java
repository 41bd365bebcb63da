/*
 * Identity transcoder that returns its input resource unchanged; the shared INSTANCE is
 * wildcard-typed, so callers cast it to the Z they need.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.selviro.Options;

import app.resource.Resource;

public final class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    public static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();

    @Override
    @Nullable
    public final Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
        return toTranscode;
    }
}
