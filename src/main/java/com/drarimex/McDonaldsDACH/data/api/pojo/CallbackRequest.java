/*
 * Immutable holder for a callback request's id, desired time and URL, any of which may be null;
 * the values are set once by the constructor and then only read.
 */
package com.drarimex.McDonaldsDACH.data.api.pojo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CallbackRequest {
    @Nullable
    public String getDesiredTime() {
        return desiredTime;
    }

    @Nullable private final String _id;
    @Nullable private final String desiredTime;
    @Nullable private final String url;

    public CallbackRequest(@Nullable String _id, @Nullable String desiredTime, @Nullable String url) {
        this._id = _id;
        this.desiredTime = desiredTime;
        this.url = url;
    }

    @Nullable
    public String getId() {
        return _id;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Override
    @NonNull
    public String toString() {
        // The hash code comes from Object because this class does not override hashCode, so two
        // requests with equal fields still print different identities.
        return getClass().getName() + "@" + hashCode() + "[" +
                "_id=" + _id +
                ",desiredTime=" + desiredTime +
                ",url=" + url +
                "]";
    }
}
