package badge;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The unread count on the launcher icon, where the launcher supports one.
 */
public final class AppBadge {
    private static boolean supported;

    private AppBadge() {
    }

    public static void init(Context context) {
        supported = ShortcutBadger.isBadgeCounterSupported(context);
    }

    public static void clear(Context context) {
        if (supported) {
            ShortcutBadger.removeCount(context);
        }
    }
}
