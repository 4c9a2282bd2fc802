/*
 * Wraps either a text message or an acknowledgment, told apart by type (TYPE_TEXT 0 or TYPE_ACK
 * 1), with getters and setters for the message, ack id and user id; toString leaves out user_id.
 */
package com.bytedance.cloudplay.message.model;

public class MessagePacket {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_ACK = 1;

    // message type
    private int type;
    private ByteMessage message;
    private String ack_id;
    private String user_id;

    public String getAckId() {
        return ack_id;
    }

    public ByteMessage getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return user_id;
    }

    public void setAckId(String ack_id) {
        this.ack_id = ack_id;
    }

    public void setMessage(ByteMessage message) {
        this.message = message;
    }

    /**
     * No check is made that type is one of the two constants; a new packet starts at 0, TYPE_TEXT.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "MessagePacket{" +
                "type=" + type +
                ", message=" + message +
                ", ackId='" + ack_id + '\'' +
                '}';
    }
}
