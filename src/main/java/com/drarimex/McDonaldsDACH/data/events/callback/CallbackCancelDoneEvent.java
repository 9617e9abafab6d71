package com.drarimex.McDonaldsDACH.data.events.callback;

/**
 * Notifies subscribers that the operation to cancel the callback was completed.
 */
public class CallbackCancelDoneEvent {}
