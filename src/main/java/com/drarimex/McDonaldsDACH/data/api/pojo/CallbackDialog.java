package com.drarimex.McDonaldsDACH.data.api.pojo;

/**
 * Reply of RestInterface.callbackChat. Nothing in the app reads a field of it.
 */
public class CallbackDialog {
}
