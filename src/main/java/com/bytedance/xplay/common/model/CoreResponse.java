/*
 * Generic response envelope that carries a numeric code, a message and a payload whose type the
 * caller chooses as INFO, all read through getters only.
 */
package com.bytedance.xplay.common.model;

public class CoreResponse<INFO> implements BaseModel {
    private int code;
    private String message;
    private INFO core_info;

    public int getCode() {
        return code;
    }

    public INFO getCoreInfo() {
        return core_info;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "{" +
                "code:" + code +
                ", meesage:" + message +
                ", core_info:" + core_info +
                '}';
    }

}
