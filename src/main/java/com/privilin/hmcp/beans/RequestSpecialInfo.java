/*
 * An IParameter body with an int type and the client's ISP, province and city.
 */
package com.privilin.hmcp.beans;

public class RequestSpecialInfo implements IParameter {
    public int type;
    public String clientISP;
    public String clientProvince;
    public String clientCity;
}
