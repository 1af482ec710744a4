/*
 * Keeps the launcher's dynamic shortcuts in step with the stored shortcut data and the app theme.
 * At construction it registers as a forever observer of the repository's shortcut LiveData and, on
 * API 25 and above, as a theme listener. Either event launches updateShortcuts in the injected
 * coroutine scope. That call rebuilds the whole list from the repository in the preferred sort
 * order rather than using the observed value.
 */
package app.shortcuts

import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.lifecycle.Observer
import app.log.Logger
import app.prefs.IntPreference
import app.prefs.ThemeManager
import app.res.BaseEntryDao
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Observes the shortcuts and the theme, and updates the ShortcutManager when they change.
 */
class ShortcutSyncManager @Inject constructor(
    private val context: Context,
    private val scope: CoroutineScope,
    private val repository: BaseEntryDao,
    private val themeManager: ThemeManager,
    private val sortOrderPreference: IntPreference
) : Observer<Any?>, ThemeManager.ThemeListener {
    private val liveData = repository.getShortcutsLiveData()

    init {
        liveData.observeForever(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            themeManager.addListener(this)
        }
    }

    /**
     * Called only behind the N_MR1 checks, since ShortcutManager exists from API 25.
     */
    private fun updateShortcuts() {
        val sortIndex = sortOrderPreference.getValue()
        val sortOrder = SortOrder.fromValue(sortIndex)
        val shortcuts = repository.getShortcuts(sortOrder.value)
        val shortcutManager = context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
        // The per-activity limit caps how many specs createShortcuts converts.
        val maxCount = shortcutManager.getMaxShortcutCountPerActivity()
        val shortcutList = ShortcutSpec.createShortcuts(context, maxCount, shortcuts, themeManager)

        try {
            Logger.d("Updating dynamic shortcuts: max=%d, (%d)", maxCount, shortcutList.size)
            shortcutManager.setDynamicShortcuts(shortcutList)
        } catch (exception: RuntimeException) {
            Logger.e(exception, "Error setting dynamic shortcuts, max=%d, size=%d", maxCount, shortcutList.size)
        }
    }

    override fun onThemeChanged(themeManager: ThemeManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            scope.launch { updateShortcuts() }
        }
    }

    override fun onChanged(value: Any?) {
        this.onShortcutsChanged(
            value as List<ShortcutSpec>
        )
    }

    /**
     * The passed list is not used; a change only triggers a fresh, sorted query in
     * updateShortcuts.
     */
    fun onShortcutsChanged(shortcuts: List<ShortcutSpec>) {
        Logger.d("Change of shortcuts detected, updating ShortcutManager")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            scope.launch { updateShortcuts() }
        }
    }
}
