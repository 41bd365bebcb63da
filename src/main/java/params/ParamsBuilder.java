/*
 * Wraps a SparseArray the caller supplies. add puts each value and returns the builder for
 * chaining. build passes the same array into Params, so values added later also show through
 * sparseArray.
 */
package params;

import android.util.SparseArray;

/**
 * Builds the SparseArray of numbered arguments that the ad SDK's extra functions take.
 */
public final class ParamsBuilder {
    public final SparseArray<Object> values;

    public ParamsBuilder(SparseArray<Object> values) {
        this.values = values;
    }

    /**
     * A repeated key replaces the earlier value, as SparseArray.put does.
     */
    public ParamsBuilder add(int key, Object value) {
        this.values.put(key, value);
        return this;
    }

    public Params build() {
        return new Params(this.values);
    }

    public static final class Params {
        private final SparseArray<Object> values;

        Params(SparseArray<Object> values) {
            this.values = values;
        }

        public SparseArray<Object> sparseArray() {
            return this.values;
        }
    }
}
