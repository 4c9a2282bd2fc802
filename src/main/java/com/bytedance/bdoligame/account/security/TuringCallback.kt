/*
 * Turns a verification result into calls on a Verifier.Callback. Each outcome first passes the
 * verifier's tag and a message with the JSON to f.d.g.c.a_2.b. A failure then passes its code on,
 * and a success passes its code with two empty strings.
 */
package com.bytedance.bdoligame.account.security

import com.bytedance.bdturing.VerifyCallback
import lib.account.sdk.api.verify.Verifier
import org.json.JSONObject

class TuringCallback(
    private val verifier: TuringVerifier,
    private val callback: Verifier.Callback?
) : VerifyCallback {

    override fun onFailure(code: Int, jsonObject: JSONObject?) {
        f.d.g.c.a_2.b(verifier.tag, "error: $jsonObject")
        callback?.onFail(code)
    }

    override fun onSuccess(code: Int, jsonObject: JSONObject?) {
        f.d.g.c.a_2.b(verifier.tag, "success: $jsonObject")
        callback?.onSuccess(code, "", "")
    }
}
