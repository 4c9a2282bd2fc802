/*
 * Has no fields, so it carries no data beyond its type.
 */
package com.privilin.hmcp.beans.quantum;

public class StopResponse {
}
