package com.mivilin.mediaclientlibjava;

/**
 * Receives the notifications of a {@link MediaClientLib}.
 */
public interface IMediaClientLibListener {
}
