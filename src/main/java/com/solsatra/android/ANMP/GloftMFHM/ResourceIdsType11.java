/*
 * Four compile-time int ids, entries 0x00 to 0x03 on base 0x7F0B0000 (2131427328), declared in no
 * numeric order.
 */
package com.solsatra.android.ANMP.GloftMFHM;

/** Resource ids of resource type 0x0b. */
public final class ResourceIdsType11 {
    public static final int ID_7F0B0002 = 2131427330;
    public static final int ID_7F0B0001 = 2131427329;
    public static final int ID_7F0B0000 = 2131427328;
    public static final int ID_7F0B0003 = 2131427331;
}
