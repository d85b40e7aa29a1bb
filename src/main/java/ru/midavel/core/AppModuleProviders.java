/*
 * Supplies three plain defaults: a constant false flag, a new empty LogStore on each call, and an
 * environment chosen by ApiConfig.Environment.fromCode from the version code a VersionStore holds.
 */
package ru.midavel.core;

import ru.midavel.data2.LogStore;
import ru.midavel.format.ApiConfig;
import ru.midavel.settings.VersionStore;

public class AppModuleProviders {
    public Boolean getDefaultFlag() {
        return false;
    }

    public LogStore createCache() {
        return new LogStore();
    }

    public ApiConfig.Environment createHolder(VersionStore cache) {
        return ApiConfig.Environment.fromCode(cache.getVersion());
    }
}
