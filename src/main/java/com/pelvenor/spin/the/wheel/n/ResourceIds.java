/*
 * Holds integer resource identifiers grouped by type into nested final classes, and each of these
 * classes and the outer class has a private constructor, so only the static constants are used.
 * Styleable pairs each int array with index constants that name positions in it;
 * values04[values04Index2], for example, reads the array's third entry. Several arrays reuse
 * numbers from Attr: values04 ends with attr01, values05 is attr03 through attr08 in order, and
 * values06 ends with attr02 and attr09 through attr12. Some constants are assigned in static
 * blocks rather than inline, and this changes how the compiler treats them.
 */
package com.pelvenor.spin.the.wheel.n;

/**
 * Generated resource identifiers of this module.
 */
public final class ResourceIds {
    /**
     * A private constructor means the class can never be instantiated from outside; callers reach
     * the nested classes statically.
     */
    private ResourceIds() {
    }

    /**
     * Attribute resources.
     */
    public static final class Attr {
        private Attr() {
        }

        /**
         * Equal to the last entry of Styleable.values04, so values04Index2 refers to this
         * attribute only while the two numbers stay the same.
         */
        public static final int attr01 = 2130968623;
        /**
         * Found in Styleable.values06 at position 5, which is values06Index5.
         */
        public static final int attr02 = 2130968914;
        /**
         * attr03 through attr08 make up Styleable.values05 in this order, at indexes 0 to 5, so
         * renumbering any of them also changes that array's meaning.
         */
        public static final int attr03 = 2130968916;
        public static final int attr04 = 2130968917;
        public static final int attr05 = 2130968918;
        public static final int attr06 = 2130968919;
        public static final int attr07 = 2130968920;
        public static final int attr08 = 2130968921;
        public static final int attr09 = 2130968922;
        public static final int attr10 = 2130968923;
        public static final int attr11 = 2130968924;
        /**
         * Last entry of Styleable.values06, which is read with values06Index9.
         */
        public static final int attr12 = 2130969318;
    }

    /**
     * Color resources.
     */
    public static final class Color {
        private Color() {
        }

        /**
         * These are resource ids, not color values; the actual color has to be resolved through
         * the platform Resources.
         */
        public static final int color01 = 2131099900;
        public static final int color02 = 2131099901;
        public static final int color03 = 2131099918;
        public static final int color04 = 2131099922;
    }

    /**
     * Dimension resources.
     */
    public static final class Dimen {
        private Dimen() {
        }

        /**
         * Dimension ids, not sizes. dimen01 to dimen07 form one run of consecutive numbers and
         * dimen08 to dimen22 form another, and the numeric value must be resolved through
         * Resources to get a dimension.
         */
        public static final int dimen01 = 2131165282;
        public static final int dimen02 = 2131165283;
        public static final int dimen03 = 2131165284;
        public static final int dimen04 = 2131165285;
        public static final int dimen05 = 2131165286;
        public static final int dimen06 = 2131165287;
        public static final int dimen07 = 2131165288;
        public static final int dimen08 = 2131165524;
        public static final int dimen09 = 2131165525;
        public static final int dimen10 = 2131165526;
        public static final int dimen11 = 2131165527;
        public static final int dimen12 = 2131165528;
        public static final int dimen13 = 2131165529;
        public static final int dimen14 = 2131165530;
        public static final int dimen15 = 2131165531;
        public static final int dimen16 = 2131165532;
        public static final int dimen17 = 2131165533;
        public static final int dimen18 = 2131165534;
        public static final int dimen19 = 2131165535;
        public static final int dimen20 = 2131165536;
        public static final int dimen21 = 2131165537;
        public static final int dimen22 = 2131165538;
    }

    /**
     * Drawable resources.
     */
    public static final class Drawable {
        private Drawable() {
        }

        /**
         * Assigned in the static block rather than inline, so unlike drawable01 to drawable12 it
         * is not a compile-time constant. It cannot serve as a switch case label, and callers read
         * it at run time instead of having it inlined.
         */
        public static final int drawableDefault;
        public static final int drawable01 = 2131231276;
        public static final int drawable02 = 2131231277;
        public static final int drawable03 = 2131231278;
        public static final int drawable04 = 2131231279;
        public static final int drawable05 = 2131231280;
        public static final int drawable06 = 2131231281;
        public static final int drawable07 = 2131231282;
        public static final int drawable08 = 2131231283;
        public static final int drawable09 = 2131231284;
        public static final int drawable10 = 2131231285;
        public static final int drawable11 = 2131231286;
        public static final int drawable12 = 2131231287;

        static {
            drawableDefault = 2131230821;
        }
    }

    /**
     * ID resources.
     */
    public static final class Id {
        private Id() {
        }

        /**
         * View ids for findViewById, which returns null when the current layout has no view with
         * the given id. id01 to id33 are consecutive, while the later ones are spaced apart.
         */
        public static final int id01 = 2131296266;
        public static final int id02 = 2131296267;
        public static final int id03 = 2131296268;
        public static final int id04 = 2131296269;
        public static final int id05 = 2131296270;
        public static final int id06 = 2131296271;
        public static final int id07 = 2131296272;
        public static final int id08 = 2131296273;
        public static final int id09 = 2131296274;
        public static final int id10 = 2131296275;
        public static final int id11 = 2131296276;
        public static final int id12 = 2131296277;
        public static final int id13 = 2131296278;
        public static final int id14 = 2131296279;
        public static final int id15 = 2131296280;
        public static final int id16 = 2131296281;
        public static final int id17 = 2131296282;
        public static final int id18 = 2131296283;
        public static final int id19 = 2131296284;
        public static final int id20 = 2131296285;
        public static final int id21 = 2131296286;
        public static final int id22 = 2131296287;
        public static final int id23 = 2131296288;
        public static final int id24 = 2131296289;
        public static final int id25 = 2131296290;
        public static final int id26 = 2131296291;
        public static final int id27 = 2131296292;
        public static final int id28 = 2131296293;
        public static final int id29 = 2131296294;
        public static final int id30 = 2131296295;
        public static final int id31 = 2131296296;
        public static final int id32 = 2131296297;
        public static final int id33 = 2131296298;
        public static final int id34 = 2131296306;
        public static final int id35 = 2131296308;
        public static final int id36 = 2131296309;
        public static final int id37 = 2131296315;
        public static final int id38 = 2131296316;
        public static final int id39 = 2131296328;
        public static final int id40 = 2131296336;
        public static final int id41 = 2131296393;
        public static final int id42 = 2131296461;
        public static final int id43 = 2131296493;
        public static final int id44 = 2131296508;
        public static final int id45 = 2131296510;
        public static final int id46 = 2131296545;
        public static final int id47 = 2131296549;
        public static final int id48 = 2131296577;
        public static final int id49 = 2131296578;
        public static final int id50 = 2131296696;
        public static final int id51 = 2131296697;
        public static final int id52 = 2131296698;
        public static final int id53 = 2131296699;
        public static final int id54 = 2131296734;
        public static final int id55 = 2131296735;
        public static final int id56 = 2131296795;
        public static final int id57 = 2131296796;
        public static final int id58 = 2131296797;
        public static final int id59 = 2131296798;
        public static final int id60 = 2131296799;
        public static final int id61 = 2131296800;
        public static final int id62 = 2131296801;
        public static final int id63 = 2131296802;
        public static final int id64 = 2131296807;
        public static final int id65 = 2131296808;
        public static final int id66 = 2131296821;
        public static final int id67 = 2131296822;
    }

    public static final class Layout {
        private Layout() {
        }

        /**
         * A layout id of the kind passed to setContentView or an inflater.
         */
        public static final int layout01 = 2131361813;
    }

    public static final class Mipmap {
        private Mipmap() {
        }

        /**
         * mipmap02 to mipmap07 are consecutive, and mipmap01 is separate from them.
         */
        public static final int mipmap01 = 2131492943;
        public static final int mipmap02 = 2131493028;
        public static final int mipmap03 = 2131493029;
        public static final int mipmap04 = 2131493030;
        public static final int mipmap05 = 2131493031;
        public static final int mipmap06 = 2131493032;
        public static final int mipmap07 = 2131493033;
    }

    /**
     * String resources.
     */
    public static final class StringRes {
        private StringRes() {
        }

        /**
         * Resolved through getString or getResources to get the text.
         */
        public static final int string01 = 2131755920;
    }

    /**
     * Style resources.
     */
    public static final class Style {
        private Style() {
        }

        /**
         * style01 to style05 and style06 to style07 form two runs of consecutive ids.
         */
        public static final int style01 = 2131820930;
        public static final int style02 = 2131820931;
        public static final int style03 = 2131820932;
        public static final int style04 = 2131820933;
        public static final int style05 = 2131820934;
        public static final int style06 = 2131821165;
        public static final int style07 = 2131821166;
    }

    /**
     * Attribute arrays, each followed by the index of every attribute within it.
     */
    public static final class Styleable {
        private Styleable() {
        }

        /**
         * Six entries indexed by values01Index0 to values01Index5. These index fields, like those
         * of values02, values03, values09 and values10, are set in the static block, so they are
         * not compile-time constants.
         */
        public static final int[] values01;
        public static final int values01Index0;
        public static final int values01Index1;
        public static final int values01Index2;
        public static final int values01Index3;
        public static final int values01Index4;
        public static final int values01Index5;

        public static final int[] values02;
        public static final int values02Index0;
        public static final int values02Index1;

        public static final int[] values03;
        public static final int values03Index0;
        public static final int values03Index1;
        public static final int values03Index2;
        public static final int values03Index3;

        public static final int[] values04;
        /**
         * These are inline compile-time constants, so the compiler copies their values into
         * calling classes, and a changed value takes effect there only after those callers are
         * recompiled.
         */
        public static final int values04Index0 = 0;
        public static final int values04Index1 = 1;
        public static final int values04Index2 = 2;

        public static final int[] values05;
        public static final int values05Index0 = 0;
        public static final int values05Index1 = 1;
        public static final int values05Index2 = 2;
        public static final int values05Index3 = 3;
        public static final int values05Index4 = 4;
        public static final int values05Index5 = 5;

        public static final int[] values06;
        public static final int values06Index0 = 0;
        public static final int values06Index1 = 1;
        public static final int values06Index2 = 2;
        public static final int values06Index3 = 3;
        public static final int values06Index4 = 4;
        public static final int values06Index5 = 5;
        public static final int values06Index6 = 6;
        public static final int values06Index7 = 7;
        public static final int values06Index8 = 8;
        public static final int values06Index9 = 9;

        public static final int[] values07;
        public static final int values07Index0 = 0;
        public static final int values07Index1 = 1;
        public static final int values07Index2 = 2;
        public static final int values07Index3 = 3;
        public static final int values07Index4 = 4;
        public static final int values07Index5 = 5;
        public static final int values07Index6 = 6;
        public static final int values07Index7 = 7;
        public static final int values07Index8 = 8;
        public static final int values07Index9 = 9;
        public static final int values07Index10 = 10;
        public static final int values07Index11 = 11;

        public static final int[] values08;
        public static final int values08Index0 = 0;
        public static final int values08Index1 = 1;

        public static final int[] values09;
        public static final int values09Index0;
        public static final int values09Index1;
        public static final int values09Index2;
        public static final int values09Index3;
        public static final int values09Index4;
        public static final int values09Index5;

        public static final int[] values10;
        public static final int values10Index0;

        static {
            // Each index equals the position it names, so values03Index2 = 2 selects the third
            // entry of values03.
            values01Index0 = 0;
            values01Index1 = 1;
            values01Index2 = 2;
            values01Index3 = 3;
            values01Index4 = 4;
            values01Index5 = 5;
            values02Index0 = 0;
            values02Index1 = 1;
            values03Index0 = 0;
            values03Index1 = 1;
            values03Index2 = 2;
            values03Index3 = 3;
            values09Index0 = 0;
            values09Index1 = 1;
            values09Index2 = 2;
            values09Index3 = 3;
            values09Index4 = 4;
            values09Index5 = 5;
            values10Index0 = 0;
            // The arrays are built when the class is initialized. final fixes only the reference,
            // so any code holding an array can still change its elements. As an example,
            // values01[values01Index3] is 16843158.
            values01 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            // The second entry, 16843161, is also the first entry of values03 and the only entry
            // of values10.
            values02 = new int[]{16842960, 16843161};
            values03 = new int[]{16843161, 16843849, 16843850, 16843851};
            // values04Index2 = 2 reads 2130968623, the same number as Attr.attr01.
            values04 = new int[]{16843173, 16843551, 2130968623};
            // Built only from Attr.attr03 through attr08, so values05Index0 to values05Index5 line
            // up with those six attributes in order.
            values05 = new int[]{2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921};
            // The first five numbers are not Attr constants, and positions 5 to 9 hold attr02,
            // attr09, attr10, attr11 and attr12, matched by values06Index5 to values06Index9.
            values06 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968914, 2130968922, 2130968923,
                    2130968924, 2130969318};
            // Twelve entries, matched one for one by values07Index0 to values07Index11.
            values07 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                    16844049, 16844050, 16844051};
            // Its first entry, 16843173, is also the first entry of values04.
            values08 = new int[]{16843173, 16844052};
            // Holds the same six numbers in the same order as values01, but as a separate array
            // object, so a change to one does not affect the other.
            values09 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            // A single entry, read with values10Index0 = 0.
            values10 = new int[]{16843161};
        }
    }
}
