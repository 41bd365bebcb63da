/*
 * Holds the registered transcoder entries and answers which result classes a data class can be
 * converted to. If the data class already is the requested class, or a subtype of it,
 * getTranscodeClasses returns just the requested class. Otherwise it returns each distinct result
 * class of every entry that accepts the data class and produces a subtype of the requested class.
 */
package app.transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TranscoderRegistry {
    public final ArrayList<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

    @NonNull
    public final synchronized <Z, R> List<Class<R>> getTranscodeClasses(@NonNull Class<Z> dataClass, @NonNull Class<R> transcodedClass) {
        List<Class<R>> transcodeClasses = new ArrayList();
        // Example: asking for Drawable from BitmapDrawable returns only Drawable, without scanning
        // any entry.
        if (transcodedClass.isAssignableFrom(dataClass)) {
            transcodeClasses.add(transcodedClass);
            return transcodeClasses;
        } else {
            Iterator iterator = this.transcoders.iterator();

            while(true) {
                TranscoderEntry entry;
                do {
                    if (!iterator.hasNext()) {
                        return transcodeClasses;
                    }

                    entry = (TranscoderEntry)iterator.next();
                } while(!entry.dataClass.isAssignableFrom(dataClass) || !transcodedClass.isAssignableFrom(entry.transcodedClass));

                // Entries are scanned in insertion order and repeats are dropped, so two entries
                // with the same result class add it once.
                if (!transcodeClasses.contains(entry.transcodedClass)) {
                    transcodeClasses.add(entry.transcodedClass);
                }
            }
        }
    }

    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> dataClass;
        public final Class<R> transcodedClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(@NonNull Class<Z> dataClass, @NonNull Class<R> transcodedClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.transcodedClass = transcodedClass;
            this.transcoder = transcoder;
        }
    }
}
