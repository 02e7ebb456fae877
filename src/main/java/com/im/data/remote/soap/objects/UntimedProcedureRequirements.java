/*
 * Collects the text requirements of one untimed procedure. Each call to setProperty takes a tag
 * name and a value and stores the value in the field whose name matches the tag exactly. Every
 * field starts as an empty string, so a tag that never arrives reads as "" rather than null.
 */
package com.im.data.remote.soap.objects;

public class UntimedProcedureRequirements
{
    public String ProcedureCode = "";
    public String MdmComplexity = "";
    public String MinutesToDocument = "";
    public String History1995 = "";
    public String History1997 = "";
    public String Exam1995Guidelines = "";
    public String Exam1997GeneralMultiSystem = "";
    public String Exam1997Cardiovascular = "";
    public String Exam1997ENT = "";
    public String Exam1997Eye = "";
    public String Exam1997GU = "";
    public String Exam1997HemeLymphImmune = "";
    public String Exam1997Musculoskeletal = "";
    public String Exam1997Neurologic = "";
    public String Exam1997Psychiatric = "";
    public String Exam1997Respiratory = "";
    public String Exam1997Skin = "";

    /**
     * Compares the tag case-sensitively against each field name in turn. A tag that matches none
     * is ignored without error, and a later call with the same tag overwrites the earlier value. A
     * null tag throws NullPointerException, while a null value is stored as is and replaces the
     * empty default.
     */
    public void setProperty(String tag, String value)
    {
        // For example, tag "Exam1997Eye" with value "2" fails nine comparisons before setting
        // Exam1997Eye to "2".
        if (tag.equals("ProcedureCode"))
        {
            ProcedureCode = value;
        }
        else if (tag.equals("MdmComplexity"))
        {
            MdmComplexity = value;
        }
        else if (tag.equals("MinutesToDocument"))
        {
            MinutesToDocument = value;
        }
        else if (tag.equals("History1995"))
        {
            History1995 = value;
        }
        else if (tag.equals("History1997"))
        {
            History1997 = value;
        }
        else if (tag.equals("Exam1995Guidelines"))
        {
            Exam1995Guidelines = value;
        }
        else if (tag.equals("Exam1997GeneralMultiSystem"))
        {
            Exam1997GeneralMultiSystem = value;
        }
        else if (tag.equals("Exam1997Cardiovascular"))
        {
            Exam1997Cardiovascular = value;
        }
        else if (tag.equals("Exam1997ENT"))
        {
            Exam1997ENT = value;
        }
        else if (tag.equals("Exam1997Eye"))
        {
            Exam1997Eye = value;
        }
        else if (tag.equals("Exam1997GU"))
        {
            Exam1997GU = value;
        }
        else if (tag.equals("Exam1997HemeLymphImmune"))
        {
            Exam1997HemeLymphImmune = value;
        }
        else if (tag.equals("Exam1997Musculoskeletal"))
        {
            Exam1997Musculoskeletal = value;
        }
        else if (tag.equals("Exam1997Neurologic"))
        {
            Exam1997Neurologic = value;
        }
        else if (tag.equals("Exam1997Psychiatric"))
        {
            Exam1997Psychiatric = value;
        }
        else if (tag.equals("Exam1997Respiratory"))
        {
            Exam1997Respiratory = value;
        }
        else if (tag.equals("Exam1997Skin"))
        {
            Exam1997Skin = value;
        }
    }
}
