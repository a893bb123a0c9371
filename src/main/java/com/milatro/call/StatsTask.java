/*
 * As a TimerTask it runs on its timer's thread and only requests stats through call.getStats. The
 * sample is added later, when the stats are delivered.
 */
package com.milatro.call;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a sample of the call's received counts to its statsArray, keyed by the sample time, for uploadStats.
 */
public final class StatsTask extends TimerTask {
    public final MilatroCall call;

    public StatsTask(MilatroCall call) {
        this.call = call;
    }

    @Override
    public final void run() {
        call.getStats(new MilatroCall.CallStatsListener() {
            @Override
            public void onCallStats(MilatroCall.MilatroCallStats stats) {
                try {
                    JSONObject sample = new JSONObject();
                    sample.put("audioBytesReceived", stats.callBytesReceived);
                    sample.put("audioPacketsReceived", stats.callPacketsReceived);
                    sample.put("audioPacketsLost", stats.callPacketsLost);
                    sample.put("videoBytesReceived", stats.videoBytesReceived);
                    sample.put("videoPacketsReceived", stats.videoPacketsReceived);
                    sample.put("videoPacketsLost", stats.videoPacketsLost);
                    // Each element is an object with one key, the millisecond timestamp as text,
                    // mapped to the six counts, for example {"12345": {"audioBytesReceived": 0,
                    // ...}}.
                    call.statsArray.put(new JSONObject().put(String.valueOf(stats.timeStamp), sample));
                } catch (JSONException e) {
                    // A JSON error drops only this one sample, and later runs still add theirs.
                    e.printStackTrace();
                }
            }
        });
    }
}
