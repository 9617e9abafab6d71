/*
 * Runs a session over one transport with two tasks on the executor. A StreamSender writes queued
 * packets to the output stream, and a PacketReceiver reads the input stream and routes packets to
 * channels by id. Both tasks share the closed4 flag and one shutdown callback, and a listener
 * enqueued on both runners calls onTaskFinished only on its second run. start launches the tasks
 * once, installs the heartbeat handler and attaches this pump to every channel. onDisconnect stops
 * the tasks, or reports disconnection at once if never started, and then closes the transport on
 * the executor.
 */
package com.mivilin.rescuesdk.internal;

import android.annotation.SuppressLint;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class SessionPump extends AbstractConnection implements MessageChannel3 {

    private boolean started;
    private AtomicBoolean closed4 = new AtomicBoolean();
    private final StreamSender sender;

    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, MessageChannel4> channels = new HashMap<>();
    private final InputStream input;
     private final OutputStream output;
    private final Heartbeat2 eventBus;
    private final String sessionId;
    private final OnceRunner readerTask;
    private final OnceRunner writerTask;
    private final ExecutorService executor;
    private OutputChannel transport;
    private MessageChannel4 initialMessage;

    @Inject
    public SessionPump(
          ExecutorService executor,
            PacketReceiver.PacketReceiverFactory receiverFactory,
            StreamSender.Factory senderFactory,
          Heartbeat2 eventBus,
            @NullFrameSink.LocalQualifier MessageChannel4 initialMessage,
            @Assisted OutputChannel transport,
            @Assisted String sessionId,
            @Assisted Collection<MessageChannel4> channels) {
        this.executor = executor;
        this.sessionId = sessionId;
        this.transport = transport;
        this.eventBus = eventBus;
        this.input = transport.getReader();
        this.output = transport.getOutputStream();
        this.initialMessage = initialMessage;
        // The initial channel is added to the caller's collection itself before indexing; channels
        // sharing an id overwrite one another, and the last one is kept.
        channels.add(initialMessage);
        for (MessageChannel4 channel : channels) {
            this.channels.put(channel.id(), channel);
        }

        // Shared shutdown callback for the sender and the receiver
        SenderCallback callback = () -> SessionPump.this.shutdownTasks();

        // We have two listeners, so start with 2 and decrement,
        // when it reaches 0, the inner listener can be notified
        Runnable finishListener = new Runnable() {
            // Decremented under a lock, so only the second run reaches onTaskFinished; any later
            // run goes below zero and does nothing.
            public int count = 2;

            private synchronized int decrement() {
                return --count;
            }

            @Override
            public void run() {
                if (decrement() == 0)
                    onTaskFinished();
            }
        };

        this.sender = senderFactory.create(
                closed4, output, eventBus, callback, sessionId);

        // readerTask runs the sender; writerTask below runs the receiver.
        this.readerTask = new OnceRunner(sender);
        readerTask.enqueue(finishListener);

        PacketReceiver receiver = receiverFactory.create(closed4,
                input, this.channels, callback, sessionId);

        this.writerTask = new OnceRunner(receiver);
        writerTask.enqueue(finishListener);
    }

    private void attachChannels() {
        for (MessageChannel4 channel : this.channels.values()) {
            channel.setListener(this);
        }
    }

    private void shutdownTasks() {
        readerTask.finish();
        writerTask.finish();
        eventBus.stop();
    }

    @Override
    public void start() {
        // Checked and set under the lock so concurrent calls launch the tasks only once; the rest
        // runs outside it.
        synchronized (this) {
            if (started)
                return;
            started = true;
        }

        executor.execute(readerTask);
        executor.execute(writerTask);
        eventBus.setHandler(new HeartbeatSender2(initialMessage));
        attachChannels();
    }

    @Override
    protected void onDisconnect() {
        // Before start the runners were never executed, so disconnection is reported here instead
        // of being left to the finish listener.
        if (isStarted())
            shutdownTasks();
        else
            notifyDisconnected();

        // Closing is handed to the executor rather than done on the calling thread.
        scheduleClose();
    }

    private void onTaskFinished() {
        notifyDisconnected();
    }

    private void closeTransport() {
        transport.close();
    }

    private void scheduleClose() {
        executor.execute(() -> SessionPump.this.closeTransport());
    }

    private synchronized boolean isStarted() {
        return this.started;
    }

    @Override
    public void flush() {
        // Only asks the sender to report progress; send likewise just enqueues on it.
        sender.reportProgress();
    }

    @Override
    public void send(PrioritizedPacket packet) throws ChannelException {
        sender.enqueue(packet);
    }
}
