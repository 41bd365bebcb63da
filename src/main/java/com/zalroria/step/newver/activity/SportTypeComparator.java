/*
 * Orders SportType entries by description and, when descriptions are equal, by name, using String
 * natural order for both.
 */
package com.zalroria.step.newver.activity;

import java.util.Comparator;

/**
 * 列表的运动数据进行排序
 */
public final class SportTypeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        SportTypeSelectorActivity.SportType s1 =
                (SportTypeSelectorActivity.SportType) o1;
        SportTypeSelectorActivity.SportType s2 =
                (SportTypeSelectorActivity.SportType) o2;
        // For example, descriptions "A" and "B" put "A" first whatever the names; two "A" entries
        // fall back to comparing names.
        if (!s1.description.equals(s2.description)) {
            // 根据描述排序
            return s1.description.compareTo(s2.description);
        } else {
            // 根据名字排序
            return s1.name.compareTo(s2.name);
        }
    }
}
