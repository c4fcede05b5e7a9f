/*
 * Groups integer resource ids as constants, with one nested holder class per resource kind. Each
 * id constant in the kind holders is a 32-bit value. Its top byte is 0x7F, its second byte is
 * shared by every constant in that holder, and its low 16 bits select the entry. Styleable ties
 * the holders together: its arrays repeat Attrs values and platform attribute ids as literals, and
 * its index constants point into those arrays. Neither the outer class nor any holder can be
 * instantiated.
 */
package com.pelvenor.spin.the.wheel.resource;

// Resource ids, each named after its hexadecimal value.
public final class ResourceIds {
    /**
     * Private, so the class serves only as a namespace for the nested holders.
     */
    private ResourceIds() {

    }
    /**
     * Attribute ids all begin with 0x7F04. Several of them reappear as literals inside the
     * Styleable arrays, so a value changed here must also be changed there.
     */
    public static final class Attrs {
        /**
         * Example: 0x7F040000 is 2130968576, and adding 0x2F (47) gives 2130968623, which matches
         * the hexadecimal in the name.
         */
        public static final int ATTR_7F04002F = 2130968623;
        public static final int ATTR_7F0400E8 = 2130968808;
        public static final int ATTR_7F040152 = 2130968914;
        public static final int ATTR_7F040154 = 2130968916;
        public static final int ATTR_7F040155 = 2130968917;
        public static final int ATTR_7F040156 = 2130968918;
        public static final int ATTR_7F040157 = 2130968919;
        public static final int ATTR_7F040158 = 2130968920;
        public static final int ATTR_7F040159 = 2130968921;
        public static final int ATTR_7F04015A = 2130968922;
        public static final int ATTR_7F04015B = 2130968923;
        public static final int ATTR_7F04015C = 2130968924;
        public static final int ATTR_7F0401A3 = 2130968995;
        public static final int ATTR_7F0401AA = 2130969002;
        public static final int ATTR_7F0401AB = 2130969003;
        public static final int ATTR_7F0401AC = 2130969004;
        public static final int ATTR_7F0401AF = 2130969007;
        public static final int ATTR_7F0401B0 = 2130969008;
        public static final int ATTR_7F0401B1 = 2130969009;

        /**
         * These two appear only in Styleable sets named after other attributes: 0x7F040265 at
         * index 1 of STYLEABLE_7F0401A3, and 0x7F0402E6 at index 9 of STYLEABLE_7F040152.
         */
        public static final int ATTR_7F040265 = 2130969189;
        public static final int ATTR_7F0402E6 = 2130969318;

        private Attrs() {
        }
    }

    /**
     * Color ids share the prefix 0x7F06, so 2131099648 plus 0xFC (252) gives 2131099900 for the
     * first constant.
     */
    public static final class Colors {

        public static final int COLOR_7F0600FC = 2131099900;
        public static final int COLOR_7F0600FD = 2131099901;
        public static final int COLOR_7F06010E = 2131099918;
        public static final int COLOR_7F060112 = 2131099922;

        private Colors() {
        }
    }

    /**
     * Dimension ids share the prefix 0x7F07. The first is 2131165184 plus 0x62 (98), which is
     * 2131165282, and the first seven rise in steps of one.
     */
    public static final class Dimens {
        public static final int DIMEN_7F070062 = 2131165282;
        public static final int DIMEN_7F070063 = 2131165283;
        public static final int DIMEN_7F070064 = 2131165284;
        public static final int DIMEN_7F070065 = 2131165285;
        public static final int DIMEN_7F070066 = 2131165286;

        public static final int DIMEN_7F070067 = 2131165287;
        public static final int DIMEN_7F070068 = 2131165288;
        public static final int DIMEN_7F070154 = 2131165524;
        public static final int DIMEN_7F070155 = 2131165525;
        public static final int DIMEN_7F070156 = 2131165526;
        public static final int DIMEN_7F070157 = 2131165527;
        public static final int DIMEN_7F070158 = 2131165528;
        public static final int DIMEN_7F070159 = 2131165529;
        public static final int DIMEN_7F07015A = 2131165530;
        public static final int DIMEN_7F07015B = 2131165531;
        public static final int DIMEN_7F07015C = 2131165532;
        public static final int DIMEN_7F07015D = 2131165533;
        public static final int DIMEN_7F07015E = 2131165534;
        public static final int DIMEN_7F07015F = 2131165535;
        public static final int DIMEN_7F070160 = 2131165536;
        public static final int DIMEN_7F070161 = 2131165537;
        public static final int DIMEN_7F070162 = 2131165538;

        private Dimens() {
        }
    }

    /**
     * Drawable ids share the prefix 0x7F08. They form one unbroken run from 0x22C to 0x237: twelve
     * values, from 2131231276 to 2131231287.
     */
    public static final class Drawables {

        public static final int DRAWABLE_7F08022C = 2131231276;
        public static final int DRAWABLE_7F08022D = 2131231277;
        public static final int DRAWABLE_7F08022E = 2131231278;
        public static final int DRAWABLE_7F08022F = 2131231279;
        public static final int DRAWABLE_7F080230 = 2131231280;
        public static final int DRAWABLE_7F080231 = 2131231281;
        public static final int DRAWABLE_7F080232 = 2131231282;
        public static final int DRAWABLE_7F080233 = 2131231283;
        public static final int DRAWABLE_7F080234 = 2131231284;
        public static final int DRAWABLE_7F080235 = 2131231285;
        public static final int DRAWABLE_7F080236 = 2131231286;
        public static final int DRAWABLE_7F080237 = 2131231287;

        private Drawables() {
        }
    }
    /**
     * View ids share the prefix 0x7F09. The block from 0x0A to 0x2A is consecutive, but after it
     * the values jump, so a constant's value cannot be inferred from its neighbour.
     */
    public static final class Ids {

        /**
         * Example: 0x7F090000 is 2131296256, and adding 0x0A (10) gives 2131296266.
         */
        public static final int ID_7F09000A = 2131296266;
        public static final int ID_7F09000B = 2131296267;
        public static final int ID_7F09000C = 2131296268;
        public static final int ID_7F09000D = 2131296269;
        public static final int ID_7F09000E = 2131296270;
        public static final int ID_7F09000F = 2131296271;
        public static final int ID_7F090010 = 2131296272;
        public static final int ID_7F090011 = 2131296273;
        public static final int ID_7F090012 = 2131296274;
        public static final int ID_7F090013 = 2131296275;
        public static final int ID_7F090014 = 2131296276;
        public static final int ID_7F090015 = 2131296277;
        public static final int ID_7F090016 = 2131296278;
        public static final int ID_7F090017 = 2131296279;
        public static final int ID_7F090018 = 2131296280;
        public static final int ID_7F090019 = 2131296281;
        public static final int ID_7F09001A = 2131296282;
        public static final int ID_7F09001B = 2131296283;
        public static final int ID_7F09001C = 2131296284;
        public static final int ID_7F09001D = 2131296285;
        public static final int ID_7F09001E = 2131296286;
        public static final int ID_7F09001F = 2131296287;
        public static final int ID_7F090020 = 2131296288;
        public static final int ID_7F090021 = 2131296289;
        public static final int ID_7F090022 = 2131296290;
        public static final int ID_7F090023 = 2131296291;
        public static final int ID_7F090024 = 2131296292;
        public static final int ID_7F090025 = 2131296293;
        public static final int ID_7F090026 = 2131296294;
        public static final int ID_7F090027 = 2131296295;
        public static final int ID_7F090028 = 2131296296;
        public static final int ID_7F090029 = 2131296297;
        public static final int ID_7F09002A = 2131296298;
        public static final int ID_7F090032 = 2131296306;
        public static final int ID_7F090034 = 2131296308;
        public static final int ID_7F090035 = 2131296309;
        public static final int ID_7F09003B = 2131296315;
        public static final int ID_7F09003C = 2131296316;
        public static final int ID_7F090048 = 2131296328;
        public static final int ID_7F090050 = 2131296336;
        public static final int ID_7F090051 = 2131296337;
        public static final int ID_7F090089 = 2131296393;
        public static final int ID_7F0900CD = 2131296461;
        public static final int ID_7F0900D4 = 2131296468;
        public static final int ID_7F0900ED = 2131296493;
        public static final int ID_7F0900FC = 2131296508;
        public static final int ID_7F0900FE = 2131296510;
        public static final int ID_7F090121 = 2131296545;
        public static final int ID_7F090125 = 2131296549;
        public static final int ID_7F09013F = 2131296575;
        public static final int ID_7F090141 = 2131296577;
        public static final int ID_7F090142 = 2131296578;
        public static final int ID_7F0901B7 = 2131296695;

        public static final int ID_7F0901B8 = 2131296696;
        public static final int ID_7F0901B9 = 2131296697;
        public static final int ID_7F0901BA = 2131296698;
        public static final int ID_7F0901BB = 2131296699;
        public static final int ID_7F0901DD = 2131296733;
        public static final int ID_7F0901DE = 2131296734;
        public static final int ID_7F0901DF = 2131296735;

        public static final int ID_7F090212 = 2131296786;
        public static final int ID_7F09021B = 2131296795;
        public static final int ID_7F09021C = 2131296796;
        public static final int ID_7F09021D = 2131296797;
        public static final int ID_7F09021E = 2131296798;
        public static final int ID_7F09021F = 2131296799;
        public static final int ID_7F090220 = 2131296800;
        public static final int ID_7F090221 = 2131296801;
        public static final int ID_7F090222 = 2131296802;

        public static final int ID_7F090227 = 2131296807;
        public static final int ID_7F090228 = 2131296808;

        public static final int ID_7F090235 = 2131296821;
        public static final int ID_7F090236 = 2131296822;
        public static final int ID_7F09023D = 2131296829;

        private Ids() {
        }
    }

    /**
     * The single interpolator id is 0x7F0A0000 (2131361792) plus 0x15 (21).
     */
    public static final class Interpolators {
        public static final int INTERPOLATOR_7F0A0015 = 2131361813;

        private Interpolators() {
        }
    }

    /**
     * Layout ids share the prefix 0x7F0C. The last six run consecutively from 0xA4 to 0xA9, while
     * the first sits apart at 0x4F.
     */
    public static final class Layouts {

        public static final int LAYOUT_7F0C004F = 2131492943;
        public static final int LAYOUT_7F0C00A4 = 2131493028;
        public static final int LAYOUT_7F0C00A5 = 2131493029;
        public static final int LAYOUT_7F0C00A6 = 2131493030;
        public static final int LAYOUT_7F0C00A7 = 2131493031;
        public static final int LAYOUT_7F0C00A8 = 2131493032;
        public static final int LAYOUT_7F0C00A9 = 2131493033;

        private Layouts() {
        }
    }

    /**
     * The single menu id is 0x7F100000 (2131755008) plus 0x390 (912), which is 2131755920.
     */
    public static final class Menus {

        public static final int MENU_7F100390 = 2131755920;

        private Menus() {
        }
    }

    /**
     * String ids share the prefix 0x7F11; for example, 2131820544 plus 0x182 (386) gives
     * 2131820930.
     */
    public static final class Strings {

        public static final int STRING_7F110182 = 2131820930;
        public static final int STRING_7F110183 = 2131820931;
        public static final int STRING_7F110184 = 2131820932;
        public static final int STRING_7F110185 = 2131820933;
        public static final int STRING_7F110186 = 2131820934;
        public static final int STRING_7F11026D = 2131821165;
        public static final int STRING_7F11026E = 2131821166;
        public static final int STRING_7F1102DA = 2131821274;

        private Strings() {
        }
    }

    // Attribute sets are named after their first app attribute (their first attribute if they
    // have none); each index constant gives the position of an attribute within its set.
    public static final class Styleable {

        /**
         * Each int array lists its attribute ids in ascending numeric order. An index constant
         * named SET_ATTR holds the position of ATTR in that set's array, so inserting or removing
         * an id shifts every later position, and each later index constant of that set must be
         * renumbered. Here 16843173 is 0x010101A5 and 16843551 is 0x0101031F, and neither has the
         * 0x7F prefix. The set therefore takes its name from 2130968623, which sits at index 2.
         */
        public static final int[] STYLEABLE_7F04002F = new int[]{16843173, 16843551, 2130968623};
        public static final int STYLEABLE_7F04002F_010101A5 = 0;
        public static final int STYLEABLE_7F04002F_0101031F = 1;
        public static final int STYLEABLE_7F04002F_7F04002F = 2;
        /**
         * Both members carry the 0x7F prefix: 0x7F0401A3 is at index 0 and 0x7F040265 is at index
         * 1.
         */
        public static final int[] STYLEABLE_7F0401A3 = new int[]{2130968995, 2130969189};
        public static final int STYLEABLE_7F0401A3_7F0401A3 = 0;
        public static final int STYLEABLE_7F0401A3_7F040265 = 1;
        /**
         * The first entry, 16842931 (0x010100B3), lacks the 0x7F prefix, so the set is named after
         * the second entry, 0x7F0401AA. Its six app attributes follow at indexes 1 to 6.
         */
        public static final int[] STYLEABLE_7F0401AA = new int[]{16842931, 2130969002, 2130969003, 2130969004, 2130969007, 2130969008, 2130969009};
        public static final int STYLEABLE_7F0401AA_010100B3 = 0;
        public static final int STYLEABLE_7F0401AA_7F0401AA = 1;
        public static final int STYLEABLE_7F0401AA_7F0401AB = 2;
        public static final int STYLEABLE_7F0401AA_7F0401AC = 3;
        public static final int STYLEABLE_7F0401AA_7F0401AF = 4;
        public static final int STYLEABLE_7F0401AA_7F0401B0 = 5;
        public static final int STYLEABLE_7F0401AA_7F0401B1 = 6;
        /**
         * All six entries are the consecutive app attributes 0x7F040154 to 0x7F040159, so index i
         * holds 2130968916 plus i; for example, index 5 holds 2130968921.
         */
        public static final int[] STYLEABLE_7F040154 = new int[]{2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921};
        public static final int STYLEABLE_7F040154_7F040154 = 0;
        public static final int STYLEABLE_7F040154_7F040155 = 1;
        public static final int STYLEABLE_7F040154_7F040156 = 2;
        public static final int STYLEABLE_7F040154_7F040157 = 3;
        public static final int STYLEABLE_7F040154_7F040158 = 4;
        public static final int STYLEABLE_7F040154_7F040159 = 5;
        /**
         * Five ids without the 0x7F prefix come first, so the set's namesake 0x7F040152 sits at
         * index 5 rather than 0. For example, 16844082 is 0x01010532, the id behind
         * STYLEABLE_7F040152_01010532.
         */
        public static final int[] STYLEABLE_7F040152 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968914, 2130968922, 2130968923,
                2130968924, 2130969318};
        public static final int STYLEABLE_7F040152_01010532 = 0;
        public static final int STYLEABLE_7F040152_01010533 = 1;
        public static final int STYLEABLE_7F040152_0101053F = 2;
        public static final int STYLEABLE_7F040152_0101056F = 3;
        public static final int STYLEABLE_7F040152_01010570 = 4;
        /**
         * Index 5 matches the position of 2130968914 (0x7F040152) in the array above, after the
         * five entries without the 0x7F prefix.
         */
        public static final int STYLEABLE_7F040152_7F040152 = 5;
        public static final int STYLEABLE_7F040152_7F04015A = 6;
        public static final int STYLEABLE_7F040152_7F04015B = 7;
        public static final int STYLEABLE_7F040152_7F04015C = 8;
        public static final int STYLEABLE_7F040152_7F0402E6 = 9;
        /**
         * This set has no id with the 0x7F prefix, so it is named after its first id, 16843165
         * (0x0101019D). Its twelve entries are indexed 0 to 11.
         */
        public static final int[] STYLEABLE_0101019D = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        public static final int STYLEABLE_0101019D_0101019D = 0;
        public static final int STYLEABLE_0101019D_0101019E = 1;
        public static final int STYLEABLE_0101019D_010101A1 = 2;
        public static final int STYLEABLE_0101019D_010101A2 = 3;
        public static final int STYLEABLE_0101019D_010101A3 = 4;
        public static final int STYLEABLE_0101019D_010101A4 = 5;
        public static final int STYLEABLE_0101019D_01010201 = 6;
        public static final int STYLEABLE_0101019D_0101020B = 7;
        public static final int STYLEABLE_0101019D_01010510 = 8;
        public static final int STYLEABLE_0101019D_01010511 = 9;
        public static final int STYLEABLE_0101019D_01010512 = 10;
        public static final int STYLEABLE_0101019D_01010513 = 11;
        /**
         * Named after its first id for the same reason. 16844052 is 0x01010514, which gives the
         * index constant ending in 01010514 at position 1.
         */
        public static final int[] STYLEABLE_010101A5 = new int[]{16843173, 16844052};
        public static final int STYLEABLE_010101A5_010101A5 = 0;
        public static final int STYLEABLE_010101A5_01010514 = 1;

        /**
         * Private like every holder's constructor, so Styleable is used only through its static
         * members.
         */
        private Styleable() {
        }
    }
}
