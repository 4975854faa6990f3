package com.renrira.ssms.model;

import com.google.gson.JsonElement;

/**
 * The school server's envelope around every answer: whether the call succeeded, a message for
 * the user, and the data.
 */
public class ZResponse {

    private boolean success;
    private String message;
    private JsonElement data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }
}
