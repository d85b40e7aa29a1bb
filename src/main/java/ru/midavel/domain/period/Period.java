package ru.midavel.domain.period;

import ru.midavel.di.settings.SubscriptionPresenter.SubscriptionType;

/**
 * Subscription periods under the name the switch tables use.
 */
public final class Period {
    private Period() {
    }

    /**
     * The subscription type under the name the switch tables use; the constants are
     * SubscriptionType's own.
     */
    public static final class Unit {
        public static final SubscriptionType MONTH = SubscriptionType.MONTH;
        public static final SubscriptionType YEAR = SubscriptionType.YEAR;

        private Unit() {
        }

        public static SubscriptionType[] values() {
            return SubscriptionType.values();
        }
    }
}
