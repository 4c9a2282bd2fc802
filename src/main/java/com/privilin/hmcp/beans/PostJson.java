/*
 * A post body made of an ActionInfo and three org.json objects: client, device and data.
 */
package com.privilin.hmcp.beans;

import org.json.JSONObject;

public class PostJson {
    public ActionInfo action;
    public JSONObject client;
    public JSONObject device;
    public JSONObject data;
}
