/*
 * Resolves a descriptor to a callable function. A Function is returned cast as is, and anything
 * else, null included, yields DefaultFunctions.FALLBACK.
 */
package com.lorradex.provider;

import android.util.SparseArray;

import com.lorradex.values.DefaultFunctions;

import j$.util.function.Function;

public class FunctionResolver {

    public static Function<SparseArray<Object>, Object> asFunction(Object descriptor) {
        if (descriptor instanceof Function) {
            return (Function<SparseArray<Object>, Object>) descriptor;
        }
        return DefaultFunctions.FALLBACK;
    }

}
