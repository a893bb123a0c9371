/*
 * Runs on client.executor when Message.markAsRead passes validation. run allocates a new id under
 * RequestRegistry.lock, registers the listener in RequestRegistry.statusListeners and the message
 * in client.messageCache under that id, then calls MilatroRequests.reportMessage with the id, the
 * message and the value 2.
 */
package com.milatro.messaging;

import com.milatro.MilatroClient;
import com.milatro.listener.StatusListener;

import unnamed.RequestRegistry;
import unnamed.MilatroRequests;

final class MarkReadTask implements Runnable {
    private final Message message;
    private final StatusListener listener;
    private final MilatroClient client;

    MarkReadTask(MilatroClient client, Message message, StatusListener listener) {
        this.message = message;
        this.listener = listener;
        this.client = client;
    }

    @Override
    public void run() {
        final int cSeq;
        synchronized (RequestRegistry.lock) {
            cSeq = ++RequestRegistry.lastRequestId;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(cSeq, listener);
        }
        // The message is cached even without a listener, always under the same id that
        // reportMessage receives.
        client.messageCache.put(cSeq, message);
        MilatroRequests.reportMessage(client, cSeq, message, 2);
    }
}
