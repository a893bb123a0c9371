// Stand-in for the showcase library (uk.co.deanwild.materialshowcaseview), the first-use tips, which no registry
// serves; the class and method names are the ones the code uses. f_2 is a run of tips shown one after another, after
// a delay, each once the view it points at is on screen; a run with an id is shown once on a device (kept in shared
// preferences from when its first tip shows). See README, "Stand-ins".
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    private static final String PREFS = "showcase_shown";

    private final Activity activity;
    private final String id;
    private final List<g_2> tips = new ArrayList<>();
    private long delayMillis;

    public f_2(Activity activity) {
        this(activity, null);
    }

    public f_2(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    /** Takes the run's settings (the delay before each tip). */
    public void d(k_2 config) {
        delayMillis = config.delayMillis;
    }

    /** Adds a tip to the run. */
    public void b(g_2 tip) {
        tips.add(tip);
    }

    /** Starts the run, unless a run with this id was shown before. */
    public void h() {
        if (id != null && prefs().getBoolean(id, false)) return;
        showFrom(0);
    }

    /** As the run's first tip shows (once its view is on screen): a run with an id is spent; false if it was before. */
    boolean claim() {
        if (id == null) return true;
        if (prefs().getBoolean(id, false)) return false;
        prefs().edit().putBoolean(id, true).apply();
        return true;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void showFrom(final int index) {
        if (index >= tips.size()) return;
        tips.get(index).show(activity, delayMillis, index == 0 ? this : null, new Runnable() {
            @Override
            public void run() {
                showFrom(index + 1);
            }
        });
    }
}
