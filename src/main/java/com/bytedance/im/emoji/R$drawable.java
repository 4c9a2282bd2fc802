/*
 * Integer resource ids for the module's drawables. They cover ic_default_imsdk_emoji_tab,
 * imsdk_emoji_delete and a numbered series from imsdk_emoji_1 to imsdk_emoji_114. The series names
 * match what EmojiUtils.getDrawableIdByIndex builds from its prefix and an entry's code. That
 * method resolves ids by name at runtime through getIdentifier rather than by reading these
 * fields. An emoji code in the asset with no drawable of the matching name therefore resolves to
 * 0.
 */
package com.bytedance.im.emoji;

public final class R$drawable {
    /**
     * Stands apart from the numbered series, and its id is lower than any of theirs.
     */
    public static final int ic_default_imsdk_emoji_tab = 2131230910;
    /**
     * Ids from here on rise by exactly one per field, through to imsdk_emoji_delete. They follow
     * the order in which the names sort as strings, not the numeric order of the codes.
     */
    public static final int imsdk_emoji_1 = 2131230994;
    /**
     * imsdk_emoji_10 comes right after imsdk_emoji_1 because "10" sorts before "2" character by
     * character.
     */
    public static final int imsdk_emoji_10 = 2131230995;
    /**
     * The three-digit codes 100 to 109 sort between 10 and 11.
     */
    public static final int imsdk_emoji_100 = 2131230996;
    public static final int imsdk_emoji_101 = 2131230997;
    public static final int imsdk_emoji_102 = 2131230998;
    public static final int imsdk_emoji_103 = 2131230999;
    public static final int imsdk_emoji_104 = 2131231000;
    public static final int imsdk_emoji_105 = 2131231001;
    public static final int imsdk_emoji_106 = 2131231002;
    public static final int imsdk_emoji_107 = 2131231003;
    public static final int imsdk_emoji_108 = 2131231004;
    public static final int imsdk_emoji_109 = 2131231005;
    /**
     * imsdk_emoji_11 follows imsdk_emoji_109, since "11" sorts after "109" when compared character
     * by character.
     */
    public static final int imsdk_emoji_11 = 2131231006;
    public static final int imsdk_emoji_110 = 2131231007;
    public static final int imsdk_emoji_111 = 2131231008;
    public static final int imsdk_emoji_112 = 2131231009;
    public static final int imsdk_emoji_113 = 2131231010;
    public static final int imsdk_emoji_114 = 2131231011;
    /**
     * From here each two-digit code sits in its plain numeric place until the next single digit
     * breaks in.
     */
    public static final int imsdk_emoji_12 = 2131231012;
    public static final int imsdk_emoji_13 = 2131231013;
    public static final int imsdk_emoji_14 = 2131231014;
    public static final int imsdk_emoji_15 = 2131231015;
    public static final int imsdk_emoji_16 = 2131231016;
    public static final int imsdk_emoji_17 = 2131231017;
    public static final int imsdk_emoji_18 = 2131231018;
    public static final int imsdk_emoji_19 = 2131231019;
    /**
     * imsdk_emoji_2 takes the id one above imsdk_emoji_19, then the twenties follow.
     */
    public static final int imsdk_emoji_2 = 2131231020;
    public static final int imsdk_emoji_20 = 2131231021;
    public static final int imsdk_emoji_21 = 2131231022;
    public static final int imsdk_emoji_22 = 2131231023;
    public static final int imsdk_emoji_23 = 2131231024;
    public static final int imsdk_emoji_24 = 2131231025;
    public static final int imsdk_emoji_25 = 2131231026;
    public static final int imsdk_emoji_26 = 2131231027;
    public static final int imsdk_emoji_27 = 2131231028;
    public static final int imsdk_emoji_28 = 2131231029;
    public static final int imsdk_emoji_29 = 2131231030;
    /**
     * imsdk_emoji_3 likewise follows imsdk_emoji_29; the same pattern repeats for each leading
     * digit up to 9.
     */
    public static final int imsdk_emoji_3 = 2131231031;
    public static final int imsdk_emoji_30 = 2131231032;
    public static final int imsdk_emoji_31 = 2131231033;
    public static final int imsdk_emoji_32 = 2131231034;
    public static final int imsdk_emoji_33 = 2131231035;
    public static final int imsdk_emoji_34 = 2131231036;
    public static final int imsdk_emoji_35 = 2131231037;
    public static final int imsdk_emoji_36 = 2131231038;
    public static final int imsdk_emoji_37 = 2131231039;
    public static final int imsdk_emoji_38 = 2131231040;
    public static final int imsdk_emoji_39 = 2131231041;
    /**
     * imsdk_emoji_4 sits between imsdk_emoji_39 and imsdk_emoji_40.
     */
    public static final int imsdk_emoji_4 = 2131231042;
    public static final int imsdk_emoji_40 = 2131231043;
    public static final int imsdk_emoji_41 = 2131231044;
    public static final int imsdk_emoji_42 = 2131231045;
    public static final int imsdk_emoji_43 = 2131231046;
    public static final int imsdk_emoji_44 = 2131231047;
    public static final int imsdk_emoji_45 = 2131231048;
    public static final int imsdk_emoji_46 = 2131231049;
    public static final int imsdk_emoji_47 = 2131231050;
    public static final int imsdk_emoji_48 = 2131231051;
    public static final int imsdk_emoji_49 = 2131231052;
    public static final int imsdk_emoji_5 = 2131231053;
    public static final int imsdk_emoji_50 = 2131231054;
    public static final int imsdk_emoji_51 = 2131231055;
    public static final int imsdk_emoji_52 = 2131231056;
    public static final int imsdk_emoji_53 = 2131231057;
    public static final int imsdk_emoji_54 = 2131231058;
    public static final int imsdk_emoji_55 = 2131231059;
    public static final int imsdk_emoji_56 = 2131231060;
    public static final int imsdk_emoji_57 = 2131231061;
    public static final int imsdk_emoji_58 = 2131231062;
    public static final int imsdk_emoji_59 = 2131231063;
    /**
     * imsdk_emoji_6 follows imsdk_emoji_59, keeping the one-per-field step.
     */
    public static final int imsdk_emoji_6 = 2131231064;
    public static final int imsdk_emoji_60 = 2131231065;
    public static final int imsdk_emoji_61 = 2131231066;
    public static final int imsdk_emoji_62 = 2131231067;
    public static final int imsdk_emoji_63 = 2131231068;
    public static final int imsdk_emoji_64 = 2131231069;
    public static final int imsdk_emoji_65 = 2131231070;
    public static final int imsdk_emoji_66 = 2131231071;
    public static final int imsdk_emoji_67 = 2131231072;
    public static final int imsdk_emoji_68 = 2131231073;
    public static final int imsdk_emoji_69 = 2131231074;
    public static final int imsdk_emoji_7 = 2131231075;
    public static final int imsdk_emoji_70 = 2131231076;
    public static final int imsdk_emoji_71 = 2131231077;
    public static final int imsdk_emoji_72 = 2131231078;
    public static final int imsdk_emoji_73 = 2131231079;
    public static final int imsdk_emoji_74 = 2131231080;
    public static final int imsdk_emoji_75 = 2131231081;
    public static final int imsdk_emoji_76 = 2131231082;
    public static final int imsdk_emoji_77 = 2131231083;
    public static final int imsdk_emoji_78 = 2131231084;
    public static final int imsdk_emoji_79 = 2131231085;
    public static final int imsdk_emoji_8 = 2131231086;
    public static final int imsdk_emoji_80 = 2131231087;
    public static final int imsdk_emoji_81 = 2131231088;
    public static final int imsdk_emoji_82 = 2131231089;
    public static final int imsdk_emoji_83 = 2131231090;
    public static final int imsdk_emoji_84 = 2131231091;
    public static final int imsdk_emoji_85 = 2131231092;
    public static final int imsdk_emoji_86 = 2131231093;
    public static final int imsdk_emoji_87 = 2131231094;
    public static final int imsdk_emoji_88 = 2131231095;
    public static final int imsdk_emoji_89 = 2131231096;
    /**
     * imsdk_emoji_9 follows imsdk_emoji_89 and precedes imsdk_emoji_90.
     */
    public static final int imsdk_emoji_9 = 2131231097;
    public static final int imsdk_emoji_90 = 2131231098;
    public static final int imsdk_emoji_91 = 2131231099;
    public static final int imsdk_emoji_92 = 2131231100;
    public static final int imsdk_emoji_93 = 2131231101;
    public static final int imsdk_emoji_94 = 2131231102;
    public static final int imsdk_emoji_95 = 2131231103;
    public static final int imsdk_emoji_96 = 2131231104;
    public static final int imsdk_emoji_97 = 2131231105;
    public static final int imsdk_emoji_98 = 2131231106;
    /**
     * imsdk_emoji_99 is the last numbered name in sort order, though code 114 is the highest in
     * the series.
     */
    public static final int imsdk_emoji_99 = 2131231107;
    /**
     * Continues the sequence directly after imsdk_emoji_99, since "delete" sorts after every
     * digit-led suffix. No code maps to this name, because getDrawableIdByIndex only appends
     * integers.
     */
    public static final int imsdk_emoji_delete = 2131231108;

    /**
     * The private constructor means the class is never instantiated and only its static constants
     * are used.
     */
    private R$drawable() {}
}
