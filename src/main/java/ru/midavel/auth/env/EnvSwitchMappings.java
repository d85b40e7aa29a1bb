package ru.midavel.auth.env;

import ru.midavel.data.format.EnvironmentSettings;

/**
 * Each table maps an Environment ordinal to a case number from 1 to 6; any constant not listed
 * keeps 0, which matches none of them.
 */
public final class EnvSwitchMappings {
    /**
     * Sized from values().length, so a newly added constant gets a 0 slot until it is listed in
     * every table.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[EnvironmentSettings.Environment.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        $EnumSwitchMapping$0[EnvironmentSettings.Environment.PRODUCTION.ordinal()] = 1;
        $EnumSwitchMapping$0[EnvironmentSettings.Environment.STAGE.ordinal()] = 2;
        $EnumSwitchMapping$0[EnvironmentSettings.Environment.THOR.ordinal()] = 3;
        $EnumSwitchMapping$0[EnvironmentSettings.Environment.HULK.ordinal()] = 4;
        $EnumSwitchMapping$0[EnvironmentSettings.Environment.FURY.ordinal()] = 5;
        $EnumSwitchMapping$0[EnvironmentSettings.Environment.VENOM.ordinal()] = 6;
        // Uses the same numbering as the first table; change all four together.
        $EnumSwitchMapping$1 = new int[EnvironmentSettings.Environment.values().length];
        $EnumSwitchMapping$1[EnvironmentSettings.Environment.PRODUCTION.ordinal()] = 1;
        $EnumSwitchMapping$1[EnvironmentSettings.Environment.STAGE.ordinal()] = 2;
        $EnumSwitchMapping$1[EnvironmentSettings.Environment.THOR.ordinal()] = 3;
        $EnumSwitchMapping$1[EnvironmentSettings.Environment.HULK.ordinal()] = 4;
        $EnumSwitchMapping$1[EnvironmentSettings.Environment.FURY.ordinal()] = 5;
        $EnumSwitchMapping$1[EnvironmentSettings.Environment.VENOM.ordinal()] = 6;
        $EnumSwitchMapping$2 = new int[EnvironmentSettings.Environment.values().length];
        $EnumSwitchMapping$2[EnvironmentSettings.Environment.PRODUCTION.ordinal()] = 1;
        $EnumSwitchMapping$2[EnvironmentSettings.Environment.STAGE.ordinal()] = 2;
        $EnumSwitchMapping$2[EnvironmentSettings.Environment.THOR.ordinal()] = 3;
        $EnumSwitchMapping$2[EnvironmentSettings.Environment.HULK.ordinal()] = 4;
        $EnumSwitchMapping$2[EnvironmentSettings.Environment.FURY.ordinal()] = 5;
        $EnumSwitchMapping$2[EnvironmentSettings.Environment.VENOM.ordinal()] = 6;
        $EnumSwitchMapping$3 = new int[EnvironmentSettings.Environment.values().length];
        $EnumSwitchMapping$3[EnvironmentSettings.Environment.PRODUCTION.ordinal()] = 1;
        $EnumSwitchMapping$3[EnvironmentSettings.Environment.STAGE.ordinal()] = 2;
        $EnumSwitchMapping$3[EnvironmentSettings.Environment.THOR.ordinal()] = 3;
        $EnumSwitchMapping$3[EnvironmentSettings.Environment.HULK.ordinal()] = 4;
        $EnumSwitchMapping$3[EnvironmentSettings.Environment.FURY.ordinal()] = 5;
        $EnumSwitchMapping$3[EnvironmentSettings.Environment.VENOM.ordinal()] = 6;
    }
}
