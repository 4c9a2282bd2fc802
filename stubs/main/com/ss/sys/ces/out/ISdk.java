// Stand-in for the security SDK (StcSDK) instance that signs the account requests: it keeps the
// device and install ids it is given.
package com.ss.sys.ces.out;

public interface ISdk {
    void setParams(String deviceId, String installId);
}
