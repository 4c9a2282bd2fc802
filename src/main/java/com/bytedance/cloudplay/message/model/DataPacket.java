/*
 * Carries one input or control event as an integer op_type code, one of the TYPE_ constants, plus
 * an optional event_data string. Instances come from ModelPool through obtain, which fills the
 * fields, and reset clears them to 0 and null for reuse by the pool.
 */
package com.bytedance.cloudplay.message.model;

import com.bytedance.xplay.common.util.ModelPool;

public class DataPacket implements ModelPool.PoolModel {
    public static final int TYPE_TOUCH = 0;
    public static final int TYPE_KEY = 1;
    public static final int TYPE_ACCELEROMETER = 2;
    public static final int TYPE_TEXT_INPUT = 3;
    public static final int TYPE_SUPPORT_KEYBOARD = 4;
    public static final int TYPE_MESSAGE = 5;
    public static final int TYPE_GAMELAUNCH = 6;
    public static final int TYPE_USEROFFLINE = 7;
    public static final int TYPE_USERPAUSE = 8;
    public static final int TYPE_USERRESUME = 9;
    public static final int TYPE_GDAP_AXIS = 10;
    public static final int TYPE_STARTUP  = 11;
    public static final int TYPE_LOCATION  = 12;
    public static final int TYPE_KEYBOARD  = 13;
    public static final int TYPE_MOUSE  = 14;
    public static final int TYPE_DELAY_DETECT = 255;

    public int op_type;
    public String event_data;
    public DataPacket() {
    }

    public DataPacket(int op_type) {
        this.op_type = op_type;
    }

    public DataPacket(int op_type, String event_data) {
        this.op_type = op_type;
        this.event_data = event_data;
    }

    /**
     * Overwrites only op_type; event_data is left as the acquired object has it.
     */
    public static DataPacket obtain(int op_type) {
        DataPacket packet = obtain();
        packet.op_type = op_type;
        return packet;
    }

    public static DataPacket obtain(int op_type, String event_data) {
        DataPacket packet = obtain();
        packet.op_type = op_type;
        packet.event_data = event_data;
        return packet;
    }

    /**
     * If ModelPool.acquire throws either reflective exception, the trace is printed and a plain
     * new instance is returned instead, so the caller still gets an object.
     */
    public static DataPacket obtain() {
        try {
            return ModelPool.acquire(DataPacket.class);
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return new DataPacket();
    }

    @Override
    public void reset() {
        op_type = 0;
        event_data = null;
    }
}
