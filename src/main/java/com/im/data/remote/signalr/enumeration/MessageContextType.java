/*
 * Numeric codes for the kind of context attached to a chat message; asInt() gives the stored code
 * and valueOf(int) maps it back, with any code outside 0–7 falling back to UNKNOWN.
 */
package com.im.data.remote.signalr.enumeration;

public enum MessageContextType
{
    UNKNOWN(0),
    BILLING(1),
    PATIENT(2),
    RESERVED_1(3),
    RESERVED_2(4),
    PATIENT_ED_ADMITREQUEST(5),
    MISSING_BILL(6),
    ENCOUNTER(7);

    private final int value;

    /**
     * Overloads the enum's built-in valueOf(String); for example valueOf(5) returns
     * PATIENT_ED_ADMITREQUEST and valueOf(42) returns UNKNOWN.
     */
    public static MessageContextType valueOf(int messageContextType) {
        switch (messageContextType) {
            case 0:
                return UNKNOWN;
            case 1:
                return BILLING;
            case 2:
                return PATIENT;
            case 3:
                return RESERVED_1;
            case 4:
                return RESERVED_2;
            case 5:
                return PATIENT_ED_ADMITREQUEST;
            case 6:
                return MISSING_BILL;
            case 7:
                return ENCOUNTER;
            default:
                return UNKNOWN;
        }
    }

    MessageContextType(int i) {

        this.value = i;
    }

    public int asInt() {

        return value;
    } // end asInt()
}
