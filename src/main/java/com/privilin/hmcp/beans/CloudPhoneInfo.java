/*
 * Serializable connection data held as public strings, so renaming a field changes its serialized
 * form.
 */
package com.privilin.hmcp.beans;

import java.io.Serializable;

/**
 * 云手机连接信息
 */
public class CloudPhoneInfo implements Serializable {
	// 调度服务器的公网ip
	public String clientIp;
	public String updateClientIp;
	// 调度服务器token
	public String token;
	// 调度服务器AccessKey_Id
	public String accessKeyId;
}
