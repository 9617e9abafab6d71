package com.drarimex.McDonaldsDACH.data.events.callback;

/**
 * Notifies subscribers that the operation to update a callback was completed.
 */
public class CallbackUpdateDoneEvent {}
