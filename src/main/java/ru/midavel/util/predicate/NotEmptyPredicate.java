/*
 * Passes a string when TextUtils.isEmpty reports it as not empty.
 */
package ru.midavel.util.predicate;

import ru.midavel.format.TextUtils;

public class NotEmptyPredicate extends Predicate<String> {
    @Override
    protected boolean matches(String object) {
        return !TextUtils.isEmpty(object);
    }
}
