package com.privilin.hmcp.beans.quantum;

import com.privilin.hmcp.beans.BaseResult;

/**
 * A BaseResult carrying a success flag and a raw response string.
 */
public class BaseResultImpl extends BaseResult{

	public boolean success;
	public String response;

	/**
	 * Only code and msg are set here, so success stays false and response stays null.
	 */
	public BaseResultImpl(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}
