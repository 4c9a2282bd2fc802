/*
 * Taken from the config by showDialog and passed to each new VerifyDialog as its event listener.
 */
package com.bytedance.bdturing;

public interface VerifyListener {

    void onShow();

    void onStep(int code, int type);

    void onResult(int code, String msg);

    void onVerify(int code, String mobile, String auth_ticket, String verify_ticket, String verify_id);

    void onDismiss();
}
