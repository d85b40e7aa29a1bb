/*
 * Emptiness checks where a null list or iterable counts as empty, just like one without elements.
 */
package ru.midavel.format;

import java.util.List;

public class CollectionUtils {
    public static boolean isEmpty(List list) {
        return list ==  null || list.isEmpty();
    }

    public static boolean isEmpty(Iterable iterable) {
        return iterable == null || !iterable.iterator().hasNext();
    }
}
