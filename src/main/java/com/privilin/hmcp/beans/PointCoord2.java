/*
 * A PointCoord2 entry: runTime, keyType and repeatCount as ints, and x and y as doubles.
 */
package com.privilin.hmcp.beans;

public class PointCoord2 {
    public int runTime;
    public int keyType;
    public int repeatCount;
    public double x;
    public double y;
}
