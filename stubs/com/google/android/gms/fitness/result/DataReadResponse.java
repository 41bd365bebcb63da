// Stand-in for play-services-fitness (not served here):
// com.google.android.gms.fitness.result.DataReadResponse, the answer to a History read: one Bucket per
// time bucket.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataReadResponse {
    private final List<Bucket> buckets;

    public DataReadResponse(List<Bucket> buckets) {
        this.buckets = Collections.unmodifiableList(new ArrayList<>(buckets));
    }

    public List<Bucket> getBuckets() {
        return this.buckets;
    }
}
