/*
 * Supplies a Retrofit from NetworkModule.createDefaultRetrofit, which takes no inputs from the
 * graph.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ContextProvider implements Factory<Retrofit> {
    private final NetworkModule module;

    public ContextProvider(NetworkModule network) {
        this.module = network;
    }

    public static Factory<Retrofit> create(NetworkModule network) {
        return new ContextProvider(network);
    }

    @Override
    public Retrofit get() {
        // The module is called again on each get; nothing is kept.
        Retrofit retrofit = module.createDefaultRetrofit();
        // A null result throws NullPointerException with this message.
        Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
        return retrofit;
    }
}
