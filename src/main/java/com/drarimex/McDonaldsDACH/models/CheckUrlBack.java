/*
 * Holds one backend URL string with a plain getter and setter.
 */
package com.drarimex.McDonaldsDACH.models;

public class CheckUrlBack {

    private String urlBackend;

    public String getUrlBackend(){
        return urlBackend;
    }

    public void setUrlBackend(String urlBackend){
        this.urlBackend = urlBackend;
    }

}
