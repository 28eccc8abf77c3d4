/*
 * Gson target holding the status fields shared by the response classes that extend it. Fields are
 * filled by name, except that the JSON key "message" is read into errorMessage.
 */
package com.syneza.syneza.network.json;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    /**
     * Starts at 200 and keeps that value when the JSON has no responseCode key.
     */
    private int responseCode = 200;

    @SerializedName("message")
    private String errorMessage;
    private boolean success;

    public final int getResponseCode() {
        return responseCode;
    }

    public final void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final boolean getSuccess() {
        return success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }


}
