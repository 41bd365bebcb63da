/*
 * Orders Scope objects by calling compareTo on their b fields; passing anything other than a Scope
 * throws ClassCastException at the cast.
 */
package app.scope;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/**
 * Scope比较器
 */
public final class ScopeComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Scope firstScope = (Scope)first;
        Scope secondScope = (Scope)second;
        return firstScope.b.compareTo(secondScope.b);
    }
}
