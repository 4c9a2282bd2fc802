/*
 * Holds seven doubles (x, y, rx, ry, sp, oX, oY), three key codes, an isFn flag, a button name and
 * a nested list of PointCoord2 entries.
 */
package com.privilin.hmcp.beans;

import java.util.List;

public class PointCoord {
    public double x;
    public double y;
    public double rx;
    public double ry;
    public double sp;
    public double oX;
    public double oY;
    public int keyCode;
    public int fnKeyCode;
    public int toKeyCode;
    public boolean isFn;
    public String buttonName;
    public List<PointCoord2> pointList;
}
