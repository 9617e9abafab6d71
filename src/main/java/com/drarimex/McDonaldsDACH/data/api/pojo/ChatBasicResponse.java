package com.drarimex.McDonaldsDACH.data.api.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the basic chat service: the id of the new chat service, used as serviceId by the
 * following chat requests, and the path that starts its chat interaction.
 */
public class ChatBasicResponse {
    @SerializedName("_id")
    private String id;

    @SerializedName("_chatIxnAPI-CREATE-URL")
    private String createUrl;

    public String getId() {
        return id;
    }

    public String getCreateUrl() {
        return createUrl;
    }
}
