/*
 * Passes strings at least minLength long; with 3, "ab" fails and "abc" passes.
 */
package ru.midavel.util.predicate;

public class MinLengthPredicate extends Predicate<String> {
    private int minLength;

    public MinLengthPredicate(int minLength) {
        this.minLength = minLength;
    }

    @Override
    protected boolean matches(String object) {
        return object.length() >= minLength;
    }
}
