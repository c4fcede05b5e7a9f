/*
 * Inherits all of MyPofileINActivity's flow and overrides only the icon shown beside the diamond
 * total.
 */
package com.pelvenor.spin.the.wheel.mycoin;

import com.pelvenor.spin.the.wheel.R;

/**
 * Profile and balances for users outside India: the same screen as MyPofileINActivity, counting
 * pink diamonds, which only these users can request.
 */
public class MyProfileOutActivity extends MyPofileINActivity {

    @Override
    int diamondIcon() {
        return R.drawable.ic_diamond_pink;
    }
}
