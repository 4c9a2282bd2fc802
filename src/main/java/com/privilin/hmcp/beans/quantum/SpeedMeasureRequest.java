/*
 * Measurement request with client location fields, routing data and demo-test identifiers.
 */
package com.privilin.hmcp.beans.quantum;

public class SpeedMeasureRequest {

	public String clientIp;
	public String clientProvince;
	public String clientCity;
	public String clientISP;

	// 测速参数独有
	public String routingIp;
	public String bid;
	// 演示测速, 当演示测速时, demoTest等于true
	public boolean demoTest;
	/**
	 * Both demo ids are longs and stay 0 unless demoTest is set along with them.
	 */
	public long demoTestInstanceId;
	public long demoTestInterfaceId;
}
