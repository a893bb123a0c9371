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
        if (call.v != null) {
            if (call.v.p != null) {
                call.v.p.getStats(new RTCStatsCollectorCallback() {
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
                        if (call.E != 0) {
                            // Bits per second since the previous tick, e.g. (5000 - 1000) * 8 / 10
                            // s = 3200.
                            call.G = (long) ((bytesReceived - call.F) * 8l / (nowStats - call.E));
                        }

                        call.E = nowStats;
                        call.F = bytesReceived;

                        // D grows only while G is 0 and the client is disconnected; any traffic
                        // resets D and H.
                        if (call.G == 0) {
                            if (!call.r.isConnected()) {
                                call.D++;
                            }
                            if (call.D > 10 && !call.I) {
                                call.H = true;
                            }
                        } else {
                            call.D = 0;
                            call.H = false;
                        }

                        if (MilatroCall2.a(call) && !call.I) {
                            call.H = true;
                        }

                        if (call.H && call.r.isConnected() && !call.I) {
                            call.D = 0;
                            call.H = false;
                            call.I = true;

                            if (call.r == null) {
                                throw new MilatroException("MilatroClient has not been initialized.");
                            }
                            call.r.l.execute(new CallHangupTask(call));
                        }
                    }
                });
            }
        } else {
            // Without call.v no stats are read, so only the connection state and MilatroCall2.a
            // decide.
            if (!call.r.isConnected() || MilatroCall2.a(call)) {
                if (!call.I) {
                    call.H = true;
                }
            }

            if (call.H && call.r.isConnected() && !call.I) {
                call.D = 0;
                call.H = false;
                call.I = true;

                if (call.r == null) {
                    throw new MilatroException("MilatroClient has not been initialized.");
                }
                call.r.l.execute(new CallHangupTask(call));
            }
        }
    }
}
