/*
 * A Runnable that asks the call's peer connection for WebRTC stats. In the asynchronous callback
 * it folds the inbound-rtp entries into one MilatroCallStats, puts audio counts in the call fields
 * and video counts in the video fields, and hands the result to the listener.
 */
package com.milatro.call;

import java.math.BigInteger;
import java.util.Map;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

/**
 * Reads the received audio and video counts of a call's peer connection for its stats listener.
 */
public final class GetStatsTask implements Runnable {
    public final CallMediaSession mediaSession;
    public final MilatroCall.CallStatsListener listener;

    public GetStatsTask(CallMediaSession mediaSession, MilatroCall.CallStatsListener listener) {
        this.mediaSession = mediaSession;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Without a peer connection the task returns at once, and the listener is never called.
        if (mediaSession.peerConnection == null) {
            return;
        }
        mediaSession.peerConnection.getStats(new RTCStatsCollectorCallback() {
            @Override
            public void onStatsDelivered(RTCStatsReport report) {
                MilatroCall.MilatroCallStats stats = new MilatroCall.MilatroCallStats();
                // The timestamp is taken when the report arrives, not when run was called.
                stats.timeStamp = System.currentTimeMillis();
                for (RTCStats entry : report.getStatsMap().values()) {
                    Map<String, Object> members = entry.getMembers();
                    // Outbound, candidate and every other stats type are skipped, as are inbound
                    // entries with no kind.
                    if (!entry.getType().equals("inbound-rtp") || members.get("kind") == null) {
                        continue;
                    }
                    // The casts expect bytesReceived as BigInteger, packetsReceived as Long and
                    // packetsLost as Integer. An absent member becomes 0 below.
                    BigInteger bytesReceived = (BigInteger) members.get("bytesReceived");
                    Long packetsReceived = (Long) members.get("packetsReceived");
                    Integer packetsLost = (Integer) members.get("packetsLost");
                    // If the report holds several entries of one kind, each overwrites the one
                    // before, so the last in map order is kept.
                    if (members.get("kind").equals("audio")) {
                        // intValue keeps only the low 32 bits, so 3,000,000,000 bytes comes out as
                        // -1,294,967,296.
                        stats.callBytesReceived = bytesReceived != null ? bytesReceived.intValue() : 0;
                        stats.callPacketsReceived = packetsReceived != null ? packetsReceived.intValue() : 0;
                        stats.callPacketsLost = packetsLost != null ? packetsLost : 0;
                    } else if (members.get("kind").equals("video")) {
                        stats.videoBytesReceived = bytesReceived != null ? bytesReceived.intValue() : 0;
                        stats.videoPacketsReceived = packetsReceived != null ? packetsReceived.intValue() : 0;
                        stats.videoPacketsLost = packetsLost != null ? packetsLost : 0;
                    }
                }
                // The listener is called even when nothing matched, and then every count is 0.
                listener.onCallStats(stats);
            }
        });
    }
}
