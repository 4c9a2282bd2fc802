/*
 * One resolution choice; every field is a string, including the bit rates and the default and
 * close markers, except frameRate, which is an int.
 */
package com.privilin.hmcp.beans;

public class ResolutionInfo {
    public String defaultChoice;
    public String id;
    public String resolution;
    public String name;
    public String peakBitRate;
    public String bitRate;
    public int frameRate;
    public String close;
}
