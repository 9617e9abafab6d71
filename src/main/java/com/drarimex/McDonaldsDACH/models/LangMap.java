/*
 * Holds three mutable Strings, isoone, name and gmsCode, all set together by the constructor.
 */
package com.drarimex.McDonaldsDACH.models;

public class LangMap {

    private String isoone;
    private String name;
    private String gmsCode;

    public LangMap(String isoone, String name, String gmsCode) {
        this.isoone = isoone;
        this.name = name;
        this.gmsCode = gmsCode;;
    }

    public String getGmsCode() {
        return gmsCode;
    }

    public String getIsoone() {
        return isoone;
    }

    public String getName() {
        return name;
    }

    public void setGmsCode(String code) {
        this.gmsCode = code;
    }

    public void setIsoone(String isoone) {
        this.isoone = isoone;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Joins name and gmsCode, e.g. name "French" and code "FR" give "French (FR)"; a null part
     * prints as the text null.
     */
    @Override
    public String toString(){
        return name + " (" + gmsCode + ")";
    }
}
