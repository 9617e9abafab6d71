/*
 * Holds a validation response made of an SSO code and a status. For Gson, the JSON key SSOCode
 * maps to ssoCode, while status keeps its own name.
 */
package com.drarimex.McDonaldsDACH.models;

import com.google.gson.annotations.SerializedName;

public class ValidatePhoneEmail {

    @SerializedName("SSOCode")
    private String ssoCode;
    private String status;

    public ValidatePhoneEmail() {

    }

    public String getSsoCode() {

        return ssoCode;

    }

    public String getStatus() {

        return status;

    }

    public void setSsoCode(String ssoCode) {

        this.ssoCode = ssoCode;

    }

    public void setStatus(String status) {

        this.status = status;

    }

}
