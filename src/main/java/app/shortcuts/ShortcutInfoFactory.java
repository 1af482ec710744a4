/*
 * Returns a new, unconfigured ShortcutInfo.Builder for the given context and shortcut id, with a
 * fresh builder on each call.
 */
package app.shortcuts;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public abstract class ShortcutInfoFactory {

    public static ShortcutInfo.Builder newShortcutBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }
}
