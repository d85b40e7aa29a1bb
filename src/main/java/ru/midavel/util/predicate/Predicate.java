/*
 * Base for composable checks: subclasses implement matches, callers use test, and and() chains two
 * checks into an AndPredicate that needs both to pass.
 */
package ru.midavel.util.predicate;

import java.util.ArrayList;
import java.util.List;

public abstract class Predicate<T> {
    protected abstract boolean matches(T object);

    public boolean test(T object) {
        return matches(object);
    }

    public Predicate<T> and(Predicate<T> predicate2) {
        return new AndPredicate<T>(this, predicate2);
    }

    public static class AndPredicate<H> extends Predicate<H> {
        List<Predicate<H>> predicates = new ArrayList<>();

        private AndPredicate(Predicate<H> predicate1, Predicate<H> predicate2) {
            predicates.add(predicate1);
            predicates.add(predicate2);
        }

        @Override
        protected boolean matches(H object) {
            // Checks run in insertion order and stop at the first failure, so a.and(b) never runs
            // b when a fails; a.and(b).and(c) nests one AndPredicate inside another.
            for (Predicate<H> predicate:  predicates) {
                if (!predicate.matches(object)) {
                    return false;
                }
            }
            return true;
        }
    }
}
