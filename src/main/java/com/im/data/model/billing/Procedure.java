package com.im.data.model.billing;

import java.io.Serializable;

/**
 * Class which represents an individual procedure.
 *
 */
public class Procedure implements Serializable {

    /**
     * Constant value for an individual procedure source.
     */
    public static final int INDIVIDUAL_PROCEDURE = 0;

    /**
     * Constant value for a Superbill procedure source.
     */
    public static final int SUPER_BILL = 2;

    /**
     * Constant value for a EM bill procedure source.
     */
    public static final int EM_BILL = 3;

    /**
     * The number of procedures this represents.
     */
    public int count = 1;

    /**
     * The CPT Code specified.
     */
    public String cptCode = "";

    /**
     * The CPT Description of the Procedure.
     */
    public String cptDescription = "";

    /**
     * The HPDC code associated with the procedure.
     */
    public String hpdc = "";

    /**
     * The E/M level on the procedure.
     */
    public String EAndMProcedureLevel = "";

    /**
     * The source of this Procedure.
     */
    public int source = INDIVIDUAL_PROCEDURE;

    /**
     * The index position of the procedure.
     */
    public int index = 0;
}
