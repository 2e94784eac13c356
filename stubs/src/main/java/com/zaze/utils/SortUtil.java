// Stand-in for the maker's util library class com.zaze.utils.SortUtil; only the members this project calls.
package com.zaze.utils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortUtil {

    /** Sorts the list in place by the value of the named getter; order is "asc" or "desc". */
    public static <T> void sortList(List<T> list, final String getterName, final String order) {
        if (list == null || list.size() < 2) {
            return;
        }
        final boolean desc = "desc".equalsIgnoreCase(order);
        Collections.sort(list, new Comparator<T>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public int compare(T a, T b) {
                Comparable va = (Comparable) value(a, getterName);
                Comparable vb = (Comparable) value(b, getterName);
                int result;
                if (va == null || vb == null) {
                    result = va == vb ? 0 : (va == null ? -1 : 1);
                } else {
                    result = va.compareTo(vb);
                }
                return desc ? -result : result;
            }
        });
    }

    private static Object value(Object obj, String getterName) {
        try {
            Method method = obj.getClass().getMethod(getterName);
            return method.invoke(obj);
        } catch (Exception e) {
            throw new IllegalArgumentException(getterName, e);
        }
    }
}
