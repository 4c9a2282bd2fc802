/*
 * Base of the HMCP result beans; subclasses add their payload fields to these codes.
 */
package com.privilin.hmcp.beans;

/** What every HMCP answer carries: the result code and message, and the error code and text. */
public class BaseResult {
    public int code;
    public String msg;
    public String errorCode;
    public String errorMsg;

    @Override
    public String toString() {
        // Strings are quoted, and a null prints as 'null' inside the quotes.
        return "BaseResult{code=" + code + ", msg='" + msg + "', errorCode='" + errorCode + "', errorMsg='" + errorMsg + "'}";
    }
}
