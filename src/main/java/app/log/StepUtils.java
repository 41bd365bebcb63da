/*
 * Collects static helpers used across the app: argument, state and index checks whose messages are
 * built by lenientFormat only when a check fails; primitives for a compact open-hashing table
 * whose slot array (byte[], short[] or int[]) holds 1-based entry indices chained through a
 * separate int array; and an exercise catalogue parsed from the exercise_data.json asset, with
 * labels chosen by UI language. The catalogue is cached in the static fields exercises and
 * cachedLanguage, rebuilt when the default language changes, and searched by findExerciseById. The
 * JsBridge2 logging helpers and rethrowIfDebug act only while debugLogging is set, and
 * wrapJsonResult reads wrapData. The remaining helpers convert units, format dates, colors and
 * drink names, route sport types to activities, and read an open id, which needs
 * SdkConfig.initialized and a background thread.
 */
package app.log;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.collections.builders.ListBuilder;
import kotlin.collections.EmptyList;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.jsbridge.ApiException;
import app.jsbridge.LifecycleCallbacks;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.ClassReference;
import app.model.MovementItem;
import app.openid.OpenIdClient;
import kotlin.internal.PlatformImplementations;
import kotlin.reflect.KClass;
import kotlin.Result;
import app.sdk.SdkConfig;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import app.sport.SportTypes;
import app.tools.TtTools;
import logging.LogUtils;

import com.bytedance.pangle.Zeus;
import com.google.common.collect.Ordering;
import com.google.common.collect.Lists;
import com.google.common.collect.SortedMultiset;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalroria.step.CountStepsActivity;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.map.SportBDMapTraceActivity;
import com.zalroria.step.newver.activity.AddSportRecordActivity;
import com.zalroria.step.newver.activity.DistanceSportActivity;
import com.zalroria.step.newver.activity.SetSportActivity;
import com.zalroria.step.newver.activity.TimeSportActivity;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.SortedSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 静态工具与辅助方法。
 */
public class StepUtils implements LifecycleCallbacks {

    /**
     * Helper that addSuppressedSafely hands every suppressed exception to, so suppression
     * behaviour depends on this PlatformImplementations instance.
     */
    public static final PlatformImplementations suppressor = new PlatformImplementations();

    /**
     * Shared instance for places that need a LifecycleCallbacks object; its onStart and onStop do
     * nothing and every other member is static, so it carries no state of its own.
     */
    public static final StepUtils INSTANCE = new StepUtils();

    /**
     * Lowercase digit table indexed by a 4-bit value from 0 to 15; bytesToHex reads it, so
     * reordering it or switching to uppercase changes every hex string produced.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public StepUtils() {
    }

    /**
     * A null array fails at the TtTools check with the parameter name "array" before it reaches
     * the Kotlin array iterator.
     */
    public static final Iterator arrayIterator(Object[] array) {
        TtTools.checkParameterNotNull(array, "array");
        return ArrayIteratorKt.iterator(array);
    }

    /**
     * Throws a bare IllegalArgumentException only when the condition is false; a true condition
     * returns with no other effect.
     */
    public static void checkArgument(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(boolean b, Object errorMessage) {
        if (!b) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * lenientFormat runs only inside the failing branch, so nothing is formatted when b is true;
     * the int argument is boxed into the varargs array.
     */
    public static void checkArgumentFormatted(boolean b, String errorMessageTemplate, int p2) {
        if (!b) {
            throw new IllegalArgumentException(lenientFormat(errorMessageTemplate, p2));
        }
    }

    public static int tableCapacityFor(int expectedSize) {
        // Returns (expectedSize + 1) times 4 below 32 and times 2 from 32 upward: 10 gives 11*4 =
        // 44 and 40 gives 41*2 = 82. Very large inputs wrap, as int multiplication does.
        return (expectedSize + 1)
                * (expectedSize < 32
                ? 4 : 2);
    }

    /**
     * Returns the object unchanged when it is non-null; otherwise the message names the position,
     * e.g. "at index 3", which requireNonNullElements uses to report the first null slot.
     */
    public static Object requireNonNullAt(Object o, int index) {
        if (o == null) {
            StringBuilder sb = new StringBuilder(20);
            sb.append("at index ");
            sb.append(index);
            throw new NullPointerException(sb.toString());
        }
        return o;
    }

    /**
     * Clears a table made by newHashTableArray. The type tests follow that method's order, and
     * anything that is neither byte[] nor short[] is cast to int[], so any other type throws
     * ClassCastException.
     */
    public static void zeroFill(Object array) {
        if (array instanceof byte[]) {
            byte[] temp = (byte[]) array;
            java.util.Arrays.fill(temp, (byte) 0);
        } else if (array instanceof short[]) {
            short[] temp = (short[]) array;
            java.util.Arrays.fill(temp, (short) 0);
        } else {
            int[] temp = (int[]) array;
            java.util.Arrays.fill(temp, 0);
        }
    }

    /**
     * Chooses the narrowest element type for a table of this size: up to 256 slots use byte[], up
     * to 65536 use short[], larger tables use int[]. Example: 512 gives short[512]. 300 is
     * rejected because it is not a power of two, and so are 1 and anything above 2^30.
     */
    public static Object newHashTableArray(int size) {
        if (size >= 2 && size <= 1073741824 && Integer.highestOneBit(size) == size) {
            if (size <= 1 << 8) {
                return new byte[size];
            } else {
                return size <= 1 << 16 ? new short[size] : new int[size];
            }
        } else {
            StringBuilder sb = new StringBuilder(52);
            sb.append("must be power of 2 between 2^1 and 2^30: ");
            sb.append(size);
            throw new IllegalArgumentException(sb.toString());
        }
    }

    /**
     * Reads entries as unsigned. Byte values are masked with 255 and short values with 0xFFFF, so
     * a stored byte -1 reads back as 255 and a short -1 as 65535; int tables return the raw value.
     */
    public static int getTableEntry(Object table, int index) {
        return table instanceof byte[] ? ((byte[]) table)[index] & 255 : (table instanceof short[] ? ((short[]) table)[index] & '\uffff' : ((int[]) table)[index]);
    }

    /**
     * Narrows the value to the table's element type. Storing 200 in a byte table keeps (byte)-56,
     * which getTableEntry turns back into 200, so values must fit the unsigned range of the
     * element type.
     */
    public static void setTableEntry(Object table, int index, int value) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
        } else {
            ((int[]) table)[index] = value;
        }

    }

    /**
     * Starts from the largest power of two not above max(capacity, 2) and doubles it once when the
     * size exceeds that power times loadFactor. Example at load 1.0: capacity 5 has highestOneBit
     * 4, and 5 > 4, so the result is 8; capacity 8 stays 8. If doubling overflows to a
     * non-positive int, 2^30 is used instead.
     */
    public static int calculateHashTableSize(int capacity, double loadFactor) {
        int size = Math.max(capacity, 2);
        int hashTableSize = Integer.highestOneBit(size);
        if (size > (int) ((double) hashTableSize * loadFactor)) {
            hashTableSize <<= 1;
            hashTableSize = hashTableSize > 0 ? hashTableSize : 1073741824;
        }

        return hashTableSize;
    }

    public static int hashTableSizeFor(int expectedSize) {
        // Sizes for expectedSize + 1 at load factor 1.0 and never returns less than 4. Example:
        // expectedSize 0 gives calculateHashTableSize(1) = 2, raised to 4; expectedSize 6 gives 7,
        // then 8.
        return Math.max(4, calculateHashTableSize(expectedSize + 1, 1.0));
    }

    /**
     * A null key hashes as 0 before smearing, and smearHash(0) is 0, so null always lands in slot
     * 0.
     */
    public static int hashObject(Object o) {
        int hashCode;
        if (o == null) {
            hashCode = 0;
        } else {
            hashCode = o.hashCode();
        }

        return smearHash(hashCode);
    }

    /**
     * Multiplies by one constant, rotates left 15 bits and multiplies by a second constant, all in
     * int arithmetic. The low 32 bits equal those of smearHash, which does the products in long
     * and truncates.
     */
    public static int mixHashA(int hash) {
        hash *= -862048943;
        hash = Integer.rotateLeft(hash, 15);
        return hash * 461845907;
    }

    /**
     * Runs exactly the same steps and constants as mixHashA, so both give the same value for any
     * input.
     */
    public static int mixHashB(int hash) {
        hash *= -862048943;
        hash = Integer.rotateLeft(hash, 15);
        return hash * 461845907;
    }

    /**
     * True when both references are the same object (including both null), or when first is
     * non-null and equals second. A null first with a non-null second returns false without
     * calling equals.
     */
    public static boolean equalsNullable(Object first, Object second) {
        return first == second || first != null && first.equals(second);
    }

    /**
     * Looks up one entry in the compact hash layout and unlinks it when found. table maps a slot
     * (smeared hash & tableMask) to a 1-based entry index. keyProbes[i] packs the entry's hash
     * bits above the mask with the 1-based index of the next entry in the same chain. Returns the
     * 0-based entry index or -1. keys and values are only read here, never changed.
     */
    public static int findEntry(
            Object key,
            Object value,
            int tableMask,
            Object table,
            int[] keyProbes,
            Object[] keys,
            Object[] values
    ) {
        int smearedHash = hashObject(key);
        // The low bits choose the slot: with tableMask 7, a smeared hash of 0x2B lands in slot 3.
        int slot = smearedHash & tableMask;
        // Table entries are 1-based; 0 marks an empty slot.
        int index = getTableEntry(table, slot);
        if (index == 0) {
            return -1;
        } else {
            // hashPrefix keeps only the bits above the mask, so the prefix comparison rejects most
            // non-matching entries before equals is called. With mask 7, the stored prefix for
            // hash 0x2B is 0x28.
            int hashPrefix = ~tableMask;
            int hashCode = smearedHash & hashPrefix;
            int lastIndex = -1;

            int i;
            int nextIndex;
            while (true) {
                i = index - 1;
                nextIndex = keyProbes[i];
                // A null values array matches on the key alone; otherwise both key and value must
                // be equal. Callers can therefore match either a key or a key-value pair.
                if ((nextIndex & hashPrefix) == hashCode
                        && equalsNullable(key, keys[i])
                        && (values == null || equalsNullable(value, values[i]))) {
                    // The matched entry's successor becomes the link to splice in, so the rest of
                    // the chain stays reachable after removal.
                    index = nextIndex & tableMask;
                    if (lastIndex == -1) {
                        // Removing the head of a chain rewrites the table slot directly. Example:
                        // slot 3 points to entry 2, whose next is 5; afterwards slot 3 points to
                        // 5. A next of 0 empties the slot.
                        setTableEntry(table, slot, index);
                    } else {
                        // Removing a later entry keeps the previous entry's prefix bits and
                        // replaces only its next-index bits with the removed entry's successor.
                        keyProbes[lastIndex] = keyProbes[lastIndex] & hashPrefix | index & tableMask;
                    }

                    return i;
                }

                // A next index of 0 ends the chain; reaching it without a match gives -1.
                int next = nextIndex & tableMask;
                if (next == 0) {
                    break;
                }

                lastIndex = i;
                index = next;
            }

            return -1;
        }
    }

    public static int smearHash(int hashCode) {
        // Each product is computed in long and cast back, which keeps the low 32 bits just as int
        // multiplication would. hashObject uses it to choose slots.
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }

    public static boolean isTrailingByte(byte b) {
        // Bytes are signed, so -65 is 0xBF. The result is true for every byte except 0x80 to 0xBF
        // (signed -128 to -65), the range UTF-8 uses for continuation bytes.
        return b > -65;
    }

    public static final int lastIndex(List list) {
        // Returns size - 1, so an empty list gives -1 rather than throwing.
        TtTools.checkParameterNotNull(list, "<this>");
        return list.size() - 1;
    }

    public static final void throwIndexOverflow() {
        // Always throws ArithmeticException and never returns normally.
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static int saturatedToInt(long value) {
        // Clamps instead of dropping high bits: 3000000000L gives Integer.MAX_VALUE and
        // -3000000000L gives Integer.MIN_VALUE, where a plain cast would wrap.
        return value > 2147483647L ? Integer.MAX_VALUE : (value < -2147483648L ? Integer.MIN_VALUE : (int) value);
    }

    public static final Map singleEntryMap(Map map) {
        TtTools.checkParameterNotNull(map, "<this>");
        // Copies only the first entry the map's iterator yields into an immutable singleton map.
        // Any later entries are dropped, and an empty map makes iterator.next throw
        // NoSuchElementException.
        Iterator iterator = map.entrySet().iterator();
        Map.Entry entry = (Map.Entry) iterator.next();
        Map result = Collections.singletonMap(entry.getKey(), entry.getValue());
        TtTools.requireNotNullNamed(result, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return result;
    }

    public static final void addSuppressedSafely(Throwable throwable, Throwable exception) {
        TtTools.checkParameterNotNull(throwable, "<this>");
        TtTools.checkParameterNotNull(exception, "exception");
        // Skips the case where the close failure is the primary exception itself, because
        // Throwable.addSuppressed throws IllegalArgumentException on self-suppression.
        if (throwable != exception) {
            suppressor.addSuppressed(throwable, exception);
        }

    }

    public static void checkEntry(Object key, Object value) {
        // A null key is checked first, so when both are null the message is "null key in entry:
        // null=null". Each StringBuilder is sized as the fixed text length plus the rendered
        // value.
        if (key == null) {
            String valueString = String.valueOf(value);
            int length = valueString.length();
            StringBuilder sb = new StringBuilder(length + 24);
            sb.append("null key in entry: null=");
            sb.append(valueString);
            throw new NullPointerException(sb.toString());
        } else if (value == null) {
            String keyString = String.valueOf(key);
            int length = keyString.length();
            StringBuilder sb = new StringBuilder(length + 26);
            sb.append("null value in entry: ");
            sb.append(keyString);
            sb.append("=null");
            throw new NullPointerException(sb.toString());
        }
    }

    /**
     * Moves end onto the last value reachable from start in whole steps. Positive step: start 0,
     * end 10, step 3 gives end mod 3 = 1 and start mod 3 = 0, so diff is 1 and end becomes 9 (0,
     * 3, 6, 9). Negative step: start 10, end 0, step -3 gives diff (1 - 0) mod 3 = 1, so end
     * becomes 1 (10, 7, 4, 1). Empty ranges keep end unchanged.
     */
    public static final int adjustRangeEnd(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                int endMod = end % step;
                // Java's % keeps the dividend's sign, so a negative remainder is shifted up by
                // step to get a true modulo: -1 % 3 is -1 and becomes 2.
                int positiveEndMod = endMod < 0 ? endMod + step : endMod;
                int startMod = start % step;
                int diff = (positiveEndMod - (startMod < 0 ? startMod + step : startMod)) % step;
                end -= diff < 0 ? diff + step : diff;
            }
        } else {
            // Reached only when step is not positive. A zero step is rejected here, so only a
            // negative step continues.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }

            if (start > end) {
                int positiveStep = -step;
                int startMod = start % positiveStep;
                int positiveStartMod = startMod < 0 ? startMod + positiveStep : startMod;
                int endMod = end % positiveStep;
                int diff = (positiveStartMod - (endMod < 0 ? endMod + positiveStep : endMod)) % positiveStep;
                end += diff < 0 ? diff + positiveStep : diff;
            }
        }

        return end;
    }

    /**
     * For a SortedSet, a null comparator means natural order, so it is replaced by
     * Ordering.natural() before the equals test. A SortedMultiset is compared on its own
     * comparator. Any other Iterable returns false, even if its contents happen to be sorted.
     */
    public static boolean isSameComparator(Comparator comparator, Iterable elements) {
        Objects.requireNonNull(comparator);
        Objects.requireNonNull(elements);
        if (elements instanceof SortedSet) {
            SortedSet sortedSet = (SortedSet) elements;
            Comparator elementsComparator = sortedSet.comparator();
            if (elementsComparator == null) {
                elementsComparator = Ordering.natural();
            }

            return comparator.equals(elementsComparator);
        } else {
            if (elements instanceof SortedMultiset) {
                SortedMultiset sortedIterable = (SortedMultiset) elements;
                if (comparator.equals(sortedIterable.comparator())) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Works like the checkArgument helpers but throws IllegalStateException; the formatted forms
     * below also run lenientFormat only on failure.
     */
    public static void checkState(boolean b) {
        if (!b) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateWithMessage(boolean b, Object errorMessage) {
        if (!b) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static void checkStateFormatted(boolean b, String errorMessageTemplate, int p2) {
        if (!b) {
            throw new IllegalStateException(lenientFormat(errorMessageTemplate, p2));
        }
    }

    public static void checkStateFormattedObject(boolean b, String errorMessageTemplate, Object p2) {
        if (!b) {
            throw new IllegalStateException(lenientFormat(errorMessageTemplate, p2));
        }
    }

    public static void checkRemoveCalled(boolean canRemove) {
        // Throws IllegalStateException with a fixed message when canRemove is false, i.e. when
        // remove is called again without an intervening next.
        checkStateWithMessage(canRemove, "no calls to next() since the last call to remove()");
    }

    /**
     * Returns the value so it can be used inline, and zero passes. Message example: name "size"
     * with value -2 gives "size cannot be negative but was: -2".
     */
    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            StringBuilder sb = new StringBuilder(name.length() + 40);
            sb.append(name);
            sb.append(" cannot be negative but was: ");
            sb.append(value);
            throw new IllegalArgumentException(sb.toString());
        } else {
            return value;
        }
    }

    public static Object requireNonNullWithMessage(Object reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

    public static Object[] requireNonNullElements(Object[] array, int length) {
        // Checks only the first length slots, in order, and throws on the first null with its
        // index. Slots at or beyond length are not inspected, and the same array is returned.
        for (int i = 0; i < length; ++i) {
            requireNonNullAt(array[i], i);
        }

        return array;
    }

    public static void checkRangeBounds(int start, int end, int size) {
        // Valid when 0 <= start <= end <= size. The failure message names the first bad bound: a
        // bad start is reported first, then a bad end, and when both are in range the message says
        // end is below start. Example: start 5, end 3, size 10 gives "end index (3) must not be
        // less than start index (5)".
        if (start >= 0 && end >= start && end <= size) {
            // ok
        } else {
            throw start >= 0 && start <= size
                    ? (end >= 0 && end <= size
                    ? new IndexOutOfBoundsException(lenientFormat("end index (%s) must not be less than start index (%s)", end, start))
                    : new IndexOutOfBoundsException(formatIndexMessage(end, size, "end index")))
                    : new IndexOutOfBoundsException(formatIndexMessage(start, size, "start index"));
        }
    }

    public static int checkIndex(int index, int size) {
        // Accepts index == size, so it checks positions such as insertion points;
        // checkElementIndex is the variant that requires index < size.
        if (index >= 0 && index <= size) {
            return index;
        } else {
            throw new IndexOutOfBoundsException(formatIndexMessage(index, size, "index"));
        }
    }

    /**
     * An in-range index returns at once. Otherwise a negative size is reported as
     * IllegalArgumentException before any index message. Example: index 4 with size 4 gives "index
     * (4) must be less than size (4)".
     */
    public static int checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return index;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
            }
            message = lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = lenientFormat("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Builds the message for an out-of-range position, describing a negative index first; a
     * negative size throws IllegalArgumentException instead of returning a message.
     */
    public static String formatIndexMessage(int index, int size, String desc) {
        if (index < 0) {
            return lenientFormat("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
        } else {
            return lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    public static final void checkToIndex(int index, int size) {
        // Checks only the upper side, so a negative index passes.
        if (index > size) {
            throw new IndexOutOfBoundsException("toIndex (" + index + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Streams the file in 1 MiB chunks until read returns -1. A missing file or a read or write
     * failure is logged and the method returns normally, leaving whatever was already written. The
     * input stream is closed in every case; os is left open for the caller.
     */
    public static void copyFileTo(OutputStream os, File file) {
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[1048576];

            while (true) {
                int length = inputStream.read(buffer);
                if (length == -1) {
                    break;
                }

                os.write(buffer, 0, length);
            }
        } catch (FileNotFoundException ex) {
            Log.w("TT_TOOLS", ex);
        } catch (IOException ex) {
            Log.w("TT_TOOLS", ex);
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * Closes a possibly null Closeable and logs any IOException under TT_TOOLS instead of
     * propagating it.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.w("TT_TOOLS", e);
            }
        }

    }

    /**
     * With no primary exception, a close failure is rethrown unchecked through sneakyThrow. With a
     * primary exception, any close failure (unchecked ones included) is attached to it as
     * suppressed, so the primary exception is the one that propagates.
     */
    public static final void closeAndSuppress(Closeable closeable, Throwable exception) {
        if (closeable != null) {
            if (exception == null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            } else {
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    addSuppressedSafely(exception, closeException);
                }
            }
        }
    }

    /**
     * The JsBridge2 helpers below do nothing unless debugLogging is set. This one logs the message
     * with the throwable, then logs the full stack trace as text.
     */
    public static void logErrorTrace(String message, Throwable throwable) {
        if (debugLogging) {
            Log.e("JsBridge2", message, throwable);
            Log.e("JsBridge2", "Stacktrace: " + Log.getStackTraceString(throwable));
        }
    }

    public static void debugWarn(String message) {
        if (debugLogging) {
            Log.w("JsBridge2", message);
        }
    }

    public static void debugInfo(String message) {
        if (debugLogging) {
            Log.i("JsBridge2", message);
        }
    }

    public static void debugLog(String message) {
        if (debugLogging) {
            Log.d("JsBridge2", message);
        }
    }

    /**
     * Throws only in debug mode; otherwise the exception is dropped, so callers must not rely on
     * it to stop execution.
     */
    public static void rethrowIfDebug(RuntimeException exception) {
        if (debugLogging) {
            throw exception;
        }
    }

    /**
     * Unlike the JsBridge2 helpers, the "Steps" loggers always write, whatever debugLogging holds.
     */
    public static void logStepError(String message) {
        Log.e("Steps", message);
    }

    public static void logStepInfo(String message) {
        Log.i("Steps", message);
    }

    public static void logStepDebug(String message) {
        Log.d("Steps", message);
    }

    public static StringBuilder newStringBuilder(int size) {
        checkNonNegative(size, "size");
        // Reserves 8 characters per expected element, capped at 2^30; the product is taken in long
        // so a large size cannot overflow. Example: size 10 gives capacity 80, and a negative size
        // throws through checkNonNegative.
        return new StringBuilder((int) Math.min((long) size * 8L, 1073741824L));
    }

    public static boolean isNullOrEmpty(Collection collection) {
        // Null counts as empty.
        return collection == null || collection.isEmpty();
    }

    public static String getJsonString(JsonObject json, String key) {
        // Returns null when the key is absent or holds JSON null; a present object or array value
        // can make getAsString throw.
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    public static boolean isBlank(String value) {
        // Null, empty and whitespace-only strings all count as blank; every label fallback in the
        // exercise loader tests with this.
        return value == null || value.trim().isEmpty();
    }

    /**
     * Hyphens and underscores become spaces, whitespace runs collapse to one, and only the first
     * letter of each word is uppercased; the rest of each word is kept as is. Example:
     * "push-up_bar  drill" gives "Push Up Bar Drill". Blank input gives "".
     */
    public static String capitalizeWords(String text) {
        if (isBlank(text)) {
            return "";
        } else {
            text = text.replace('-', ' ');
            text = text.replace('_', ' ');
            text = text.trim();
            String[] words = text.split("\\s+");
            StringBuilder builder = new StringBuilder();

            for (String word : words) {
                if (!word.isEmpty()) {
                    if (builder.length() > 0) {
                        builder.append(' ');
                    }

                    builder.append(Character.toUpperCase(word.charAt(0)));
                    if (word.length() > 1) {
                        builder.append(word.substring(1));
                    }
                }
            }

            return builder.toString();
        }
    }

    public static String getJsonStringOr(JsonObject json, String field, String fallback) {
        // Returns fallback for absent, null or whitespace-only values, so an empty "category"
        // string behaves the same as a missing one.
        String raw = getJsonString(json, field);
        return isBlank(raw) ? fallback : raw;
    }

    /**
     * Category is tested case-sensitively and before level; the name is lowercased first.
     * Stretching gives 40. Cardio, or a name containing "jump" or "burpee", gives 35 for expert
     * and 30 otherwise. Plyometrics gives 30. Everything else gives 50 for expert, 40 for
     * intermediate and 35 for any other level. Example: "Jump Squat" in another category at
     * beginner level returns 30.
     */
    public static int estimateDuration(String name, String category, String level) {
        String lowerName = name.toLowerCase(Locale.US);
        if ("stretching".equals(category)) {
            return 40;
        } else if ("cardio".equals(category)
                || lowerName.contains("jump")
                || lowerName.contains("burpee")) {
            return isExpertLevel(level) ? 35 : 30;
        } else if ("plyometrics".equals(category)) {
            return 30;
        } else if (isExpertLevel(level)) {
            return 50;
        } else {
            return "intermediate".equalsIgnoreCase(level) ? 40 : 35;
        }
    }

    public static MovementItem findExerciseById(Context context, String id) {
        // A null id returns null before anything is loaded. Otherwise the cached list is searched
        // in order. Ids are positions in the asset array written as strings, so an id matches the
        // same exercise only while the asset order is unchanged.
        if (id == null) {
            return null;
        }
        for (MovementItem exercise : (List<MovementItem>) loadExercises(context)) {
            if (id.equals(exercise.getId())) {
                return exercise;
            }
        }
        return null;
    }

    /**
     * Builds the exercise list from the asset once per UI language and caches it. Later calls with
     * the same default language return the cached list. A language change replaces the field with
     * a newly built ArrayList.
     */
    public static List loadExercises(Context context) {
        if (exercises == null || !Locale.getDefault().getLanguage().equals(cachedLanguage)) {
            String language = Locale.getDefault().getLanguage();
            if (exercises == null || !language.equals(cachedLanguage)) {
                cachedLanguage = language;
                // Any language code starting with "zh", compared case-insensitively, selects the
                // Chinese fields.
                boolean useChinesePhase2 = language != null && language.toLowerCase(Locale.US).startsWith("zh");
                // The cache fields are set before parsing. If parsing throws partway, the partly
                // filled list stays cached until the language changes.
                exercises = new ArrayList<>();

                try {
                    String jsonString;
                    try {
                        // The asset is read in one call sized by available(). If opening or
                        // reading fails, jsonString stays null, Gson returns null for it, and the
                        // size() call below throws into the outer catch, leaving the list empty.
                        InputStream is = context.getAssets().open("exercise_data.json");
                        byte[] buffer = new byte[is.available()];
                        is.read(buffer);
                        is.close();
                        jsonString = new String(buffer, "UTF-8");
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                        jsonString = null;
                    }
                    JsonArray jsonArray = new Gson().fromJson(jsonString, JsonArray.class);

                    // Each entry's array position becomes its item id, which findExerciseById
                    // matches against.
                    for (int index = 0; index < jsonArray.size(); ++index) {
                        JsonObject exerciseObj = jsonArray.get(index).getAsJsonObject();

                        // Defaults are "Exercise" for the name, an empty category and "beginner"
                        // for the level, so missing fields fall through to the general branches of
                        // the category and level tests.
                        String name = getJsonStringOr(exerciseObj, "name", "Exercise");
                        String category = getJsonStringOr(exerciseObj, "category", "");
                        String level = getJsonStringOr(exerciseObj, "level", "beginner");

                        String displayName;
                        if (useChinesePhase2) {
                            displayName = getChineseName(exerciseObj, name);
                        } else {
                            displayName = name;
                        }

                        String displayCategory;
                        // In Chinese mode a non-blank category_zh is used as is; otherwise the
                        // English category is capitalized, e.g. "olympic weightlifting" becomes
                        // "Olympic Weightlifting".
                        if (useChinesePhase2 && !isBlank(getJsonString(exerciseObj, "category_zh"))) {
                            displayCategory = getJsonString(exerciseObj, "category_zh");
                        } else {
                            displayCategory = capitalizeWords(category);
                        }

                        // The description is taken from the current language, then from the other
                        // language, then from a fixed sentence in the current language.
                        String descKey = useChinesePhase2 ? "description_zh" : "description";
                        String fallbackDescKey = useChinesePhase2 ? "description" : "description_zh";
                        String descriptionResult = getJsonString(exerciseObj, descKey);
                        if (isBlank(descriptionResult)) {
                            descriptionResult = getJsonString(exerciseObj, fallbackDescKey);
                        }

                        if (isBlank(descriptionResult)) {
                            descriptionResult = useChinesePhase2 ? "专业级健身动作指导。" : "Professional movement guidance.";
                        }

                        // The "asset" field is required, and its "images/exercises/" prefix is
                        // swapped for "exercises/": "images/exercises/squat.gif" becomes
                        // "exercises/squat.gif". A missing asset makes get return null and throw,
                        // which stops this entry and every later one.
                        String gifName = exerciseObj.get("asset").getAsString().replace("images/exercises/", "");
                        gifName = "exercises/" + gifName;
                        JsonArray instructions = null;
                        // Chinese instructions are used only when they are a non-empty array.
                        // Otherwise the English array is tried, and if it is missing or empty,
                        // defaultInstructions supplies three generic steps.
                        if (useChinesePhase2 && exerciseObj.has("instructions_zh") && exerciseObj.get("instructions_zh").isJsonArray()) {
                            JsonArray temp = exerciseObj.getAsJsonArray("instructions_zh");
                            if (temp != null && temp.size() > 0) {
                                instructions = temp;
                            }
                        }

                        if (instructions == null) {
                            instructions = exerciseObj.getAsJsonArray("instructions");
                        }

                        if (instructions == null || instructions.size() == 0) {
                            instructions = defaultInstructions(displayName, category);
                        }

                        // Copies the JSON steps into a String array; an element that is not a
                        // primitive makes getAsString throw.
                        String[] steps = new String[instructions.size()];
                        for (int i = 0; i < instructions.size(); ++i) {
                            steps[i] = instructions.get(i).getAsString();
                        }

                        // The level, muscle and equipment labels each prefer a localized field and
                        // fall back to keyword matching on the English name, not the display name.
                        String movementLevel = getLevelLabel(exerciseObj, name, category, level, useChinesePhase2);
                        String movementType = getMuscleLabel(exerciseObj, name, category, useChinesePhase2);
                        String bodyPart = getEquipmentLabel(exerciseObj, name, useChinesePhase2);
                        // estimateDuration supplies the sixth constructor argument; that method
                        // holds the table of values.
                        int restTime = estimateDuration(name, category, level);
                        int calories;
                        int met;
                        // Category is compared case-sensitively and level case-insensitively.
                        // Stretching gives 4; cardio or plyometrics 13 for expert, else 11;
                        // powerlifting and strongman 10; every other category 9 for intermediate,
                        // else 7. Example: strength at intermediate level gives 9.
                        if ("stretching".equals(category)) {
                            met = 4;
                        } else if ("cardio".equals(category)
                                || "plyometrics".equals(category)) {
                            met = isExpertLevel(level) ? 13 : 11;
                        } else if (!"powerlifting".equals(category)
                                && !"strongman".equals(category)) {
                            met = "intermediate".equalsIgnoreCase(level) ? 9 : 7;
                        } else {
                            met = 10;
                        }

                        // Stretching gives 2. Every other category gives 4 for expert and 3
                        // otherwise, because the cardio branch and the general branch produce the
                        // same numbers.
                        if ("stretching".equals(category)) {
                            calories = 2;
                        } else if ("cardio".equals(category)
                                || "plyometrics".equals(category)) {
                            calories = isExpertLevel(level) ? 4 : 3;
                        } else {
                            calories = isExpertLevel(level) ? 4 : 3;
                        }

                        // Stretching gives 15, cardio or plyometrics 20, and all others 35 for
                        // expert and 25 otherwise.
                        int restCategory;
                        if ("stretching".equals(category)) {
                            restCategory = 15;
                        } else if ("cardio".equals(category)
                                || "plyometrics".equals(category)) {
                            restCategory = 20;
                        } else {
                            restCategory = isExpertLevel(level) ? 35 : 25;
                        }

                        // MovementItem receives its arguments in this order: id, display name,
                        // display category, description, asset path, the estimateDuration value,
                        // met, steps, the level, muscle and equipment labels, calories, and the
                        // restCategory value.
                        MovementItem movementItem = new MovementItem(
                                String.valueOf(index),
                                displayName,
                                displayCategory,
                                descriptionResult,
                                gifName,
                                restTime,
                                met,
                                steps,
                                movementLevel,
                                movementType,
                                bodyPart,
                                calories,
                                restCategory
                        );
                        exercises.add(movementItem);
                    }
                } catch (Exception e) {
                    // A failure in any entry ends the loop; entries already added stay in the
                    // list.
                    LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
                }
            }
        }

        // Every caller gets the same list object until the language changes, so changing the
        // returned list changes the cache.
        return exercises;
    }

    public static boolean isExpertLevel(String level) {
        // Case-insensitive; a null level is never expert.
        return "expert".equalsIgnoreCase(level);
    }

    /**
     * Resolution order: a non-blank level_zh in Chinese mode; then the raw level mapped to a
     * difficulty resource; then an unrecognized level capitalized as is. Only a blank level falls
     * back to guessing from the category and name keywords.
     */
    public static String getLevelLabel(JsonObject json, String name, String category, String levelRaw, boolean useZh) {
        if (useZh) {
            String zhLevel = getJsonString(json, "level_zh");
            if (!isBlank(zhLevel)) {
                return zhLevel;
            }
        }

        String resolved;
        if (isBlank(levelRaw)) {
            resolved = "";
        } else if ("expert".equalsIgnoreCase(levelRaw)) {
            resolved = StepApplication.getInstance().getString(R.string.difficulty_expert);
        } else if ("intermediate".equalsIgnoreCase(levelRaw)) {
            resolved = StepApplication.getInstance().getString(R.string.difficulty_intermediate);
        } else if ("beginner".equalsIgnoreCase(levelRaw)) {
            resolved = StepApplication.getInstance().getString(R.string.difficulty_beginner);
        } else {
            resolved = capitalizeWords(levelRaw);
        }

        if (!isBlank(resolved)) {
            return resolved;
        } else {
            String lowerName = name.toLowerCase(Locale.US);
            if ("stretching".equals(category)) {
                return StepApplication.getInstance().getString(R.string.cate_rango);
            } else {
                // Two keyword tiers are tested in order, and any match in the first tier wins over
                // the second: "Pistol Squat" matches "pistol" and gets cate_voda, not cate_oscar.
                // Stretching and names with no keyword get cate_rango.
                return "powerlifting".equals(category) || "strongman".equals(category) || lowerName.contains("handstand") || lowerName.contains("single-arm") || lowerName.contains("one-arm") || lowerName.contains("pistol") || lowerName.contains("plyo") || lowerName.contains("burpee") || lowerName.contains("muscle") ? StepApplication.getInstance().getString(R.string.cate_voda) : ("plyometrics".equals(category) || "cardio".equals(category) || lowerName.contains("push-up") || lowerName.contains("pull-up") || lowerName.contains("plank") || lowerName.contains("lunge") || lowerName.contains("squat") || lowerName.contains("jackknife") || lowerName.contains("mountain") ? StepApplication.getInstance().getString(R.string.cate_oscar) : StepApplication.getInstance().getString(R.string.cate_rango));
            }
        }
    }

    /**
     * Only the first element of primaryMuscles, or of primaryMuscles_zh in Chinese mode, is used;
     * Chinese text is returned unchanged while English is capitalized. Chinese mode does not fall
     * back to the English array.
     */
    public static String getMuscleLabel(JsonObject json, String name, String category, boolean useZh) {
        String field = useZh ? "primaryMuscles_zh" : "primaryMuscles";
        String primaryMuscle = null;

        if (json.has(field) && json.get(field).isJsonArray()) {
            JsonArray muscles = json.getAsJsonArray(field);
            if (muscles != null && muscles.size() != 0 && !muscles.get(0).isJsonNull()) {
                primaryMuscle = muscles.get(0).getAsString();
            }
        }

        if (!isBlank(primaryMuscle)) {
            return useZh ? primaryMuscle : capitalizeWords(primaryMuscle);
        }

        // Keyword groups are tested in a fixed order by substring, and the first match wins. "Jump
        // Squat" maps to the heart label because "jump" is tested before "squat", and "Leg Press"
        // maps to legs because "leg" comes before "press". Names with no keyword get muscle_arm.
        String lowerName = name.toLowerCase(Locale.US);
        if ("stretching".equals(category)) {
            return StepApplication.getInstance().getString(R.string.muscle_full_body);
        } else if ("cardio".equals(category)
                || "plyometrics".equals(category)
                || lowerName.contains("burpee")
                || lowerName.contains("mountain")
                || lowerName.contains("jump")) {
            return StepApplication.getInstance().getString(R.string.muscle_heart);
        } else if (lowerName.contains("crunch")
                || lowerName.contains("sit-up")
                || lowerName.contains("plank")
                || lowerName.contains("twist")
                || lowerName.contains("jackknife")
                || lowerName.contains("bridge")) {
            return StepApplication.getInstance().getString(R.string.muscle_core);
        } else if (lowerName.contains("squat")
                || lowerName.contains("lunge")
                || lowerName.contains("glute")
                || lowerName.contains("leg")
                || lowerName.contains("hamstring")
                || lowerName.contains("calf")
                || lowerName.contains("quad")) {
            return StepApplication.getInstance().getString(R.string.muscle_leg);
        } else if (lowerName.contains("push")
                || lowerName.contains("press")
                || lowerName.contains("dip")
                || lowerName.contains("chest")
                || lowerName.contains("tricep")
                || lowerName.contains("shoulder")) {
            return StepApplication.getInstance().getString(R.string.muscle_chest);
        } else {
            return lowerName.contains("pull")
                    || lowerName.contains("row")
                    || lowerName.contains("curl")
                    || lowerName.contains("back")
                    || lowerName.contains("chin")
                    ? StepApplication.getInstance().getString(R.string.muscle_back)
                    : StepApplication.getInstance().getString(R.string.muscle_arm);
        }
    }

    public static String getEquipmentLabel(JsonObject json, String name, boolean useZh) {
        if (useZh) {
            String zhEquipment = getJsonString(json, "equipment_zh");
            // A Chinese equipment value of "None", in any case, is ignored and falls through to
            // the English mapping.
            if (!isBlank(zhEquipment) && !"None".equalsIgnoreCase(zhEquipment)) {
                return zhEquipment;
            }
        }

        String rawEquip = getJsonStringOr(json, "equipment", "");
        String resolved;
        if (isBlank(rawEquip)) {
            resolved = "";
        } else {
            // Known English values are lowercased and mapped to resource strings; two values map
            // to fixed English text, and anything else is capitalized. Blank equipment leaves
            // resolved empty and triggers the name-based guess below.
            String lowerEquip = rawEquip.toLowerCase(Locale.US);
            if ("body only".equals(lowerEquip) || "none".equals(lowerEquip)) {
                resolved = StepApplication.getInstance().getString(R.string.itme_weight3);
            } else if ("bands".equals(lowerEquip)) {
                resolved = StepApplication.getInstance().getString(R.string.itme_weight6);
            } else if ("barbell".equals(lowerEquip)) {
                resolved = StepApplication.getInstance().getString(R.string.itme_weight2);
            } else if ("dumbbell".equals(lowerEquip)) {
                resolved = StepApplication.getInstance().getString(R.string.itme_weight);
            } else if ("cable".equals(lowerEquip)) {
                resolved = StepApplication.getInstance().getString(R.string.itme_weight1);
            } else if ("kettlebells".equals(lowerEquip)) {
                resolved = StepApplication.getInstance().getString(R.string.itme_weight4);
            } else if ("machine".equals(lowerEquip)) {
                resolved = StepApplication.getInstance().getString(R.string.itme_weight5);
            } else if ("foam roll".equals(lowerEquip)) {
                resolved = "Foam Roller";
            } else if ("e-z curl bar".equals(lowerEquip)) {
                resolved = "EZ Curl Bar";
            } else {
                resolved = capitalizeWords(rawEquip);
            }
        }

        if (!isBlank(resolved)) {
            return resolved;
        } else {
            // Name keywords are tried in the order barbell, dumbbell, cable, kettlebell, machine,
            // band. A name with none of them gets the same label as "body only", unless it
            // mentions a bench or a chair.
            String lowerName = name.toLowerCase(Locale.US);
            if (lowerName.contains("barbell")) {
                return StepApplication.getInstance().getString(R.string.itme_weight2);
            } else if (lowerName.contains("dumbbell")) {
                return StepApplication.getInstance().getString(R.string.itme_weight);
            } else if (lowerName.contains("cable")) {
                return StepApplication.getInstance().getString(R.string.itme_weight1);
            } else if (lowerName.contains("kettlebell")) {
                return StepApplication.getInstance().getString(R.string.itme_weight4);
            } else if (lowerName.contains("machine")) {
                return StepApplication.getInstance().getString(R.string.itme_weight5);
            } else if (lowerName.contains("band")) {
                return StepApplication.getInstance().getString(R.string.itme_weight6);
            } else {
                return !lowerName.contains("bench") && !lowerName.contains("chair") ? StepApplication.getInstance().getString(R.string.itme_weight3) : StepApplication.getInstance().getString(R.string.itme_workout_equipment4);
            }
        }
    }

    /**
     * Removes every run of Latin letters from name_zh, collapses whitespace and then deletes all
     * remaining spaces. If the source contained "Alternating" and the cleaned text does not
     * already start with the Chinese prefix, that prefix is added. A name that is blank, ends up
     * empty, or equals the fixed placeholder name falls back to the English name.
     */
    public static String getChineseName(JsonObject json, String nameEn) {
        String nameZh = getJsonString(json, "name_zh");
        String result;
        if (nameZh != null && !nameZh.trim().isEmpty()) {
            String cleaned = nameZh.replaceAll("[A-Za-z]+", " ");
            cleaned = cleaned.replaceAll("\\s+", " ").trim();
            if (!cleaned.isEmpty()) {
                if (nameZh.contains("Alternating") && !cleaned.startsWith("交替")) {
                    result = LogUtils.newBuilder("交替").append(cleaned.replace(" ", "")).toString();
                } else {
                    result = cleaned.replace(" ", "");
                }
            } else {
                result = nameEn;
            }
        } else {
            result = nameEn;
        }

        result = "测试动作".equals(result) ? nameEn : result;
        return result;
    }

    /**
     * Always returns three steps: two shared ones, then one chosen by category. The general case
     * appends a space, the exercise name and a period to the jibu5 text.
     */
    public static JsonArray defaultInstructions(String name, String category) {
        JsonArray array = new JsonArray();
        array.add(StepApplication.getInstance().getString(R.string.jibu1));
        array.add(StepApplication.getInstance().getString(R.string.jibu2));
        if ("stretching".equals(category)) {
            array.add(StepApplication.getInstance().getString(R.string.jibu3));
        } else if ("cardio".equals(category) || "plyometrics".equals(category)) {
            array.add(StepApplication.getInstance().getString(R.string.jibu4));
        } else {
            array.add(StepApplication.getInstance().getString(R.string.jibu5) + " " + name + ".");
        }
        return array;
    }

    public static final List singletonListOf(Object element) {
        // Wraps one element, which may be null, in an immutable single-element list.
        List list = Collections.singletonList(element);
        TtTools.requireNotNullNamed(list, "singletonList(element)");
        return list;
    }

    /**
     * Replaces a size-0 list with the shared empty list and a size-1 list with a singleton copy;
     * larger lists are returned as the same object.
     */
    public static final List optimizeReadOnlyList(List list) {
        int size = list.size();
        if (size == 0) {
            return EmptyList.INSTANCE;
        }
        if (size == 1) {
            return singletonListOf(list.get(0));
        }
        return list;
    }

    /**
     * Drops null entries and keeps order; the result is a new mutable list even when nothing was
     * dropped.
     */
    public static final List nonNullList(Object... elements) {
        ArrayList<Object> result = new ArrayList<>();

        for (Object element : elements) {
            if (element != null) {
                result.add(element);
            }
        }

        return result;
    }

    public static Object[] newArray(Object[] reference, int length) {
        // Creates an empty array with the same runtime component type as reference, so a String[]
        // reference yields a String[] of the requested length.
        return (Object[]) Array.newInstance(reference.getClass().getComponentType(), length);
    }

    public static Object[] toArray(Iterable iterable) {
        // Collections are converted directly; other iterables are first drained into a new
        // ArrayList. The result is always an Object[].
        return (iterable instanceof Collection ? (Collection) iterable : Lists.newArrayList(iterable.iterator())).toArray();
    }

    public static final EnumEntries enumEntries(Enum[] entries) {
        return EnumEntriesKt.enumEntries(entries);
    }

    public static final List buildList(List builder) {
        // Expects a Kotlin ListBuilder; any other List throws ClassCastException.
        return ((ListBuilder) builder).build();
    }

    public static final Sequence buildSequence(Function2 block) {
        return SequencesKt.sequence(block);
    }

    /**
     * Finds the plugin and calls its getVersion by reflection. If the plugin is not found,
     * getZeusPlugin returns null, getClass throws, and this method prints the trace and returns
     * null.
     */
    public static String getPluginVersion(String pluginId) {
        try {
            Object plugin = getZeusPlugin(pluginId);
            Method method = plugin.getClass().getMethod("getVersion");
            return String.valueOf(method.invoke(plugin));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same flow as getPluginVersion for a fixed plugin id, calling getApiVersionCode;
     * any failure gives null.
     */
    public static String getPluginApiVersion() {
        try {
            Object plugin = getZeusPlugin("com.byted.live.lite");
            Method method = plugin.getClass().getMethod("getApiVersionCode");
            return String.valueOf(method.invoke(plugin));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 1.3 dp at
        // density 2.0 is 2.6 + 0.5 = 3.1, giving 3.
        return (int) (dp * density + 0.5f);
    }

    public static float spToPx(Resources resources, float sp) {
        float scaledDensity = resources.getDisplayMetrics().scaledDensity;
        // Unlike dpToPx, this does no rounding and returns the product as a float.
        return sp * scaledDensity;
    }

    public static float dpToPxFloat(Resources resources, float dp) {
        float density = resources.getDisplayMetrics().density;
        // Adds 0.5 without truncating, so the result is the pixel value plus half a pixel: 10 dp
        // at density 1.5 gives 15.5.
        return (float) 0.5 + dp * density;
    }

    /**
     * Codes 1001 to 1019 map to string resources; any other code, 0 included, returns the
     * unlocalized literal "Unknown".
     */
    public static String getStepTypeName(int type) {
        switch (type) {
            case 1001:
                return StepApplication.getInstance().getString(R.string.openairOther);
            case 1002:
                return StepApplication.getInstance().getString(R.string.snpwBoard);
            case 1003:
                return StepApplication.getInstance().getString(R.string.walking);
            case 1004:
                return StepApplication.getInstance().getString(R.string.freeRun);
            case 1005:
                return StepApplication.getInstance().getString(R.string.treadmillMachine);
            case 1006:
                return StepApplication.getInstance().getString(R.string.ellipsoidMachine);
            case 1007:
                return StepApplication.getInstance().getString(R.string.runningMachine);
            case 1008:
                return StepApplication.getInstance().getString(R.string.roweringMachine);
            case 1009:
                return StepApplication.getInstance().getString(R.string.rope_skipping);
            case 1010:
                return StepApplication.getInstance().getString(R.string.paragliding);
            case 1011:
                return StepApplication.getInstance().getString(R.string.cycling);
            case 1012:
                return StepApplication.getInstance().getString(R.string.surfing);
            case 1013:
                return StepApplication.getInstance().getString(R.string.hiking);
            case 1014:
                return StepApplication.getInstance().getString(R.string.rollerSkating);
            case 1015:
                return StepApplication.getInstance().getString(R.string.poolSwim);
            case 1016:
                return StepApplication.getInstance().getString(R.string.fishing);
            case 1017:
                return StepApplication.getInstance().getString(R.string.mountaineering);
            case 1018:
                return StepApplication.getInstance().getString(R.string.boating);
            case 1019:
                return StepApplication.getInstance().getString(R.string.indoor_course);
            default:
                return "Unknown";
        }
    }

    public static Object getZeusPlugin(String pluginId) {
        try {
            Application application = Zeus.sApplication;
            // Calls the plugin framework's static getPlugin(String, boolean) by reflection,
            // passing false as the second argument. A missing method or a failed call is logged
            // and turned into null.
            return Zeus.class.getMethod("getPlugin", String.class, boolean.class).invoke(null, pluginId, Boolean.FALSE);
        } catch (Exception e) {
            Log.w("TT_TOOLS", e);
            return null;
        }
    }

    public static void showToast(Context context, String msg) {
        // The toast sits 40 dp above the bottom edge. It is created with the application context,
        // while the custom layout and text view are built with the passed context.
        int offset = dpToPx(context, 40f);

        // 在 SoftReference 中使用 application context，避免泄漏
        android.widget.Toast t = new SoftReference<>(
                Toast.makeText(
                        context.getApplicationContext(),
                        "",
                        Toast.LENGTH_SHORT
                )
        ).get();

        if (t != null) {
            t.setDuration(Toast.LENGTH_SHORT);
            t.setGravity(Gravity.BOTTOM, 0, offset);

            // ---- Build half-transparent rounded background ----
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            bg.setCornerRadius(dpToPx(context, 10)); // ~10dp
            bg.setColor(Color.parseColor("#CC" + "161823")); // 80% opaque dark background

            LinearLayout layout = new LinearLayout(context);
            layout.setBackground(bg);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(dpToPx(context, 20), dpToPx(context, 12),
                    dpToPx(context, 20), dpToPx(context, 12));

            TextView tv = new TextView(context);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setText(msg);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            layout.addView(tv);

            t.setView(layout);
            t.show();

        } else {
            // 兜底仍走 Logcat
            Log.i("TToast", "toast msg: " + msg);
        }
    }

    /**
     * Language code the exercise cache was built for; loadExercises compares it with
     * Locale.getDefault().getLanguage() on each call.
     */
    public static String cachedLanguage;
    /**
     * Exercise list cached by loadExercises and searched by findExerciseById; null until the first
     * load.
     */
    public static ArrayList<MovementItem> exercises;

    /**
     * Switches the JsBridge2 logging helpers and rethrowIfDebug on; false until something sets it.
     */
    public static boolean debugLogging;

    /**
     * When true, wrapJsonResult also copies the result object's fields into the top-level
     * response.
     */
    public static boolean wrapData;

    public static String bytesToHex(byte[] bytes) {
        final char[] hexDigits = HEX_DIGITS;
        char[] buf = new char[bytes.length * 2];
        int c = 0;
        for (byte b : bytes) {
            // Each byte becomes two lowercase hex digits, high nibble first. Masking with 0x0f
            // after the shift drops sign extension, so byte -96 (0xA0) gives "a0".
            buf[c++] = hexDigits[(b >> 4) & 0x0f];
            buf[c++] = hexDigits[b & 0x0f];
        }
        return new String(buf);
    }

    /**
     * Returns the same String instance when it contains no A to Z. Otherwise it copies the
     * characters once and flips bit 0x20 from the first uppercase letter onward, so "abC1" becomes
     * "abc1". Non-ASCII letters are never changed.
     */
    public static String toLowerCaseAscii(String string) {
        int length = string.length();
        for (int i = 0; i < length; i++) {
            char ch = string.charAt(i);
            if (ch >= 'A' && ch <= 'Z') {
                char[] chars = string.toCharArray();
                for (; i < length; i++) {
                    char current = chars[i];
                    if (current >= 'A' && current <= 'Z') {
                        chars[i] = (char) (current ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return string;
    }

    /**
     * Quotes, backslash and common control bytes get C-style escapes, and printable ASCII 32 to
     * 126 is copied as is. Every other byte, including 127 and all negative bytes, becomes a
     * backslash followed by three octal digits.
     */
    public static String escapeBytes(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            byte value = bytes[i];
            switch (value) {
                case 34:
                    builder.append("\\\"");
                    break;
                case 39:
                    builder.append("\\'");
                    break;
                case 92:
                    builder.append("\\\\");
                    break;
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append("\\r");
                    break;
                default:
                    if (value >= 32 && value <= 126) {
                        builder.append((char) value);
                        break;
                    }
                    // Non-printable bytes are written as a three-digit octal escape.
                    builder.append('\\');
                    // The shifts run on the sign-extended int, but masking with 3 and 7 keeps only
                    // the byte's low 8 bits: byte -1 gives "\377" and byte 1 gives "\001".
                    builder.append((char) ((value >>> 6 & 3) + 48));
                    builder.append((char) ((value >>> 3 & 7) + 48));
                    builder.append((char) ((value & 7) + 48));
                    break;
            }
        }
        return builder.toString();
    }

    public static String wrapJsonResult(String result) {
        // Null or empty input gives {"code":1}. Otherwise the result goes under "__data", so
        // {"a":1} becomes {"code":1,"__data":{"a":1}}. With wrapData set, the result's outer
        // characters are stripped and the inner text is appended as well, giving
        // {"code":1,"__data":{"a":1},"a":1}; in that mode result must be at least two characters
        // long.
        if (TextUtils.isEmpty(result)) {
            return "{\"code\":1}";
        }
        String data = wrapData ? result.substring(1, result.length() - 1) : "";
        String ret = "{\"code\":1,\"__data\":" + result;
        if (!data.isEmpty()) {
            ret = ret + "," + data + "}";
        } else {
            ret = ret + "}";
        }
        return ret;
    }

    public static String errorJson(Throwable throwable) {
        // An ApiException supplies its own code; every other throwable, and null, gives code 0.
        int code = 0;
        if (throwable instanceof ApiException) {
            code = ((ApiException) throwable).code;
        }
        return "{\"code\":" + code + "}";
    }

    public static PointF midpoint(PointF one, PointF two) {
        return new PointF((one.x + two.x) / 2.0f, (one.y + two.y) / 2.0f);
    }

    public static float pointDistance(PointF one, PointF two) {
        // Straight-line distance between the two points, computed with Math.hypot.
        return (float) Math.hypot(Math.abs(one.x - two.x), Math.abs(one.y - two.y));
    }

    public static PointF lerpPoint(PointF from, float fractionX, PointF to, float fractionY) {
        // Interpolates each axis on its own through LogUtils.interpolate, with separate fractions
        // for x and y; computeControlPoints passes the same fraction for both.
        float x = LogUtils.interpolate(to.x, from.x, fractionX, from.x);
        float y = LogUtils.interpolate(to.y, from.y, fractionY, from.y);
        return new PointF(x, y);
    }

    /**
     * 计算 start 与 end 之间平滑曲线的两个控制点，写入 out[0] 与 out[1]。
     */
    public static void computeControlPoints(PointF start, PointF end, PointF previous, PointF next, PointF[] out) {
        // Each segment's midpoint is blended toward its neighbour's midpoint in proportion to the
        // segment lengths. The anchor found this way is shifted onto start or end, and the same
        // shift applied to currentMid gives the control point.
        PointF previousMid = midpoint(previous, start);
        PointF currentMid = midpoint(start, end);
        PointF nextMid = midpoint(end, next);
        float previousLength = pointDistance(previous, start);
        float currentLength = pointDistance(start, end);
        float nextLength = pointDistance(end, next);
        // The share of the previous segment in the combined length: previous length 2 and current
        // length 6 give 0.25. If both lengths are zero, the ratio is 0/0 and the resulting
        // coordinates are NaN.
        float startRatio = previousLength / (previousLength + currentLength);
        PointF startAnchor = lerpPoint(previousMid, startRatio, currentMid, startRatio);
        float endRatio = currentLength / (nextLength + currentLength);
        PointF endAnchor = lerpPoint(currentMid, endRatio, nextMid, endRatio);
        float startDx = start.x - startAnchor.x;
        float startDy = start.y - startAnchor.y;
        out[0] = new PointF(currentMid.x + startDx, currentMid.y + startDy);
        float endDx = end.x - endAnchor.x;
        float endDy = end.y - endAnchor.y;
        out[1] = new PointF(currentMid.x + endDx, currentMid.y + endDy);
    }

    /**
     * The upper limit is fixed at 2^30 - 1. A target above it throws; otherwise the result is
     * max(actual, target) capped at that limit. Example: actual 10 with target 16 gives 16.
     */
    public static int clampToMaxCapacity(int actual, int target) {
        int max = 1073741823;
        if (target > max) {
            throw new IllegalArgumentException(lenientFormat(
                    "min (%s) must be less than or equal to max (%s)", target, max));
        }
        return Math.min(Math.max(actual, target), max);
    }

    public static final Object[] newObjectArray(int size) {
        int n = 1;
        // Any size of zero or more is accepted; a negative size throws IllegalArgumentException
        // with a fixed message.
        if (size < 0) {
            n = 0;
        }
        if (n == 0) {
            throw new IllegalArgumentException("capacity must be non-negative.".toString());
        }
        return new Object[size];
    }

    public static final Object[] copyOfArray(Object[] backing, int newSize) {
        TtTools.checkParameterNotNull(backing, "<this>");
        // Arrays.copyOf truncates when newSize is smaller and pads with nulls when it is larger; a
        // negative newSize throws NegativeArraySizeException.
        Object[] copy = Arrays.copyOf(backing, newSize);
        TtTools.requireNotNullNamed(copy, "copyOf(this, newSize)");
        return copy;
    }

    /**
     * Grows an expected element count to fit under a 0.75 load factor. Counts below 3 get one
     * added. Counts up to 2^30 are divided by 0.75 and get 1 added, so 12 becomes 17. Larger
     * counts give Integer.MAX_VALUE, and negative input comes back unchanged.
     */
    public static final int expandCapacity(int expectedSize) {
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                ++expectedSize;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) ((float) expectedSize / 0.75f + 1.0f);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }

        return expectedSize;
    }

    /**
     * LifecycleCallbacks hooks, left as no-ops.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public static boolean isMediaUri(Uri uri) {
        // True only for content URIs whose authority is exactly "media"; both comparisons are
        // case-sensitive, and null returns false.
        if (uri == null) return false;
        String scheme = uri.getScheme();
        String auth = uri.getAuthority();
        return "content".equals(scheme) && "media".equals(auth);
    }

    public static final void clearAt(Object[] array, int index) {
        TtTools.checkParameterNotNull(array, "<this>");
        array[index] = null;
    }

    /**
     * Clears the half-open range [fromIndex, toIndex); an empty or reversed range clears nothing.
     */
    public static final void clearRange(Object[] array, int fromIndex, int toIndex) {
        TtTools.checkParameterNotNull(array, "<this>");

        for (int i = fromIndex; i < toIndex; ++i) {
            array[i] = null;
        }

    }

    /**
     * Maps a Kotlin class reference to a Java class, boxing primitives (int to Integer, void to
     * Void); non-primitive classes are returned unchanged. The cast requires a ClassReference, so
     * any other KClass implementation throws ClassCastException.
     */
    public static final Class javaObjectType(KClass type) {
        TtTools.checkParameterNotNull(type, "<this>");
        Class javaClass = ((ClassReference) type).getJClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        switch (javaClass.getName()) {
            case "double":
                javaClass = Double.class;
                break;
            case "int":
                javaClass = Integer.class;
                break;
            case "byte":
                javaClass = Byte.class;
                break;
            case "char":
                javaClass = Character.class;
                break;
            case "long":
                javaClass = Long.class;
                break;
            case "void":
                javaClass = Void.class;
                break;
            case "boolean":
                javaClass = Boolean.class;
                break;
            case "float":
                javaClass = Float.class;
                break;
            case "short":
                javaClass = Short.class;
                break;
            default:
                break;
        }
        return javaClass;
    }

    public static final void appendElement(Appendable appendable, Object element, Function1 transform) throws IOException {
        // A transform, when present, takes priority. Otherwise null and CharSequence values are
        // appended directly (by the Appendable contract, null appends "null"), a Character as one
        // char, and anything else through String.valueOf.
        if (transform != null) {
            appendable.append((CharSequence) transform.invoke(element));
        } else if (element == null || element instanceof CharSequence) {
            appendable.append((CharSequence) element);
        } else if (element instanceof Character) {
            appendable.append(((Character) element).charValue());
        } else {
            appendable.append(String.valueOf(element));
        }
    }

    public static String getProcessName() {
        BufferedReader reader = null;
        try {
            // /proc/self/cmdline separates arguments with NUL bytes and has no newline, so
            // readLine returns the whole content. trim removes leading and trailing characters up
            // to U+0020, which strips the trailing NULs; NULs between arguments stay. Any failure
            // or empty content gives null, and the reader is closed in every case.
            reader = new BufferedReader(new FileReader("/proc/self/cmdline"));
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                String name = line.trim();
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        } catch (Exception e) {
            // ignored, no process name available
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        return null;
    }

    public static String formatDate(long timeStampMs, String format) {
        Date date = new Date(timeStampMs);
        // Uses a new SimpleDateFormat per call in the default locale; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static long parseDateMillis(String date) {
        Date gtm;
        try {
            // Parses "yyyy/MM/dd" in the default time zone. Unparseable input is logged and
            // replaced by the current time instead of throwing.
            gtm = new SimpleDateFormat("yyyy/MM/dd").parse(date);
        } catch (ParseException ex) {
            gtm = new Date();
            logStepError("Exception: " + ex.getMessage());
        }
        return gtm.getTime();
    }

    public static String getDateOffsetMd(int dayOffset) {
        // The month is not zero-padded but the day is. dayOffset may be negative, and Calendar.add
        // rolls across month and year boundaries.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, dayOffset);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String result = Integer.toString(month);
        return day < 10 ? result + "/0" + day : result + "/" + day;
    }

    public static String getDateOffsetYmd(int dayOffset) {
        // Produces year/month/day in the device time zone, with month and day zero-padded to two
        // digits.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, dayOffset);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String result = Integer.toString(year);
        if (month < 10) {
            result = result + "/0" + month;
        } else {
            result = result + "/" + month;
        }

        if (day < 10) {
            result = result + "/0" + day;
        } else {
            result = result + "/" + day;
        }

        return result;
    }


    public static String getDateOffsetChinese(int dayOffset) {
        // Uses the same fields and padding as getDateOffsetYmd, joined with the Chinese year,
        // month and day characters.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, dayOffset);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String result = Integer.toString(year);
        if (month < 10) {
            result = result + "年0" + month;
        } else {
            result = result + "年" + month;
        }

        if (day < 10) {
            result = result + "月0" + day;
        } else {
            result = result + "月" + day;
        }

        result = result + "日";
        return result;
    }

    public static int estimateSteps(float speedKmh, int activityLevel) {
        // A non-positive speed is replaced by 60. Level 2 uses a factor of 1.0 and any other level
        // 1.1, and the result is rounded to the nearest hundred. Example: speed 5 at level 1 gives
        // 5*30*1.1/100 = 1.65, rounded to 2, returning 200; speed 0 at level 2 gives 1800.
        float speed = speedKmh <= 0 ? 60.0f : speedKmh;
        float steps = speed * 30.0f * (activityLevel == 2 ? 1.0f : 1.1f) / 100.0f;
        return Math.round(steps) * 100;
    }

    public static int parseColor(String color) {
        // The input is uppercased before matching, so "#ffffff" hits the same case as "#FFFFFF".
        // Listed strings return precomputed ARGB ints, and anything else goes to Color.parseColor,
        // which throws IllegalArgumentException for unknown formats. A null color throws
        // NullPointerException.
        switch (color.toUpperCase(Locale.US)) {
            case "#000000":
                return -16777216;
            case "#0F172A":
                return -15788246;
            case "#0F766E":
                return -15763858;
            case "#1E293B":
                return -14800581;
            case "#20C997":
                return -14628457;
            case "#26A69A":
                return -14244198;
            case "#333333":
                return -13421773;
            case "#334155":
                return -13418155;
            case "#475569":
                return -12102295;
            case "#4CAF50":
                return -11751600;
            case "#4ECDC4":
                return -11612732;
            case "#5C6BC0":
                return -10720320;
            case "#64748B":
                return -10193781;
            case "#666666":
                return -10066330;
            case "#94A3B8":
                return -7035976;
            case "#999999":
                return -6710887;
            case "#CC000000":
                return -872415232;
            case "#CCCCCC":
                return -3355444;
            case "#DDDDDD":
                return -2236963;
            case "#E0E0E0":
                return -2039584;
            case "#E8E8E8":
                return -1513240;
            case "#F0F0F0":
                return -986896;
            case "#FF6B35":
                return -38091;
            case "#FF6B6B":
                return -38037;
            case "#FFA07A":
                return -24454;
            case "#FFB347":
                return -19641;
            case "#FFB74D":
                return -18611;
            case "#FFE66D":
                return -6547;
            case "#FFFFFF":
                return -1;
            case "#66FFFFFF":
                return 1728053247;
            case "#00FFFFFF":
                return 16777215;
            default:
                return Color.parseColor(color);
        }
    }

    /**
     * Maps English names case-insensitively, and a few Chinese names exactly, to one canonical
     * English key. Null, empty or whitespace-only input gives "Water"; an unrecognized name comes
     * back trimmed but otherwise unchanged.
     */
    public static String normalizeDrink(String raw) {
        if (raw == null) return "Water";
        String key = raw.trim();
        if (key.isEmpty()) return "Water";

        // Canonical keys (EN), tolerate common ZH strings as input.
        if ("Water".equalsIgnoreCase(key) || "plain water".equalsIgnoreCase(key) || "白水".equals(key) || "水".equals(key)) return "Water";
        if ("Tea".equalsIgnoreCase(key) || "茶".equals(key)) return "Tea";
        if ("Coffee".equalsIgnoreCase(key) || "咖啡".equals(key)) return "Coffee";
        if ("Milk".equalsIgnoreCase(key) || "牛奶".equals(key)) return "Milk";
        if ("Juice".equalsIgnoreCase(key) || "果汁".equals(key)) return "Juice";
        if ("Soda Water".equalsIgnoreCase(key) || "苏打水".equals(key)) return "Soda Water";
        if ("Yogurt".equalsIgnoreCase(key) || "酸奶".equals(key)) return "Yogurt";
        if ("Beer".equalsIgnoreCase(key) || "啤酒".equals(key)) return "Beer";
        if ("Sports Drink".equalsIgnoreCase(key) || "energy drink".equalsIgnoreCase(key) || "能量饮".equals(key)) return "Sports Drink";
        if ("Soy Milk".equalsIgnoreCase(key) || "豆浆".equals(key)) return "Soy Milk";
        if ("Milk Tea".equalsIgnoreCase(key) || "奶茶".equals(key)) return "Milk Tea";
        if ("Cola".equalsIgnoreCase(key) || "可乐".equals(key)) return "Cola";
        if ("Honey Water".equalsIgnoreCase(key) || "蜂蜜水".equals(key)) return "Honey Water";
        if ("Lemon Water".equalsIgnoreCase(key) || "柠檬水".equals(key)) return "Lemon Water";
        if ("Mineral Water".equalsIgnoreCase(key) || "矿泉水".equals(key)) return "Mineral Water";
        if ("Coconut Water".equalsIgnoreCase(key) || "椰子水".equals(key)) return "Coconut Water";
        if ("Soup".equalsIgnoreCase(key) || "汤".equals(key)) return "Soup";

        return key;
    }

    public static String getDrinkName(String raw) {
        // The switch is case-sensitive, which is why normalizeDrink runs first. Canonical keys map
        // to localized string resources, and an unknown drink is shown as its trimmed raw text.
        String key = normalizeDrink(raw);
        Context ctx = StepApplication.getInstance();
        switch (key) {
            case "Water":
                return ctx.getString(R.string.drink_water);
            case "Tea":
                return ctx.getString(R.string.drink_tea);
            case "Coffee":
                return ctx.getString(R.string.drink_coffee);
            case "Milk":
                return ctx.getString(R.string.drink_milk);
            case "Juice":
                return ctx.getString(R.string.drink_juice);
            case "Soda Water":
                return ctx.getString(R.string.drink_soda_water);
            case "Yogurt":
                return ctx.getString(R.string.drink_yogurt);
            case "Beer":
                return ctx.getString(R.string.drink_beer);
            case "Sports Drink":
                return ctx.getString(R.string.drink_sports);
            case "Soy Milk":
                return ctx.getString(R.string.drink_soy_milk);
            case "Milk Tea":
                return ctx.getString(R.string.drink_milk_tea);
            case "Cola":
                return ctx.getString(R.string.drink_cola);
            case "Honey Water":
                return ctx.getString(R.string.drink_honey_water);
            case "Lemon Water":
                return ctx.getString(R.string.drink_lemon_water);
            case "Mineral Water":
                return ctx.getString(R.string.drink_mineral_water);
            case "Coconut Water":
                return ctx.getString(R.string.drink_coconut_water);
            case "Soup":
                return ctx.getString(R.string.drink_soup);
            default:
                return key;
        }
    }

    public static String getAdTypeName(int typeNumber) {
        String typeString = "";
        // Known type numbers map to fixed labels; any other number, such as 4 or 6, returns the
        // empty string.
        switch (typeNumber) {
            case 8:
                typeString = "全屏视频";
                break;
            case 1:
                typeString = "Banner";
                break;
            case 7:
                typeString = "激励视频";
                break;
            case 2:
                typeString = "插屏";
                break;
            case 5:
                typeString = "Feed流";
                break;
            case 3:
                typeString = "开屏";
                break;
            case 9:
                typeString = "Draw";
                break;
            case 10:
                typeString = "插全屏";
                break;
            default:
                break;
        }
        return typeString;
    }

    /**
     * Warning-level counterpart of logErrorTrace, behind the same debugLogging check.
     */
    public static void debugWarn(String message, Throwable throwable) {
        if (debugLogging) {
            Log.w("JsBridge2", message, throwable);
            Log.w("JsBridge2", "Stacktrace: " + Log.getStackTraceString(throwable));
        }
    }

    public static Intent createSportIntent(Context context, int stepType) {
        // A type in mapTraceTypes and not in noMapTypes opens the map trace screen, but only if
        // the map SDK's MapView class can be loaded. Otherwise, and for all other types,
        // getRecordMode chooses the activity, and unknown modes go to CountStepsActivity. Every
        // intent carries the type under "STEP_TYPE".
        if (!SportTypes.noMapTypes.contains(stepType) && SportTypes.mapTraceTypes.contains(stepType)) {
            boolean hasBaiduMap = false;
            try {
                // Catching Throwable covers ClassNotFoundException as well as linkage errors when
                // the class is absent or cannot be loaded.
                Class.forName("com.baidu.mapapi.map.MapView");
                hasBaiduMap = true;
            } catch (Throwable e) {
                // Baidu map SDK not available
            }
            if (hasBaiduMap) {
                Intent intent = new Intent(context, SportBDMapTraceActivity.class);
                intent.putExtra("STEP_TYPE", stepType);
                return intent;
            }
        }
        Class<?> activityClass;
        switch (SportTypes.getRecordMode(stepType)) {
            case 2:
                activityClass = TimeSportActivity.class;
                break;
            case 3:
                activityClass = SetSportActivity.class;
                break;
            case 4:
                activityClass = DistanceSportActivity.class;
                break;
            case 5:
                activityClass = AddSportRecordActivity.class;
                break;
            default:
                activityClass = CountStepsActivity.class;
                break;
        }
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("STEP_TYPE", stepType);
        return intent;
    }

    public static final void throwOnFailure(Object result) {
        // Rethrows the failure's stored exception unchanged, whether it is checked or not; success
        // values, null included, pass without effect.
        if (result instanceof Result.Failure) {
            throw sneakyThrow(((Result.Failure) result).exception);
        }
    }

    /**
     * Each argument is replaced by its String form in place, so the caller's array is modified. A
     * toString that throws is logged and replaced by a marker giving the class, identity hash and
     * exception type. Placeholders without an argument stay as a literal "%s", and surplus
     * arguments are appended in brackets: ("x=%s", 1, 2) gives "x=1 [2]" and ("%s of %s", 1) gives
     * "1 of %s".
     */
    public static String lenientFormat(String template, Object... args) {
        for (int i = 0; i < args.length; ++i) {
            Object arg = args[i];
            String strArg;
            if (arg != null) {
                try {
                    strArg = arg.toString();
                } catch (Exception e) {
                    String objectToString =
                            arg.getClass().getName()
                                    + '@'
                                    + Integer.toHexString(
                                    System.identityHashCode(arg));
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    logger.log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e);
                    strArg =
                            "<"
                                    + objectToString
                                    + " threw "
                                    + e.getClass().getName()
                                    + ">";
                }
            } else {
                strArg = "null";
            }

            args[i] = strArg;
        }

        // The initial capacity is only a guess: the template length plus 16 characters per
        // argument.
        StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
        int templateStart = 0;

        int argIndex;
        for (argIndex = 0; argIndex < args.length; ++argIndex) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }

            builder.append(template, templateStart, placeholderStart);
            builder.append(args[argIndex]);
            templateStart = placeholderStart + 2;
        }

        builder.append(template, templateStart, template.length());
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex++]);

            while (argIndex < args.length) {
                builder.append(", ");
                builder.append(args[argIndex++]);
            }

            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * Returns null for empty input or on any failure, such as bad Base64, a wrong key length or
     * bad padding. The key's bytes come from the platform default charset and must be 16, 24 or 32
     * bytes long for AES; the plain text is decoded with the default charset too.
     */
    public static String decryptAes(String data, String key) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        try {
            byte[] decodedBytes = Base64.decode(data, Base64.DEFAULT);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes children depth-first before the directory itself. delete results are ignored, so a
     * directory whose children cannot all be removed stays in place without any error. When
     * listFiles returns null, the method goes straight to deleting the directory.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    deleteRecursively(child);
                }
            }
            file.delete();
        } else {
            file.delete();
        }
    }

    /**
     * Throws unless SdkConfig.initialized is set and the call is off the main thread, and the
     * whole lookup is serialized on the shared client object. When no service is bound yet, it
     * binds the identity service and waits on client.lock for at most 3 seconds; the wait ends
     * early only if something notifies that lock. A failed bind, a timeout or a RemoteException
     * all give an empty string.
     */
    public static String getOpenId(Context context) {
        if (!SdkConfig.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        OpenIdClient client = OpenIdClient.Holder.INSTANCE;
        Context applicationContext = context.getApplicationContext();
        String openId;
        synchronized (client) {
            // The main-thread check happens inside the lock, so a main-thread caller may block on
            // the monitor before failing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot run on MainThread");
            }
            if (client.idService == null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                if (applicationContext.bindService(intent, client.serviceConnection, Context.BIND_AUTO_CREATE)) {
                    // Wait up to 3 seconds for the service connection to be established.
                    synchronized (client.lock) {
                        try {
                            client.lock.wait(3000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // idService is read again after the wait. If binding failed or the connection did
                // not arrive in time, "" is returned, and the next call tries to bind again.
                if (client.idService == null) {
                    openId = "";
                } else {
                    try {
                        openId = client.fetchOpenId(applicationContext);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        openId = "";
                    }
                }
            } else {
                try {
                    openId = client.fetchOpenId(applicationContext);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    openId = "";
                }
            }
        }
        return openId;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the unchecked cast never fails and the original throwable
        // propagates as is. The RuntimeException return type exists only so callers can write
        // throw sneakyThrow(e).
        throw (T) thrown;
    }
}
