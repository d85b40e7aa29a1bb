package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.midavel.api2.UserAgentInterceptor;

/**
 * Supplies a UserAgentInterceptor from NetworkModule.createHeadersInterceptor, which takes no
 * inputs from the graph.
 */
public final class SessionStoreProvider implements Factory<UserAgentInterceptor> {
    private final NetworkModule module;

    public SessionStoreProvider(NetworkModule network) {
        this.module = network;
    }

    public static Factory<UserAgentInterceptor> create(NetworkModule network) {
        return new SessionStoreProvider(network);
    }

    @Override
    public UserAgentInterceptor get() {
        // The module is called on each get, so no interceptor is kept here.
        UserAgentInterceptor interceptor = module.createHeadersInterceptor();
        // A null interceptor throws NullPointerException.
        Preconditions.checkNotNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
        return interceptor;
    }
}
