package com.solsatra.android.ANMP.GloftMFHM;

/** Resource ids of resource type 0x04. */
public final class ResourceIdsType4 {
    /**
     * 0x7F040000 is 2130968576, and entry 0x0001 adds one to give 2130968577.
     */
    public static final int ID_7F040000 = 2130968576;
    public static final int ID_7F040001 = 2130968577;
}
