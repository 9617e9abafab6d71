/*
 * The three chat states the app distinguishes: connected, transcript and disconnected.
 */
package com.drarimex.McDonaldsDACH.data.api.pojo;

public enum ChatState {
    CONNECTED,
    TRANSCRIPT,
    DISCONNECTED,
}
