/*
 * A chat request offered to the local user, answered by accept or reject with a response packet
 * whose type depends on requestType. Each answer takes a fresh id by incrementing
 * RequestRegistry.lastRequestId under RequestRegistry.lock, stores the listener under that id,
 * then enqueues the packet on client.requestSender, so a later reply carrying the same requestId
 * can find its listener. A request already marked timedOut reports error -3 and sends nothing. The
 * nested enums map short wire values to constants.
 */
package com.milatro.messaging;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.listeners.CallbackListener;

import java.io.Serializable;

import unnamed.CallbackUtils;
import unnamed.ParamUtils;
import unnamed.RequestRegistry;
import unnamed.MilatroPacket;

public class ChatRequest implements Serializable {
    public String convId;
    public String name;
    public ChannelType channelType;
    public String userId;
    public String customerId;
    /**
     * Defaults to NORMAL, so a request whose type is never set is answered as a normal agent
     * request rather than a transfer.
     */
    public RequestType requestType = RequestType.NORMAL;
    /**
     * Once true, accept and reject only report error -3 and never allocate an id or enqueue a
     * packet.
     */
    public boolean timedOut = false;

    public String getConvId() {
        return convId;
    }

    public String getName() {
        return name;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public String getUserId() {
        return userId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    /**
     * In both branches the listener goes into client.callbacks under the new id; a TRANSFER also
     * puts a TransferAcceptCallback wrapping this request, the client and the listener into
     * RequestRegistry.statusListeners under that same id.
     */
    public void accept(MilatroClient client, final CallbackListener<Conversation> listener) {
        if (timedOut) {
            if (listener != null) {
                listener.onError(new MilatroError(-3, "Request timeout"));
            }
            return;
        }
        final int requestId;
        // The increment happens under the shared lock so concurrent callers across this class and
        // Message never get the same id.
        synchronized (RequestRegistry.lock) {
            requestId = ++RequestRegistry.lastRequestId;
        }
        if (listener != null) {
            client.callbacks.put(requestId, listener);
        }

        if (requestType == RequestType.NORMAL) {
            String convId = this.convId;
            // A NORMAL request needs channelType set, since getValue on null throws
            // NullPointerException before any packet is built.
            short channelType = this.channelType.getValue();
            MilatroPacket packet = new MilatroPacket(unnamed.RequestType.CHAT_AGENT_RESPONSE);
            ParamUtils.putParams(requestId, packet, "requestId", "convId", convId);
            packet.put("answer", Boolean.TRUE);
            packet.put("channelType", (int) channelType);
            // With no requestSender nothing is sent, yet the listener registered above stays under
            // its id.
            if (client.requestSender != null) {
                client.requestSender.enqueue(packet);
            }
        } else {
            // a transferred conversation is stored locally once the server confirms it
            RequestRegistry.statusListeners.put(requestId, new TransferAcceptCallback(this, client, listener));

            String convId = this.convId;
            // The transfer response carries no channelType, unlike the normal one.
            MilatroPacket packet = new MilatroPacket(unnamed.RequestType.CHAT_TRANSFER_RESPONSE);
            ParamUtils.putParams(requestId, packet, "requestId", "convId", convId);
            packet.put("answer", Boolean.TRUE);
            if (client.requestSender != null) {
                client.requestSender.enqueue(packet);
            }
        }
    }

    /**
     * Works like accept but sends answer false. Here the listener is kept in
     * RequestRegistry.statusListeners, not in client.callbacks.
     */
    public void reject(MilatroClient client, final StatusListener listener) {
        if (timedOut) {
            CallbackUtils.sendError(-3, "Request timeout", listener);
            return;
        }
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = ++RequestRegistry.lastRequestId;
        }
        // Unlike accept, the listener goes only into RequestRegistry.statusListeners, and no
        // TransferAcceptCallback is created for a rejected transfer.
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        if (requestType == RequestType.NORMAL) {
            String convId = this.convId;
            short channelType = this.channelType.getValue();
            MilatroPacket packet = new MilatroPacket(unnamed.RequestType.CHAT_AGENT_RESPONSE);
            ParamUtils.putParams(requestId, packet, "requestId", "convId", convId);
            packet.put("answer", Boolean.FALSE);
            packet.put("channelType", (int) channelType);
            if (client.requestSender != null) {
                client.requestSender.enqueue(packet);
            }
        } else {
            String convId = this.convId;
            MilatroPacket packet = new MilatroPacket(unnamed.RequestType.CHAT_TRANSFER_RESPONSE);
            ParamUtils.putParams(requestId, packet, "requestId", "convId", convId);
            packet.put("answer", Boolean.FALSE);
            if (client.requestSender != null) {
                client.requestSender.enqueue(packet);
            }
        }
    }

    public enum RequestType {
        NORMAL(0),
        TRANSFER(1);

        private final short value;

        RequestType(int type) {
            this.value = (short) type;
        }

        public short getValue() {
            return value;
        }

        /**
         * Only 1 maps to TRANSFER; every other value, for example 0 or 5, gives NORMAL.
         */
        public static RequestType getType(int type) {
            if (type == TRANSFER.getValue()) {
                return TRANSFER;
            } else {
                return NORMAL;
            }
        }
    }

    public enum ChannelType {
        SUPPORT(1),
        FACEBOOK(2),
        ZALO(3);

        private final short value;

        ChannelType(int type) {
            this.value = (short) type;
        }

        public short getValue() {
            return value;
        }

        /**
         * Unknown values fall back to SUPPORT, so getType(0) and getType(9) both return SUPPORT.
         */
        public static ChannelType getType(int type) {
            switch (type) {
                case 1:
                    return SUPPORT;
                case 2:
                    return FACEBOOK;
                case 3:
                    return ZALO;
                default:
                    return SUPPORT;
            }
        }
    }

    /**
     * Has no lookup from an int, unlike the other two enums here.
     */
    public enum State {
        ACCEPTED(0),
        REJECTED(1);

        private final short value;

        State(int type) {
            this.value = (short) type;
        }

        public short getValue() {
            return value;
        }
    }
}
