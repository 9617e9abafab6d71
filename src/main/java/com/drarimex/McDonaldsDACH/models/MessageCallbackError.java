package com.drarimex.McDonaldsDACH.models;

/**
 * The error object in the payload of a nice answer (msg); callers only test it for null.
 */
public class MessageCallbackError {
}
