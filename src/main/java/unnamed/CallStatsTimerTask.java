package unnamed;

import com.milatro.call.MilatroCall2;
import com.milatro.exception.MilatroException;

import java.math.BigInteger;
import java.util.Map;
import java.util.TimerTask;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

/**
 * Periodic check on the call's received audio traffic that queues a CallHangupTask once the
 * conditions below hold.
 */
public final class CallStatsTimerTask extends TimerTask {

    public final MilatroCall2 call;

    public CallStatsTimerTask(MilatroCall2 call) {
        this.call = call;
    }

    @Override
    public final void run() {
        if (call.remoteTrack != null) {
            if (call.remoteTrack.peerConnection != null) {
                call.remoteTrack.peerConnection.getStats(new RTCStatsCollectorCallback() {
                    @Override
                    public final void onStatsDelivered(RTCStatsReport report) {
                        if (report.getStatsMap() == null) {
                            return;
                        }

                        // Only inbound-rtp audio entries count; if there are several, the last one
                        // visited wins.
                        int bytesReceived = 0;
                        for (Map.Entry<String, RTCStats> entry : report.getStatsMap().entrySet()) {
                            Map<String, Object> members = entry.getValue().getMembers();
                            String type = entry.getValue().getType();
                            if (type.equals("inbound-rtp") && members.containsKey("kind")) {
                                String kind = (String) members.get("kind");
                                if (kind != null) {
                                    if (kind.equals("audio")) {
                                        BigInteger byteReceived = (BigInteger) members.get("bytesReceived");
                                        if (byteReceived == null) {
                                            // A missing value resets the count
                                            bytesReceived = 0;
                                            continue;
                                        }

                                        bytesReceived = byteReceived.intValue();
                                    }
                                }
                            }
                        }

                        // Integer division happens before the conversion to double, so nowStats is
                        // whole seconds.
                        double nowStats = System.currentTimeMillis() / 1000l;
                        if (call.lastStatsTime != 0) {
                            // Bits per second since the previous tick, e.g. (5000 - 1000) * 8 / 10
                            // s = 3200.
                            call.receiveBitrate = (long) ((bytesReceived - call.lastStatsValue) * 8l / (nowStats - call.lastStatsTime));
                        }

                        call.lastStatsTime = nowStats;
                        call.lastStatsValue = bytesReceived;

                        // retryCount grows only while receiveBitrate is 0 and the client is
                        // disconnected; any traffic resets retryCount and mediaLost.
                        if (call.receiveBitrate == 0) {
                            if (!call.client.isConnected()) {
                                call.retryCount++;
                            }
                            if (call.retryCount > 10 && !call.ended) {
                                call.mediaLost = true;
                            }
                        } else {
                            call.retryCount = 0;
                            call.mediaLost = false;
                        }

                        if (MilatroCall2.hasNetworkChanged(call) && !call.ended) {
                            call.mediaLost = true;
                        }

                        if (call.mediaLost && call.client.isConnected() && !call.ended) {
                            call.retryCount = 0;
                            call.mediaLost = false;
                            call.ended = true;

                            if (call.client == null) {
                                throw new MilatroException("MilatroClient has not been initialized.");
                            }
                            call.client.executor.execute(new CallHangupTask(call));
                        }
                    }
                });
            }
        } else {
            // Without a remote track no stats are read, so only the connection state and
            // hasNetworkChanged decide.
            if (!call.client.isConnected() || MilatroCall2.hasNetworkChanged(call)) {
                if (!call.ended) {
                    call.mediaLost = true;
                }
            }

            if (call.mediaLost && call.client.isConnected() && !call.ended) {
                call.retryCount = 0;
                call.mediaLost = false;
                call.ended = true;

                if (call.client == null) {
                    throw new MilatroException("MilatroClient has not been initialized.");
                }
                call.client.executor.execute(new CallHangupTask(call));
            }
        }
    }
}
