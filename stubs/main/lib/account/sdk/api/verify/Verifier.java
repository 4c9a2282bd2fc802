// Stand-in for the account SDK's human-verification hook: the SDK calls verify() when the
// account host asks for a captcha, and gets the result through Callback.
package lib.account.sdk.api.verify;

import android.content.Context;

public interface Verifier {
    boolean init(Context context);

    void verify(int type, Callback callback);

    interface Callback {
        void onSuccess(int code, String ticket, String extra);

        void onFail(int code);
    }
}
