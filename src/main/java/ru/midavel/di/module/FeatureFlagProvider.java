/*
 * Supplies an ApiConfig chosen by NetworkModule.selectApiConfig from a Boolean that the injected
 * provider resolves.
 */
package ru.midavel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.format.ApiConfig;

public final class FeatureFlagProvider implements Factory<ApiConfig> {
    private final NetworkModule module;
    /**
     * Read on each get call, not once at construction.
     */
    private final Provider<Boolean> enabled;

    public FeatureFlagProvider(NetworkModule network, Provider<Boolean> flag) {
        this.module = network;
        this.enabled = flag;
    }

    public static Factory<ApiConfig> create(NetworkModule network, Provider<Boolean> flag) {
        return new FeatureFlagProvider(network, flag);
    }

    @Override
    public ApiConfig get() {
        // The flag is resolved at the moment of the call, so the chosen config follows whatever
        // the Boolean provider returns then.
        ApiConfig config = module.selectApiConfig(enabled.get());
        // A null config throws NullPointerException.
        Preconditions.checkNotNull(config, "Cannot return null from a non-@Nullable @Provides method");
        return config;
    }
}
