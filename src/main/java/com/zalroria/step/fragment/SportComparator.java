/*
 * Sorts sport items by where their category appears in SPORT_TITLE_IDS, then by name using a
 * Chinese-locale Collator rather than plain character order.
 */
package com.zalroria.step.fragment;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders the whole sport list by section (the order of AllSportsFragment.SPORT_TITLE_IDS, sports of
 * other sections last), then by name.
 */
public final class SportComparator implements Comparator<AllSportsFragment.SportItem> {
    public final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(AllSportsFragment.SportItem a, AllSportsFragment.SportItem b) {
        // A category missing from the array maps to titles.length, one past the last section. With
        // 5 titles it gets 5, so such sports sort after every known section.
        int sectionA = sectionIndex(a.category);
        int sectionB = sectionIndex(b.category);
        if (sectionA != sectionB) {
            return Integer.compare(sectionA, sectionB);
        }
        // Null names compare as empty strings, which puts them first within their section.
        return this.collator.compare(a.name == null ? "" : a.name, b.name == null ? "" : b.name);
    }

    public static int sectionIndex(int titleRes) {
        int[] titles = AllSportsFragment.SPORT_TITLE_IDS;
        for (int i = 0; i < titles.length; i++) {
            if (titles[i] == titleRes) {
                return i;
            }
        }
        return titles.length;
    }
}
