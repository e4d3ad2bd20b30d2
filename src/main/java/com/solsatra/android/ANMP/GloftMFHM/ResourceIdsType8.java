/*
 * Holds resource ids with type byte 0x08 as compile-time int constants on the base 0x7F080000,
 * which is 127 × 16777216 + 8 × 65536 = 2131230720. Each value is that base plus the entry index
 * spelled in the low four hex digits of its name. Entries 0x00 through 0x73 each appear exactly
 * once, 116 constants with no gaps. They are listed in no numeric order, and since each is a
 * separate constant, order has no effect; the class holds no other state or behaviour.
 */
package com.solsatra.android.ANMP.GloftMFHM;

/** Resource ids of resource type 0x08. */
public final class ResourceIdsType8 {
    /**
     * Entry 0x21 is 2131230720 + 33 = 2131230753. The hex name and decimal value must stay in
     * step, because code reading the name gets only the number.
     */
    public static final int ID_7F080021 = 2131230753;
    public static final int ID_7F080020 = 2131230752;
    public static final int ID_7F080023 = 2131230755;
    public static final int ID_7F080027 = 2131230759;
    public static final int ID_7F08002B = 2131230763;
    public static final int ID_7F08002A = 2131230762;
    public static final int ID_7F080024 = 2131230756;
    public static final int ID_7F080028 = 2131230760;
    /**
     * Entry 0x1F (31) gives 2131230751, declared between 0x28 and 0x25.
     */
    public static final int ID_7F08001F = 2131230751;
    public static final int ID_7F080025 = 2131230757;
    public static final int ID_7F080022 = 2131230754;
    public static final int ID_7F080030 = 2131230768;
    public static final int ID_7F080026 = 2131230758;
    public static final int ID_7F08002D = 2131230765;
    public static final int ID_7F08002C = 2131230764;
    public static final int ID_7F080029 = 2131230761;
    public static final int ID_7F08002F = 2131230767;
    public static final int ID_7F080033 = 2131230771;
    public static final int ID_7F080031 = 2131230769;
    public static final int ID_7F080032 = 2131230770;
    public static final int ID_7F08003E = 2131230782;
    public static final int ID_7F08003D = 2131230781;
    public static final int ID_7F080037 = 2131230775;
    public static final int ID_7F08003C = 2131230780;
    public static final int ID_7F08003B = 2131230779;
    /**
     * Entry 0x65 (101) jumps ahead of the surrounding 0x3x run: 2131230720 + 101 = 2131230821.
     */
    public static final int ID_7F080065 = 2131230821;
    public static final int ID_7F080040 = 2131230784;
    /**
     * Entry 0x09 gives 2131230729. Small indices like this one are scattered through the list
     * rather than grouped at the top.
     */
    public static final int ID_7F080009 = 2131230729;
    public static final int ID_7F080056 = 2131230806;
    public static final int ID_7F080055 = 2131230805;
    public static final int ID_7F080054 = 2131230804;
    public static final int ID_7F080057 = 2131230807;
    public static final int ID_7F080058 = 2131230808;
    public static final int ID_7F08005D = 2131230813;
    public static final int ID_7F080059 = 2131230809;
    public static final int ID_7F08005B = 2131230811;
    public static final int ID_7F080063 = 2131230819;
    public static final int ID_7F08004F = 2131230799;
    public static final int ID_7F08004D = 2131230797;
    public static final int ID_7F08004E = 2131230798;
    public static final int ID_7F080051 = 2131230801;
    public static final int ID_7F080052 = 2131230802;
    public static final int ID_7F080053 = 2131230803;
    public static final int ID_7F08005C = 2131230812;
    public static final int ID_7F08005E = 2131230814;
    public static final int ID_7F08005F = 2131230815;
    public static final int ID_7F080062 = 2131230818;
    public static final int ID_7F080060 = 2131230816;
    public static final int ID_7F080061 = 2131230817;
    public static final int ID_7F080050 = 2131230800;
    public static final int ID_7F080064 = 2131230820;
    public static final int ID_7F08005A = 2131230810;
    public static final int ID_7F08000A = 2131230730;
    public static final int ID_7F080066 = 2131230822;
    public static final int ID_7F080067 = 2131230823;
    public static final int ID_7F08003A = 2131230778;
    public static final int ID_7F080039 = 2131230777;
    /**
     * Entry 0x6D is 2131230720 + 109 = 2131230829.
     */
    public static final int ID_7F08006D = 2131230829;
    public static final int ID_7F080041 = 2131230785;
    public static final int ID_7F080014 = 2131230740;
    public static final int ID_7F080007 = 2131230727;
    public static final int ID_7F080008 = 2131230728;
    public static final int ID_7F080006 = 2131230726;
    public static final int ID_7F080019 = 2131230745;
    public static final int ID_7F080017 = 2131230743;
    public static final int ID_7F08001A = 2131230746;
    public static final int ID_7F080016 = 2131230742;
    public static final int ID_7F08001B = 2131230747;
    public static final int ID_7F080018 = 2131230744;
    public static final int ID_7F080002 = 2131230722;
    public static final int ID_7F08000E = 2131230734;
    public static final int ID_7F080015 = 2131230741;
    public static final int ID_7F080003 = 2131230723;
    public static final int ID_7F080001 = 2131230721;
    public static final int ID_7F08006C = 2131230828;
    public static final int ID_7F08002E = 2131230766;
    public static final int ID_7F08006B = 2131230827;
    public static final int ID_7F080034 = 2131230772;
    public static final int ID_7F080035 = 2131230773;
    public static final int ID_7F080042 = 2131230786;
    public static final int ID_7F080004 = 2131230724;
    public static final int ID_7F08000D = 2131230733;
    public static final int ID_7F08006F = 2131230831;
    /**
     * Entry 0x00 is the base value, 2131230720, the smallest in the class. Because the top byte is
     * 0x7F, all values stay below 2^31 and are positive ints.
     */
    public static final int ID_7F080000 = 2131230720;
    public static final int ID_7F08006E = 2131230830;
    public static final int ID_7F08000B = 2131230731;
    public static final int ID_7F080068 = 2131230824;
    public static final int ID_7F080005 = 2131230725;
    public static final int ID_7F080036 = 2131230774;
    public static final int ID_7F08003F = 2131230783;
    /**
     * Entry 0x73 (115) is the highest index and the largest value, 2131230720 + 115 = 2131230835.
     */
    public static final int ID_7F080073 = 2131230835;
    public static final int ID_7F08000F = 2131230735;
    public static final int ID_7F08004C = 2131230796;
    public static final int ID_7F08004A = 2131230794;
    public static final int ID_7F080071 = 2131230833;
    public static final int ID_7F080045 = 2131230789;
    public static final int ID_7F08004B = 2131230795;
    public static final int ID_7F080049 = 2131230793;
    public static final int ID_7F080047 = 2131230791;
    public static final int ID_7F080046 = 2131230790;
    public static final int ID_7F080048 = 2131230792;
    public static final int ID_7F080072 = 2131230834;
    public static final int ID_7F080043 = 2131230787;
    public static final int ID_7F080070 = 2131230832;
    public static final int ID_7F080044 = 2131230788;
    public static final int ID_7F080069 = 2131230825;
    public static final int ID_7F08006A = 2131230826;
    public static final int ID_7F08001D = 2131230749;
    public static final int ID_7F08001E = 2131230750;
    public static final int ID_7F08001C = 2131230748;
    public static final int ID_7F080012 = 2131230738;
    public static final int ID_7F080038 = 2131230776;
    public static final int ID_7F08000C = 2131230732;
    public static final int ID_7F080011 = 2131230737;
    public static final int ID_7F080010 = 2131230736;
    /**
     * Entry 0x13 is 2131230720 + 19 = 2131230739. These are compile-time constants, so classes
     * that read them hold the number in their own bytecode, and a changed value here needs those
     * classes recompiled.
     */
    public static final int ID_7F080013 = 2131230739;
}
