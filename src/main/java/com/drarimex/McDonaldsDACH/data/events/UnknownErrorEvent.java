package com.drarimex.McDonaldsDACH.data.events;

/**
 * Event notifying subscribers that an unknown error happened.
 */
public class UnknownErrorEvent {}
