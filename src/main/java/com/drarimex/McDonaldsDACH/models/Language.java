/*
 * Immutable language record: every field is final and there are no setters, so values are fixed at
 * construction.
 */
package com.drarimex.McDonaldsDACH.models;

public class Language {
    private final String GMS_Code;
    private final String Name_International;
    private final String Name_Native;
    private final String Flag;
    private final String isoone;

    public Language(String GMS_Code, String Name_International, String Name_Native, String Flag, String isoone) {
        this.GMS_Code  = GMS_Code;
        this.Name_International = Name_International;
        this.Name_Native = Name_Native;
        this.Flag = Flag;
        this.isoone = isoone;
    }

    /**
     * Short form for when only the two codes are known; both names and the flag become empty
     * strings rather than null, so callers can use them without null checks.
     */
    public Language(String gmsCode, String isoone) {
        this.GMS_Code  = gmsCode;
        this.Name_International = "";
        this.Name_Native = "";
        this.Flag = "";
        this.isoone = isoone;
    }

    public String getFlag() {
        return Flag;
    }


    public String getGMS_Code() {
        return GMS_Code;
    }


    public String getIsoone() {
        return isoone;
    }


    public String getName_International() {
        return Name_International;
    }


    public String getName_Native() {
        return Name_Native;
    }
}
