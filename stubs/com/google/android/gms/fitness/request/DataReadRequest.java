// Stand-in for play-services-fitness (not served here):
// com.google.android.gms.fitness.request.DataReadRequest, a History read: the aggregated data types,
// the time range and the bucketing. The Builder's checks are the ones the app's own code made before
// it built a request.
package com.google.android.gms.fitness.request;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {
    public static final int BUCKET_NONE = 0;
    public static final int BUCKET_BY_TIME = 1;

    private final List<DataType> aggregatedDataTypes;
    private final long startMillis;
    private final long endMillis;
    private final int bucketType;
    private final long bucketDurationMillis;

    private DataReadRequest(Builder builder) {
        this.aggregatedDataTypes = Collections.unmodifiableList(new ArrayList<>(builder.aggregatedDataTypes));
        this.startMillis = builder.startMillis;
        this.endMillis = builder.endMillis;
        this.bucketType = builder.bucketType;
        this.bucketDurationMillis = builder.bucketDurationMillis;
    }

    @Override
    public String toString() {
        return "DataReadRequest{" + this.aggregatedDataTypes + " " + this.startMillis + "-" + this.endMillis
                + (this.bucketType == BUCKET_BY_TIME ? " bucket " + this.bucketDurationMillis + "ms" : "") + "}";
    }

    public static final class Builder {
        private final List<DataType> aggregatedDataTypes = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private int bucketType = BUCKET_NONE;
        private long bucketDurationMillis;

        /** Reads inputType aggregated; outputType must be the type that inputType aggregates into. */
        public Builder aggregate(DataType inputType, DataType outputType) {
            Preconditions.checkNotNull(inputType, "Attempting to use a null data type");
            List<DataType> aggregates = DataType.getAggregatesForInput(inputType);
            if (aggregates.isEmpty()) {
                throw new IllegalArgumentException("Unsupported input data type specified for aggregation: " + inputType);
            }
            Preconditions.checkArgument(aggregates.contains(outputType), "Invalid output aggregate data type specified: %s -> %s", inputType, outputType);
            if (!this.aggregatedDataTypes.contains(inputType)) {
                this.aggregatedDataTypes.add(inputType);
            }
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            Preconditions.checkArgument(this.bucketType == BUCKET_NONE, "Bucketing strategy already set to %s", this.bucketType);
            Preconditions.checkArgument(duration > 0, "Must specify a valid minimum duration for a bucket: %s", duration);
            this.bucketType = BUCKET_BY_TIME;
            this.bucketDurationMillis = unit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            this.startMillis = unit.toMillis(start);
            this.endMillis = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            Preconditions.checkState(!this.aggregatedDataTypes.isEmpty(), "Must add at least one data source (aggregated or detailed)");
            Preconditions.checkState(this.startMillis > 0L, "Invalid start time: %s", this.startMillis);
            Preconditions.checkState(this.endMillis > 0L && this.endMillis > this.startMillis, "Invalid end time: %s", this.endMillis);
            Preconditions.checkState(this.bucketType != BUCKET_NONE, "Must specify a valid bucketing strategy while requesting aggregation");
            return new DataReadRequest(this);
        }
    }
}
