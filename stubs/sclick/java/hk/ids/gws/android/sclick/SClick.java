// Stand-in for the SClick click-guard library (hk.ids.gws.android.sclick), which no registry
// here serves; compiled with the app. Only the member the app calls is written.
package hk.ids.gws.android.sclick;

import java.util.HashMap;
import java.util.Map;

public final class SClick {
    private static final long INTERVAL_MS = 500;
    private static final Map<String, Long> lastClicks = new HashMap<>();

    private SClick() {
    }

    /** True for a click on tag, false for a repeat within half a second of the last one. */
    public static synchronized boolean check(String tag) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(tag);
        if (last != null && now - last < INTERVAL_MS) {
            return false;
        }
        lastClicks.put(tag, now);
        return true;
    }
}
