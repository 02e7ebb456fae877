package com.im.data.remote.signalr.enumeration;

/**
 * Delivery state of a chat message, stored as an int (MESSAGE_STATUS). A new ChatMessage starts
 * at 0, UNSENT.
 */
public enum MessageState
{
    UNSENT(0),
    SENT(1),
    DELIVERED(2),
    READ(3),
    NEWCONVERSATION(4);

    private final int value;

    MessageState(int i) {

        this.value = i;
    }

    public int asInt() {

        return value;
    } // end asInt()

    /**
     * The status text shown under an own message.
     */
    public static String asString(int messageState) {
        switch (messageState) {
            case 1:
                return "Sent";
            case 2:
                return "Delivered";
            case 3:
                return "Read";
            default:
                return "Sending";
        }
    }
}
