/*
 * Integer resource identifier for one dimension; the private constructor blocks instantiation.
 */
package com.bytedance.update_api;

public final class R$dimen {
    public static final int update_btn_width = 2131165638;

    private R$dimen() {}
}
