/*
 * Glide Key that maps options to values. updateDiskCacheKey feeds each entry to its option's
 * update in map order, and equals and hashCode come from the map.
 */
package net.selviro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

import logging.LogUtils;

public final class Options implements Key {
    public final CachedHashCodeArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            Option keyAt = this.values.keyAt(i);
            Object valueAt = this.values.valueAt(i);
            keyAt.update(valueAt, messageDigest);
        }
    }

    @Nullable
    public <T> T getOptionValue(@NonNull Option<T> option) {
        // containsKey is checked rather than a null result, so an option stored with a null value
        // returns null, not its default.
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.defaultValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            Options options = (Options) obj;
            return this.values.equals(options.values);
        }
        return false;
    }

    public String toString() {
        StringBuilder builder = LogUtils.newBuilder("Options{values=");
        builder.append(this.values);
        builder.append('}');
        return builder.toString();
    }

    public void putAll(@NonNull Options other) {
        // Entries from other replace any existing entry whose option key is equal.
        this.values.putAll((SimpleArrayMap<? extends Option<?>, ? extends Object>) other.values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }
}
