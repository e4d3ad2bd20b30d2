package com.solsatra.android.ANMP.GloftMFHM;

/** Resource ids of resource type 0x0a. */
public final class ResourceIdsType10 {
    /**
     * The value is 0x7F0A0000 (2131361792) plus the entry index, so 0x0001 gives 2131361793.
     */
    public static final int ID_7F0A0001 = 2131361793;
    public static final int ID_7F0A0002 = 2131361794;
    public static final int ID_7F0A0000 = 2131361792;
}
