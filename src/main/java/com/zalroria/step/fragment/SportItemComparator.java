/*
 * Sorts sports by their names under a collator for the China locale and breaks ties between equal
 * names by comparing sportId numerically.
 */
package com.zalroria.step.fragment;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders the sports inside one section by name, then by id.
 */
public final class SportItemComparator implements Comparator<AllSportsFragment.SportItem> {
    public final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(AllSportsFragment.SportItem a, AllSportsFragment.SportItem b) {
        // A null name counts as the empty string, so unnamed sports sort before named ones instead
        // of failing the comparison.
        int byName = this.collator.compare(a.name == null ? "" : a.name, b.name == null ? "" : b.name);
        if (byName != 0) {
            return byName;
        }
        return Integer.compare(a.sportId, b.sportId);
    }
}
