/*
 * Named option whose identity is its key string alone. equals and hashCode compare only key, so
 * two options with the same key but different defaults or updaters are equal. update encodes the
 * key once with Glide's Key.CHARSET and hands those bytes, a value and a digest to the updater.
 * keyOf and keyWithDefault use EMPTY_UPDATER, which adds nothing to the digest.
 */
package net.selviro;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import logging.LogUtils;

public final class Option<T> {
    public static final Updater EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest digest) {
        }
    };
    public final T defaultValue;
    /**
     * Volatile so bytes encoded on one thread are seen by others. A race can encode twice, but
     * both runs give the same bytes.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final Updater<T> updater;

    public Option(@NonNull String key, @Nullable T defaultValue, @NonNull Updater<T> updater) {
        // TextUtils.isEmpty is true for null as well, so both a null and an empty key are
        // rejected.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.defaultValue = defaultValue;
        this.updater = updater;
    }

    public boolean equals(Object obj) {
        if (obj instanceof Option) {
            Option option = (Option) obj;
            return this.key.equals(option.key);
        }
        return false;
    }

    public String toString() {
        return LogUtils.closeBuilder(LogUtils.newBuilder("Option{key='"), this.key, '\'', '}');
    }

    public void update(@NonNull T value, @NonNull MessageDigest digest) {
        Updater<T> updater = this.updater;
        if (this.keyBytes == null) {
            this.keyBytes = key.getBytes(Key.CHARSET);
        }
        updater.update(this.keyBytes, value, digest);
    }

    @NonNull
    public static <T> Option<T> keyOf(@NonNull String key) {
        return new Option<>(key, null, EMPTY_UPDATER);
    }

    @NonNull
    public static <T> Option<T> keyWithDefault(@NonNull String key, @NonNull T defaultValue) {
        return new Option<>(key, defaultValue, EMPTY_UPDATER);
    }

    public int hashCode() {
        return this.key.hashCode();
    }

    public interface Updater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest digest);
    }
}
