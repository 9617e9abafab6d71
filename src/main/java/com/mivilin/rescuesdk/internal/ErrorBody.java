package com.mivilin.rescuesdk.internal;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON body of an error response of the web API. Gson fills the fields by the names below.
 */
public class ErrorBody {
    @SerializedName("ErrorCode")    int errorCode;
    @SerializedName("ErrorMessage") String errorMessage;
    @SerializedName("ErrorDetails") String errorDetails;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorDetails() {
        return errorDetails;
    }
}
