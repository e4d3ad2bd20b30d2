/*
 * Holds resource ids with type byte 0x09 as compile-time int constants, each 0x7F090000
 * (2131296256) plus the entry index in the low 16 bits of its name. Entries 0x00 through 0x25 each
 * appear once, 38 in all, in no numeric order.
 */
package com.solsatra.android.ANMP.GloftMFHM;

/** Resource ids of resource type 0x09. */
public final class ResourceIdsType9 {
    /**
     * Entry 0x1F is 2131296256 + 31 = 2131296287.
     */
    public static final int ID_7F09001F = 2131296287;
    public static final int ID_7F09001C = 2131296284;
    public static final int ID_7F090020 = 2131296288;
    public static final int ID_7F090022 = 2131296290;
    public static final int ID_7F090023 = 2131296291;
    public static final int ID_7F090021 = 2131296289;
    public static final int ID_7F09000D = 2131296269;
    public static final int ID_7F090010 = 2131296272;
    public static final int ID_7F090011 = 2131296273;
    public static final int ID_7F090012 = 2131296274;
    public static final int ID_7F09000F = 2131296271;
    public static final int ID_7F09000E = 2131296270;
    public static final int ID_7F090008 = 2131296264;
    public static final int ID_7F090007 = 2131296263;
    public static final int ID_7F090004 = 2131296260;
    public static final int ID_7F090005 = 2131296261;
    public static final int ID_7F090006 = 2131296262;
    public static final int ID_7F090009 = 2131296265;
    public static final int ID_7F090001 = 2131296257;
    /**
     * Entry 0x00 equals the base 2131296256 and is the smallest value.
     */
    public static final int ID_7F090000 = 2131296256;
    public static final int ID_7F09000C = 2131296268;
    public static final int ID_7F09000B = 2131296267;
    public static final int ID_7F09000A = 2131296266;
    public static final int ID_7F090003 = 2131296259;
    public static final int ID_7F090002 = 2131296258;
    public static final int ID_7F090013 = 2131296275;
    public static final int ID_7F090019 = 2131296281;
    public static final int ID_7F090016 = 2131296278;
    public static final int ID_7F090017 = 2131296279;
    public static final int ID_7F090018 = 2131296280;
    public static final int ID_7F090015 = 2131296277;
    public static final int ID_7F090014 = 2131296276;
    public static final int ID_7F090025 = 2131296293;
    public static final int ID_7F090024 = 2131296292;
    public static final int ID_7F09001A = 2131296282;
    public static final int ID_7F09001B = 2131296283;
    public static final int ID_7F09001D = 2131296285;
    /**
     * Entry 0x1E is 2131296256 + 30 = 2131296286. The largest value is entry 0x25, 2131296293,
     * declared a few lines above.
     */
    public static final int ID_7F09001E = 2131296286;
}
