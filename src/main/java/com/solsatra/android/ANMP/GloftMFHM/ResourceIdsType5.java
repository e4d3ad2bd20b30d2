/*
 * Holds resource ids with type byte 0x05 as compile-time int constants, each the base 0x7F050000
 * (2131034112) plus the 16-bit entry index named in hex. Entries 0x00 through 0x29 each appear
 * once, 42 in all, listed in no numeric order.
 */
package com.solsatra.android.ANMP.GloftMFHM;

/** Resource ids of resource type 0x05. */
public final class ResourceIdsType5 {
    /**
     * Entry 0x19 is 2131034112 + 25 = 2131034137. The low 16 bits alone separate entries, so the
     * same index under another type byte is a different id.
     */
    public static final int ID_7F050019 = 2131034137;
    public static final int ID_7F050014 = 2131034132;
    public static final int ID_7F05001A = 2131034138;
    public static final int ID_7F050016 = 2131034134;
    public static final int ID_7F050015 = 2131034133;
    public static final int ID_7F050018 = 2131034136;
    public static final int ID_7F050017 = 2131034135;
    public static final int ID_7F05001E = 2131034142;
    public static final int ID_7F05001D = 2131034141;
    public static final int ID_7F05001C = 2131034140;
    public static final int ID_7F05001B = 2131034139;
    public static final int ID_7F05001F = 2131034143;
    public static final int ID_7F050020 = 2131034144;
    public static final int ID_7F050028 = 2131034152;
    public static final int ID_7F050029 = 2131034153;
    public static final int ID_7F050001 = 2131034113;
    public static final int ID_7F050002 = 2131034114;
    public static final int ID_7F050005 = 2131034117;
    public static final int ID_7F050009 = 2131034121;
    public static final int ID_7F050003 = 2131034115;
    public static final int ID_7F050004 = 2131034116;
    public static final int ID_7F050007 = 2131034119;
    public static final int ID_7F050006 = 2131034118;
    public static final int ID_7F050008 = 2131034120;
    public static final int ID_7F050013 = 2131034131;
    public static final int ID_7F05000A = 2131034122;
    public static final int ID_7F05000C = 2131034124;
    public static final int ID_7F05000D = 2131034125;
    public static final int ID_7F05000B = 2131034123;
    public static final int ID_7F050012 = 2131034130;
    public static final int ID_7F05000E = 2131034126;
    public static final int ID_7F050010 = 2131034128;
    public static final int ID_7F050011 = 2131034129;
    public static final int ID_7F05000F = 2131034127;
    public static final int ID_7F050026 = 2131034150;
    public static final int ID_7F050027 = 2131034151;
    public static final int ID_7F050022 = 2131034146;
    public static final int ID_7F050023 = 2131034147;
    public static final int ID_7F050024 = 2131034148;
    public static final int ID_7F050021 = 2131034145;
    public static final int ID_7F050025 = 2131034149;
    /**
     * Entry 0x00 equals the base itself and is the smallest value, while 0x29 (2131034153) is the
     * largest. Because javac inlines these constants, an edit here reaches other classes only when
     * they are recompiled.
     */
    public static final int ID_7F050000 = 2131034112;
}
