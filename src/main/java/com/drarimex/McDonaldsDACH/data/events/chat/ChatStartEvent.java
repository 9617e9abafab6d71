package com.drarimex.McDonaldsDACH.data.events.chat;

/**
 * Asks ChatServiceManager to start the chat interaction of a chat service. Fields left null are
 * not sent.
 */
public class ChatStartEvent {
    public final String serviceId;
    public final boolean verbose;
    public final String firstName;
    public final String lastName;
    public final String email;
    public final String subject;
    public final String subscriptionId;
    public final String userDisplayName;
    public final String pushNotificationDeviceId;
    public final String pushNotificationType;
    public final String pushNotificationLanguage;
    public final boolean pushNotificationDebug;

    public ChatStartEvent(String serviceId, boolean verbose, String firstName, String lastName,
                          String email, String subject, String subscriptionId,
                          String userDisplayName, String pushNotificationDeviceId,
                          String pushNotificationType, String pushNotificationLanguage,
                          boolean pushNotificationDebug) {
        this.serviceId = serviceId;
        this.verbose = verbose;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.subject = subject;
        this.subscriptionId = subscriptionId;
        this.userDisplayName = userDisplayName;
        this.pushNotificationDeviceId = pushNotificationDeviceId;
        this.pushNotificationType = pushNotificationType;
        this.pushNotificationLanguage = pushNotificationLanguage;
        this.pushNotificationDebug = pushNotificationDebug;
    }
}
