/*
 * Prompt modes that Gson reads and writes as the strings "0", "1" and "2".
 */
package com.mivilin.rescuesdk.internal;

import com.google.gson.annotations.SerializedName;

public enum PromptPolicy {
    @SerializedName("0")
    NEVER,
    @SerializedName("1")
    ONCE,
    @SerializedName("2")
    ALWAYS
}
