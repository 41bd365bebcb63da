// Stand-in for MPAndroidChart (not served here): the slices of a pie, with the gap between them.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    private float sliceSpaceDp;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setSliceSpace(float spaceDp) {
        this.sliceSpaceDp = Math.max(0f, Math.min(20f, spaceDp));
    }

    public float getSliceSpace() {
        return this.sliceSpaceDp;
    }
}
