/*
 * Four lookup tables, each indexed by an ApiConfig.Environment constant's ordinal and giving that
 * constant a 1-based case number. PRODUCTION gets 1, STAGE 2, THOR 3, HULK 4, FURY 5 and VENOM 6.
 * All four tables hold identical values. Looking up by ordinal lets a switch work on small fixed
 * numbers, and any constant not listed reads 0, the int default.
 */
package ru.midavel.auth.env;

import ru.midavel.format.ApiConfig;

public final class EnvSwitchMappings {
    /**
     * Sized from values().length, so every constant's ordinal is a valid index.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ApiConfig.Environment.values().length];
    /**
     * A blank final, assigned exactly once in the static block below.
     */
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        $EnumSwitchMapping$0[ApiConfig.Environment.PRODUCTION.ordinal()] = 1;
        $EnumSwitchMapping$0[ApiConfig.Environment.STAGE.ordinal()] = 2;
        $EnumSwitchMapping$0[ApiConfig.Environment.THOR.ordinal()] = 3;
        $EnumSwitchMapping$0[ApiConfig.Environment.HULK.ordinal()] = 4;
        $EnumSwitchMapping$0[ApiConfig.Environment.FURY.ordinal()] = 5;
        $EnumSwitchMapping$0[ApiConfig.Environment.VENOM.ordinal()] = 6;
        $EnumSwitchMapping$1 = new int[ApiConfig.Environment.values().length];
        $EnumSwitchMapping$1[ApiConfig.Environment.PRODUCTION.ordinal()] = 1;
        $EnumSwitchMapping$1[ApiConfig.Environment.STAGE.ordinal()] = 2;
        $EnumSwitchMapping$1[ApiConfig.Environment.THOR.ordinal()] = 3;
        $EnumSwitchMapping$1[ApiConfig.Environment.HULK.ordinal()] = 4;
        $EnumSwitchMapping$1[ApiConfig.Environment.FURY.ordinal()] = 5;
        $EnumSwitchMapping$1[ApiConfig.Environment.VENOM.ordinal()] = 6;
        $EnumSwitchMapping$2 = new int[ApiConfig.Environment.values().length];
        $EnumSwitchMapping$2[ApiConfig.Environment.PRODUCTION.ordinal()] = 1;
        $EnumSwitchMapping$2[ApiConfig.Environment.STAGE.ordinal()] = 2;
        $EnumSwitchMapping$2[ApiConfig.Environment.THOR.ordinal()] = 3;
        $EnumSwitchMapping$2[ApiConfig.Environment.HULK.ordinal()] = 4;
        $EnumSwitchMapping$2[ApiConfig.Environment.FURY.ordinal()] = 5;
        $EnumSwitchMapping$2[ApiConfig.Environment.VENOM.ordinal()] = 6;
        $EnumSwitchMapping$3 = new int[ApiConfig.Environment.values().length];
        $EnumSwitchMapping$3[ApiConfig.Environment.PRODUCTION.ordinal()] = 1;
        $EnumSwitchMapping$3[ApiConfig.Environment.STAGE.ordinal()] = 2;
        $EnumSwitchMapping$3[ApiConfig.Environment.THOR.ordinal()] = 3;
        $EnumSwitchMapping$3[ApiConfig.Environment.HULK.ordinal()] = 4;
        $EnumSwitchMapping$3[ApiConfig.Environment.FURY.ordinal()] = 5;
        $EnumSwitchMapping$3[ApiConfig.Environment.VENOM.ordinal()] = 6;
    }
}
