package com.google.android.gms.plus;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_plusone_medium_off_client = 2131231227;
        public static final int ic_plusone_small_off_client = 2131231228;
        public static final int ic_plusone_standard_off_client = 2131231229;
        public static final int ic_plusone_tall_off_client = 2131231230;
    }
}
