/*
 * Holds fixed integer identifiers in nested holder classes, one per kind: Id, Styleable, Attr,
 * Color, Drawable, Dimen, Layout, Raw, Style and Integer. Styleable pairs arrays of attribute
 * values with index constants for positions in them. Each Attr value reappears as an entry of
 * exactly one of those arrays. Every member is static and final, so the class keeps no state and
 * needs no call order.
 */
package com.pelvenor.spin.the.wheel.resources;

// Resource identifiers of the app, grouped by resource type.
public final class ResourceIds
{
    /**
     * This private constructor, repeated in every nested holder, blocks instantiation, so the
     * members are only read through class names such as ResourceIds.Id.idA.
     */
    private ResourceIds() {}
    
    /**
     * No two Id values are equal. idA through idZ run consecutively from 2131296266 to 2131296291,
     * and idUpperA through idUpperG continue the run from 2131296292 to 2131296298.
     */
    public static final class Id
    {
        private Id() {}
        
        /**
         * Static final int fields with constant initializers are compile-time constants, so other
         * classes hold their own copies of these numbers and see a changed value only after they
         * are rebuilt.
         */
        public static final int idUpperA = 2131296292;
        public static final int idUpperB = 2131296293;
        public static final int idUpperC = 2131296294;
        public static final int idUpperD = 2131296295;
        public static final int idUpperE = 2131296296;
        public static final int idUpperF = 2131296297;
        public static final int idUpperG = 2131296298;
        /**
         * From idUpperH on, the upper-case values leave gaps, as in 2131296298 for idUpperG
         * followed by 2131296306 for idUpperH, so a value cannot be worked out from its letter.
         */
        public static final int idUpperH = 2131296306;
        public static final int idUpperI = 2131296308;
        public static final int idUpperJ = 2131296309;
        public static final int idUpperK = 2131296315;
        public static final int idUpperL = 2131296316;
        public static final int idUpperM = 2131296328;
        public static final int idUpperN = 2131296336;
        public static final int idUpperO = 2131296393;
        public static final int idUpperP = 2131296461;
        public static final int idUpperQ = 2131296493;
        public static final int idUpperR = 2131296508;
        public static final int idUpperS = 2131296510;
        public static final int idUpperT = 2131296545;
        public static final int idUpperU = 2131296549;
        public static final int idUpperV = 2131296577;
        public static final int idUpperW = 2131296578;
        public static final int idUpperX = 2131296696;
        public static final int idUpperY = 2131296697;
        public static final int idUpperZ = 2131296698;
        /**
         * Lower-case and numbered upper-case names alternate in the source, but their values
         * belong to two separate runs, so the order of declaration says nothing about the values.
         */
        public static final int idA = 2131296266;
        public static final int idUpperA0 = 2131296699;
        public static final int idB = 2131296267;
        public static final int idUpperB0 = 2131296734;
        public static final int idC = 2131296268;
        public static final int idUpperC0 = 2131296735;
        public static final int idD = 2131296269;
        public static final int idUpperD0 = 2131296795;
        public static final int idE = 2131296270;
        public static final int idUpperE0 = 2131296796;
        public static final int idF = 2131296271;
        public static final int idUpperF0 = 2131296797;
        public static final int idG = 2131296272;
        public static final int idUpperG0 = 2131296798;
        public static final int idH = 2131296273;
        public static final int idUpperH0 = 2131296799;
        public static final int idI = 2131296274;
        public static final int idUpperI0 = 2131296800;
        public static final int idJ = 2131296275;
        public static final int idUpperJ0 = 2131296801;
        public static final int idK = 2131296276;
        public static final int idUpperK0 = 2131296802;
        public static final int idL = 2131296277;
        public static final int idUpperL0 = 2131296807;
        public static final int idM = 2131296278;
        public static final int idUpperM0 = 2131296808;
        public static final int idN = 2131296279;
        public static final int idUpperN0 = 2131296821;
        public static final int idO = 2131296280;
        public static final int idUpperO0 = 2131296822;
        public static final int idP = 2131296281;
        public static final int idQ = 2131296282;
        public static final int idR = 2131296283;
        public static final int idS = 2131296284;
        public static final int idT = 2131296285;
        public static final int idU = 2131296286;
        public static final int idV = 2131296287;
        public static final int idW = 2131296288;
        public static final int idX = 2131296289;
        public static final int idY = 2131296290;
        public static final int idZ = 2131296291;
    }
    
    // Attribute arrays and the indices of their entries.
    public static final class Styleable
    {
        private Styleable() {}
        
        /**
         * styleableA has three entries, and its last entry equals Attr.attrA. Its first entry,
         * 16843173, is also the first entry of styleableUpperJ.
         */
        public static final int[] styleableA = { 16843173, 16843551, 2130968623 };
        /**
         * The index constants are plain array positions. 0 and 1 are in range for every array
         * here, but styleableUpperJ has only two entries, so any larger index on it throws
         * ArrayIndexOutOfBoundsException.
         */
        public static final int styleableUpperK = 0;
        public static final int styleableUpperL = 1;
        /**
         * styleableE lists Attr.attrC through Attr.attrH in order, so attrC sits at index 0 and
         * attrH at index 5.
         */
        public static final int[] styleableE = { 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921 };
        public static final int styleableB = 0;
        public static final int styleableC = 1;
        public static final int styleableD = 2;
        /**
         * styleableL has ten entries. Positions 5 to 9 hold Attr.attrB, attrI, attrJ, attrK and
         * attrL, so for example styleableL[5] == Attr.attrB, while the first five entries match no
         * Attr constant.
         */
        public static final int[] styleableL = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968914, 2130968922, 2130968923, 2130968924, 2130969318 };
        public static final int styleableX = 0;
        public static final int styleableY = 1;
        public static final int styleableZ = 2;
        public static final int[] styleableW = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        public static final int styleableF = 0;
        public static final int styleableG = 1;
        public static final int styleableH = 2;
        public static final int styleableI = 3;
        public static final int styleableJ = 4;
        public static final int styleableK = 5;
        public static final int[] styleableUpperJ = { 16843173, 16844052 };
        /**
         * styleableUpperA through styleableUpperI run from 3 to 11. Indices 10 and 11 are in range
         * only for styleableW, the one array with twelve entries.
         */
        public static final int styleableUpperA = 3;
        public static final int styleableUpperB = 4;
        public static final int styleableUpperC = 5;
        public static final int styleableUpperD = 6;
        public static final int styleableUpperE = 7;
        public static final int styleableUpperF = 8;
        public static final int styleableUpperG = 9;
        public static final int styleableUpperH = 10;
        public static final int styleableUpperI = 11;
        /**
         * styleableM through styleableV run from 0 to 9, which covers all ten positions of
         * styleableL and also fits within styleableW.
         */
        public static final int styleableM = 0;
        public static final int styleableN = 1;
        public static final int styleableO = 2;
        public static final int styleableP = 3;
        public static final int styleableQ = 4;
        public static final int styleableR = 5;
        public static final int styleableS = 6;
        public static final int styleableT = 7;
        public static final int styleableU = 8;
        public static final int styleableV = 9;
    }
    
    /**
     * Each value here equals exactly one entry of a Styleable array. Changing a value here without
     * changing that entry breaks the match between the constant and the array.
     */
    public static final class Attr
    {
        private Attr() {}
        
        public static final int attrA = 2130968623;
        /**
         * attrB, 2130968914, is smaller than attrC but is stored in styleableL rather than
         * styleableE, so the size of a value does not show which array holds it.
         */
        public static final int attrB = 2130968914;
        public static final int attrC = 2130968916;
        public static final int attrD = 2130968917;
        public static final int attrE = 2130968918;
        public static final int attrF = 2130968919;
        public static final int attrG = 2130968920;
        public static final int attrH = 2130968921;
        public static final int attrI = 2130968922;
        public static final int attrJ = 2130968923;
        public static final int attrK = 2130968924;
        public static final int attrL = 2130969318;
    }
    
    public static final class Color
    {
        private Color() {}
        
        public static final int colorA = 2131099900;
        public static final int colorB = 2131099901;
        public static final int colorC = 2131099918;
        public static final int colorD = 2131099922;
    }
    
    /**
     * drawableA through drawableL are twelve consecutive values from 2131231276 to 2131231287, so
     * each equals drawableA plus its letter's offset; for example drawableE = drawableA + 4.
     */
    public static final class Drawable
    {
        private Drawable() {}
        
        public static final int drawableA = 2131231276;
        public static final int drawableB = 2131231277;
        public static final int drawableC = 2131231278;
        public static final int drawableD = 2131231279;
        public static final int drawableE = 2131231280;
        public static final int drawableF = 2131231281;
        public static final int drawableG = 2131231282;
        public static final int drawableH = 2131231283;
        public static final int drawableI = 2131231284;
        public static final int drawableJ = 2131231285;
        public static final int drawableK = 2131231286;
        public static final int drawableL = 2131231287;
    }
    
    /**
     * There are two consecutive runs: dimenA to dimenG from 2131165282 to 2131165288, and dimenH
     * to dimenV, fifteen values, from 2131165524 to 2131165538.
     */
    public static final class Dimen
    {
        private Dimen() {}
        
        public static final int dimenA = 2131165282;
        public static final int dimenB = 2131165283;
        public static final int dimenC = 2131165284;
        public static final int dimenD = 2131165285;
        public static final int dimenE = 2131165286;
        public static final int dimenF = 2131165287;
        public static final int dimenG = 2131165288;
        public static final int dimenH = 2131165524;
        public static final int dimenI = 2131165525;
        public static final int dimenJ = 2131165526;
        public static final int dimenK = 2131165527;
        public static final int dimenL = 2131165528;
        public static final int dimenM = 2131165529;
        public static final int dimenN = 2131165530;
        public static final int dimenO = 2131165531;
        public static final int dimenP = 2131165532;
        public static final int dimenQ = 2131165533;
        public static final int dimenR = 2131165534;
        public static final int dimenS = 2131165535;
        public static final int dimenT = 2131165536;
        public static final int dimenU = 2131165537;
        public static final int dimenV = 2131165538;
    }
    
    /**
     * layoutB through layoutG are consecutive, from 2131493028 to 2131493033, while layoutA,
     * 2131492943, lies outside that run.
     */
    public static final class Layout
    {
        private Layout() {}
        
        public static final int layoutA = 2131492943;
        public static final int layoutB = 2131493028;
        public static final int layoutC = 2131493029;
        public static final int layoutD = 2131493030;
        public static final int layoutE = 2131493031;
        public static final int layoutF = 2131493032;
        public static final int layoutG = 2131493033;
    }
    
    public static final class Raw
    {
        private Raw() {}
        
        public static final int rawA = 2131755920;
    }
    
    /**
     * styleA through styleE run from 2131820930 to 2131820934, and styleF and styleG form a
     * separate pair at 2131821165 and 2131821166.
     */
    public static final class Style
    {
        private Style() {}
        
        public static final int styleA = 2131820930;
        public static final int styleB = 2131820931;
        public static final int styleC = 2131820932;
        public static final int styleD = 2131820933;
        public static final int styleE = 2131820934;
        public static final int styleF = 2131821165;
        public static final int styleG = 2131821166;
    }
    
    /**
     * Inside ResourceIds this nested class hides java.lang.Integer, so code in the outer class or
     * its other holders must write java.lang.Integer to reach the boxed type.
     */
    public static final class Integer
    {
        private Integer() {}
        
        public static final int integerA = 2131361813;
    }
}
