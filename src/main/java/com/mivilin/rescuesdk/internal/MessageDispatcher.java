/*
 * Turns each written string into a parsed Message and hands it to a visitor from every registered
 * VisitorFactory. The string is decoded to bytes by ResourceDecoder and parsed by MessageParser
 * before any visitor runs.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.Set;

import belsaTro.Message;

public class MessageDispatcher implements LogSink {

    private final ResourceDecoder decoder;
    private final MessageParser parser;
    private final Set<VisitorFactory> visitorFactories;

    @Inject
    public MessageDispatcher(ResourceDecoder decoder, MessageParser parser, Set<VisitorFactory> visitorFactories) {
        this.decoder = decoder;
        this.parser = parser;
        this.visitorFactories = visitorFactories;
    }

    @Override
    public void write(String s) {
        byte[] bytes = decoder.decode(s);
        Message message = parser.parse(bytes);
        // Each factory builds a fresh visitor for this message; with an empty set the message is
        // parsed but nothing visits it.
        for (VisitorFactory visitorFactory : visitorFactories) {
            message.acceptPayloadVisitor(visitorFactory.createVisitor(message));
        }
    }
}
