package de.obtato.timebox.alerts

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Creates the arguments Bundle for editing an Alert.
 *
 * @param id The ID of the Alert to edit. -1 if a new Alert should be added.
 */
fun createArgs(id: Long): Bundle {
    // The key "args:id" must match whatever reads the id back from these arguments.
    return bundleOf("args:id" to id)
}
