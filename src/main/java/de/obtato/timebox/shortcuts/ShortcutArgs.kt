/*
 * Packs a shortcut id into a one-entry Bundle of navigation arguments.
 */
package de.obtato.timebox.shortcuts

import android.os.Bundle

object ShortcutArgs {

    fun createArgs(id: Int) = Bundle(1).apply {
        putInt("arg:id", id)
    }
}
