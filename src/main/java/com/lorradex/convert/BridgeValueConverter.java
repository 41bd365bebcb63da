/*
 * Converts values between the client side (j$ Function, SparseArray, plain maps and lists) and the
 * bridge side (Bridge, ValueSet, Result, EventListener), in both directions. toBridgeValue,
 * toValueSet and toBridgeMap go toward the bridge: putValue is called for each entry, and nested
 * SparseArrays come back through toValueSet. toClientValue and toClientMap go the other way and
 * wrap bridge objects in adapters. Class tokens are swapped along the way, Function.class with
 * Bridge.class and SparseArray.class with ValueSet.class. Results travel as a SparseArray under
 * fixed keys, handled by toResult and toSparseArray. Every method is static and no state is
 * shared.
 */
package com.lorradex.convert;

import android.util.SparseArray;

import androidx.activity.result.a;

import com.lorradex.adapter.BridgeAdapter;
import com.lorradex.adapter.EventListenerAdapter;
import com.lorradex.adapter.FunctionAdapter;
import com.lorradex.adapter.SupplierAwareFunction;
import com.lorradex.adapter.ValueSetAdapter;
import com.lorradex.sparse.NestedSparseArray;
import com.lorradex.values.ResultBuilder;
import com.lorradex.values.ValueSetBuilder;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

import j$.util.Map$_EL;
import j$.util.function.BiConsumer;
import j$.util.function.Function;
import j$.util.function.LongSupplier;
import j$.util.function.Supplier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeValueConverter {

    /**
     * Builds a new HashMap one level deep. Only direct values are wrapped, so a map or list held
     * as a value is copied into the result unchanged. The argument must be a Map or the cast
     * throws ClassCastException.
     */
    public static Object toClientMap(Object value) {
        Map<?, ?> m = (Map<?, ?>) value;
        final Map<Object, Object> res = new HashMap<>();
        Map$_EL.forEach(m, new BiConsumer<Object, Object>() {
            @Override
            public void accept(Object k, Object value) {
                if (value instanceof Bridge) {
                    res.put(k, new BridgeAdapter((Bridge) value));
                } else if (value instanceof ValueSet) {
                    res.put(k, new ValueSetAdapter((ValueSet) value));
                } else if (value instanceof EventListener) {
                    res.put(k, new EventListenerAdapter((EventListener) value));
                } else if (value == Bridge.class) {
                    // A class value is treated as a type descriptor, so it is swapped for the
                    // matching client-side type rather than wrapped.
                    res.put(k, Function.class);
                } else if (value == ValueSet.class) {
                    res.put(k, SparseArray.class);
                } else {
                    res.put(k, value);
                }
            }
        });
        return res;
    }

    /**
     * Mirror of toClientMap for the bridge direction. SparseArray values recurse through
     * toValueSet. Lists and nested maps are passed through untouched here, unlike in putValue.
     */
    public static Object toBridgeMap(Object value) {
        final Map<?, ?> m = (Map<?, ?>) value;
        final Map<Object, Object> res = new HashMap<>();
        Map$_EL.forEach(m, new BiConsumer<Object, Object>() {
            @Override
            public void accept(Object k, Object value) {
                if (value instanceof Function) {
                    //noinspection RedundantCast
                    if (value instanceof LongSupplier && ((LongSupplier)
                            value).getAsLong() == -99999981L) {
                        res.put(k, new SupplierAwareFunction((Function<SparseArray<Object>, Object>) value));
                    } else {
                        res.put(k, new FunctionAdapter((Function<SparseArray<Object>, Object>) value));
                    }
                } else if (value instanceof SparseArray) {
                    res.put(k, toValueSet((SparseArray<Object>) value));
                } else if (value == Function.class) {
                    res.put(k, Bridge.class);
                } else if (value == SparseArray.class) {
                    res.put(k, ValueSet.class);
                } else {
                    res.put(k, value);
                }
            }
        });
        return res;
    }

    /**
     * A null input gives a null Result. The array is first wrapped in a ValueSet so the typed
     * readers can be used, and the nested values array goes through toValueSet, which turns null
     * into null.
     */
    public static Result toResult(SparseArray<Object> m) {
        Result res = null;
        if (m != null) {
            ValueSet vs = ValueSetBuilder.from(m).build();
            // -999900 code, -999901 message, -999903 success, -999902 values
            res = ResultBuilder.create()
                    .code(vs.intValue(-999900))
                    .message(vs.stringValue(-999901))
                    .success(vs.booleanValue(-999903))
                    .values(toValueSet(vs.objectValue(-999902, SparseArray.class)))
                    .build();
        }
        return res;
    }

    /**
     * A null array gives null, never an empty ValueSet. Entries are read in index order by key.
     */
    public static ValueSet toValueSet(SparseArray<Object> m) {
        ValueSet vs = null;
        if (m != null) {

            ValueSetBuilder builder = ValueSetBuilder.create();
            for (int i = 0; i < m.size(); i++) {
                int key = m.keyAt(i);
                Object value = m.get(key);
                putValue(builder, key, value);
            }

            // Entries of a NestedSparseArray's nested array are put after the top-level ones, so
            // for a key present in both, the nested value is put last.
            if (m instanceof NestedSparseArray) {
                SparseArray<Object> nested = ((NestedSparseArray) m).getNested();
                if (nested != null && nested.size() > 0) {
                    for (int i = 0; i < nested.size(); i++) {
                        int key = nested.keyAt(i);
                        Object value = nested.get(key);
                        putValue(builder, key, value);
                    }
                }
            }

            vs = builder.build();
        }
        return vs;
    }

    /**
     * The branch order matters. A value that is both a Function and a Supplier takes the function
     * branch, and a ValueSet that is also a Supplier is stored as is.
     */
    private static void putValue(ValueSetBuilder builder, int key, Object value) {
        boolean function = value instanceof Function;
        if (function) {
            //noinspection RedundantCast
            if (value instanceof LongSupplier
                    && ((LongSupplier) value).getAsLong() == -99999981L) {
                builder.put(key, new SupplierAwareFunction((Function<SparseArray<Object>, Object>) value));
            } else {
                builder.put(key, new FunctionAdapter((Function<SparseArray<Object>, Object>) value));
            }
        } else if (value instanceof SparseArray) {
            // key -99999979 holds a result rather than a plain value set
            if (key == -99999979) {
                builder.put(key, toResult((SparseArray<Object>) value));
            } else {
                builder.put(key, toValueSet((SparseArray<Object>) value));
            }
        } else if (value instanceof Supplier && !function && !(value instanceof ValueSet)) {
            // The wrapped supplier converts lazily. Each get call fetches a fresh value and runs
            // it through toBridgeValue, so nothing is cached.
            builder.put(key, new Supplier<Object>() {
                @Override
                public Object get() {
                    return toBridgeValue(((Supplier<?>) value).get());
                }
            });
        } else if (value instanceof List && !((List<?>) value).isEmpty()
                && ((List<?>) value).get(0) instanceof Function) {
            List<FunctionAdapter> it = new ArrayList<>();
            for (Object o : (List<?>) value) {
                it.add(new FunctionAdapter((Function<SparseArray<Object>, Object>) o));
            }
            builder.put(key, it);
        } else if (value instanceof Map) {
            builder.put(key, toBridgeMap(value));
        } else {
            builder.put(key, value);
        }
    }

    /**
     * This is a narrower version of putValue's rules. It has no LongSupplier marker check, no
     * Supplier wrapping and no result key. For example, a SparseArray {1: "x"} becomes a ValueSet
     * mapping 1 to "x", and Function.class becomes Bridge.class.
     */
    public static Object toBridgeValue(Object rawValue) {
        Object res;
        if (rawValue instanceof Function) {
            res = new FunctionAdapter((Function<SparseArray<Object>, Object>) rawValue);
        } else if (rawValue instanceof SparseArray) {
            SparseArray<Object> it = (SparseArray<Object>) rawValue;
            res = toValueSet(it);
        } else if (rawValue instanceof List && !((List<?>) rawValue).isEmpty()
                && ((List<?>) rawValue).get(0) instanceof Function) {
            List<FunctionAdapter> it = new ArrayList<>();
            for (Object o : (List<?>) rawValue) {
                it.add(new FunctionAdapter((Function<SparseArray<Object>, Object>) o));
            }
            res = it;
        } else if (rawValue instanceof Map) {
            res = toBridgeMap(rawValue);
        } else if (rawValue == Function.class) {
            res = Bridge.class;
        } else if (rawValue == SparseArray.class) {
            res = ValueSet.class;
        } else {
            res = rawValue;
        }
        return res;
    }

    public static SparseArray<Object> applyFunction(Function<SparseArray<Object>, Object> supplier) {
        // This method never returns null. A null function, or a result that is not a SparseArray
        // (null included), yields a new empty array.
        if (supplier == null) return new SparseArray<>();
        SparseArray<Object> req = new SparseArray<>();
        // The request array is passed to a.s together with these three keys and SparseArray.class
        // before the function sees it.
        a.s(-99999986, req, -99999987, -99999985, SparseArray.class);
        Object res = supplier.apply(req);
        return res instanceof SparseArray ? (SparseArray<Object>) res : new SparseArray<Object>();
    }

    /**
     * 桥数据  ->  客户端数据
     */
    public static Object toClientValue(Object rawData) {
        // A list counts as a Bridge list only when its first element is a Bridge. Every element is
        // then cast and wrapped in a BridgeAdapter, and an empty list is returned unchanged.
        Object res;
        if (rawData instanceof Bridge) {
            res = new BridgeAdapter((Bridge) rawData);
        } else if (rawData instanceof ValueSet) {
            res = new ValueSetAdapter((ValueSet) rawData);
        } else if (rawData instanceof List && !((List<?>) rawData).isEmpty()
                && ((List<?>) rawData).get(0) instanceof Bridge) {
            List<BridgeAdapter> it = new ArrayList<>();
            for (Object o : (List<?>) rawData) {
                it.add(new BridgeAdapter((Bridge) o));
            }
            res = it;
        } else if (rawData instanceof Map) {
            res = toClientMap(rawData);
        } else if (rawData == Bridge.class) {
            res = Function.class;
        } else if (rawData == ValueSet.class) {
            res = SparseArray.class;
        } else {
            res = rawData;
        }
        return res;
    }

    /**
     * Inverse of toResult, and null maps to null. The success flag is stored boxed, and the values
     * are wrapped in a ValueSetAdapter rather than copied into a SparseArray.
     */
    public static SparseArray<Object> toSparseArray(Result r) {
        SparseArray<Object> res = null;
        if (r != null) {
            res = new SparseArray<>();
            res.put(-999900, r.code());
            res.put(-999901, r.message());
            res.put(-999903, r.isSuccess());
            res.put(-999902, new ValueSetAdapter(r.values()));
        }
        return res;
    }

}
