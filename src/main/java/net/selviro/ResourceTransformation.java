package net.selviro;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * Glide Key that also transforms a Resource of T to the given output width and height, always
 * returning a non-null resource.
 */
public interface ResourceTransformation<T> extends Key {
    @NonNull
    Resource<T> transform(@NonNull Context context,
                          @NonNull Resource<T> resource,
                          int outputWidth,
                          int outputHeight);
}
