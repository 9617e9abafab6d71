/*
 * Holds one slider item's mobile image URL, set through the no-argument constructor and the
 * setter.
 */
package com.drarimex.McDonaldsDACH.models;

public class Slider {

    private String mobileImgUrl;

    public Slider() {

    }

    public String getMobileImgUrl() {

        return mobileImgUrl;

    }

    public void setMobileImgUrl(String mobileImgUrl) {

        this.mobileImgUrl = mobileImgUrl;

    }

}
