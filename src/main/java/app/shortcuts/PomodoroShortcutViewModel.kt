/*
 * Backs the shortcut list screen: shortcuts come from the repository as LiveData in the current
 * SortOrder, and setSortOrder both swaps the query and persists the order. Writes (insert, update,
 * delete, restore) run on backgroundScope. A delete with a positive result keeps the shortcut in
 * pendingShortcut so restoreDeletedShortcut can insert it again, and posts it to the
 * deleted-events stream. Incoming intents are marked so one Intent is handled once, then resolved
 * to a shortcut by its data-URI ID (with a fallback built from the intent) and posted to the
 * selected-events stream. initShortcuts seeds a linked work/pause pair.
 */
package app.shortcuts

import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.log.Logger
import app.prefs.BitFlagPreference
import app.prefs.FeatureFlag
import app.prefs.IntPreference
import app.prefs.ThemeManager
import app.res.BaseEntryDao
import app.res.StringIds
import app.res.StyleIds
import app.util.BaseViewModel
import app.util.IntentKinds
import app.util.SingleEventLiveData
import de.obtato.timebox.TimeboxApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PomodoroShortcutViewModel(
    application: Application,
    scope: CoroutineScope,
    private val repository: BaseEntryDao,
    private val flags: BitFlagPreference,
    private val sortOrderStore: IntPreference) :
    BaseViewModel(application, scope) {

    /**
     * Holds the last shortcut whose delete returned a positive count; restoreDeletedShortcut
     * consumes and clears it, so a second restore does nothing until another delete succeeds.
     */
    private var pendingShortcut: ShortcutSpec? = null

    /**
     * Seeded from the stored int through SortOrder.resolve, so a missing or unknown stored value
     * starts as TIME.
     */
    private val sortOrderLive = MutableLiveData(
        SortOrder.resolve(sortOrderStore.value))

    /**
     * Each new sort order switches the observed source to a fresh repository query keyed by the
     * order's int, e.g. NAME queries with 2, while observers keep the same LiveData.
     */
    private val shortcutsLive: LiveData<List<ShortcutSpec>> = sortOrderLive.switchMap {
        repository.liveBySortOrder(it.value)
    }

    private val deletedEvents: SingleEventLiveData<ShortcutSpec> = SingleEventLiveData()

    private val selectedEvents: SingleEventLiveData<ShortcutSpec> = SingleEventLiveData()

    /**
     * Runs on backgroundScope through initShortcuts. The pair goes after the existing rows: with 4
     * stored shortcuts, work gets orderKey 5 and pause gets 6; durations are 25*60 = 1500 and 5*60
     * = 300.
     */
    private fun addPomodoroShortcuts() {
        val count = repository.count()
        val context = getApplication<TimeboxApplication>()

        val workCode = ThemeManager.codec.toCode(0)
        val pauseCode = ThemeManager.codec.toCode(StyleIds.pause_theme)
        val workShortcut = ShortcutSpec(shortcutId = 0,
                               label = context.getString(StringIds.pomodoro_work_label),
                               duration = 25 * 60,
                               orderKey = count + 1,
                               styleId = workCode)

        val pauseShortcut = ShortcutSpec(shortcutId = 0,
                                label = context.getString(StringIds.pomodoro_pause_label),
                                duration = 5 * 60,
                                orderKey = count + 2,
                                styleId = pauseCode)

        // Row IDs exist only after insert, so both objects are built with shortcutId 0 and patched
        // with the returned IDs afterwards.
        val workId = repository.insert(workShortcut)
        val pauseId = repository.insert(pauseShortcut)

        workShortcut.shortcutId = workId.toInt()
        pauseShortcut.shortcutId = pauseId.toInt()

        Logger.debug("Inserted pomodoro shortcuts: work=%d, pause=%d",
                     workId,
                     pauseId)

        // Each shortcut's groupId points at the other one, which needs both IDs, so the links are
        // written by two extra updates after both inserts.
        pauseShortcut.groupId = workShortcut.shortcutId
        repository.update(pauseShortcut)
        workShortcut.groupId = pauseShortcut.shortcutId
        repository.update(workShortcut)
    }

    /**
     * Returns null below API 25 (N_MR1), where ShortcutManager is not available.
     */
    private fun getShortcutManager(): ShortcutManager? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            getApplication<TimeboxApplication>().getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
        }
        else {
            null;
        }
    }

    /**
     * pendingShortcut is cleared before the launch, so repeated calls re-insert at most once.
     */
    fun restoreDeletedShortcut() {
        pendingShortcut?.let {
            pendingShortcut = null
            backgroundScope.launch { repository.insert(it) }
        }
    }

    fun updateShortcuts(shortcuts: List<ShortcutSpec>) {
        backgroundScope.launch { repository.updateAll(shortcuts) }
    }

    fun initShortcuts() {
        backgroundScope.launch { addPomodoroShortcuts() }
    }

    /**
     * A null argument does nothing; the delete itself runs on backgroundScope.
     */
    fun deleteShortcut(shortcut: ShortcutSpec?) {
        shortcut?.let {
            backgroundScope.launch {
                // Only a positive delete result marks the shortcut pending and posts the deleted
                // event.
                if (0 < repository.delete(it)) {
                    pendingShortcut = it
                    deletedEvents.postValue(shortcut)
                }
            }
        }
    }

    fun getDeletedEvents(): LiveData<ShortcutSpec> = deletedEvents

    /**
     * Returns 0 once the hint flag is set by dismissShortcutsHint. Otherwise the limited wording
     * is chosen when the platform reports a positive per-activity shortcut cap, and the plain
     * wording below API 25 or when the cap is not positive.
     */
    fun getShortcutHintRes(): Int =
        if (!flags.hasFlag(FeatureFlag.SHORTCUTS_HINT)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val shortcutManager = getShortcutManager()
                if (shortcutManager!!.maxShortcutCountPerActivity > 0) {
                    StringIds.shortcuts_hint_limited
                }
                else {
                    StringIds.shortcuts_hint
                }
            }
            else {
                StringIds.shortcuts_hint
            }
        }
        else {
            0
        }

    fun getSelectedEvents(): LiveData<ShortcutSpec> = selectedEvents

    fun getShortcutsLive(): LiveData<List<ShortcutSpec>> = shortcutsLive

    /**
     * Falls back to TIME when the LiveData holds no value.
     */
    fun getSortOrder(): SortOrder = sortOrderLive.value ?: SortOrder.TIME

    /** The sort order as a property: reads getSortOrder(), writes through setSortOrder(). */
    var sortOrder: SortOrder
        @JvmName("sortOrderProperty") get() = getSortOrder()
        @JvmName("setSortOrderProperty") set(value) = setSortOrder(value)

    /** The hint text as a property, see getShortcutHintRes(). */
    val shortcutHintRes: Int
        @JvmName("shortcutHintResProperty") get() = getShortcutHintRes()

    fun dismissShortcutsHint() {
        flags.setFlag(FeatureFlag.SHORTCUTS_HINT)
    }

    /**
     * The "ignore_intent" extra is set to true before handling, so the same Intent object passed
     * in again is skipped; a null intent is ignored.
     */
    fun handleIntent(intent: Intent?) {
        if (intent != null) {
            if (!intent.getBooleanExtra("ignore_intent", false)) {
                intent.putExtra("ignore_intent", true)
                backgroundScope.launch { handleShortcutIntent(intent) }
            }
        }
    }

    /**
     * Only kind 1 is handled; any other kind returns without effect. Any exception while parsing
     * the URI or reading the row is caught and logged with the URI.
     */
    fun handleShortcutIntent(intent: Intent?) {
        when (IntentKinds.kindOf(intent)) {
            // Intent whose data URI carries the ID of a shortcut
            1 -> {
                try {
                    val uri = intent!!.data!!
                    val id = ContentUris.parseId(uri)
                    var shortcut: ShortcutSpec? = repository.getById(id)

                    // When no row has this ID, ShortcutSpec.fromIntent builds one from the intent;
                    // if that is null too, nothing is posted.
                    if (shortcut == null) {
                        Logger.warn("Couldn't find shortcut with ID=%d, trying fallback", id)
                        shortcut = ShortcutSpec.fromIntent(intent)
                        Logger.warn("Fallback shortcut: %s", shortcut)
                    }

                    shortcut?.let {
                        selectedEvents.postValue(it)
                    }
                }
                catch (e: Exception) {
                    Logger.error(e, "Error parsing Uri: %s", intent!!.data)
                }
            }

            else -> {}
        }
    }

    /**
     * Setting value re-runs the switchMap query right away and must happen on the main thread; the
     * int is then persisted, so a new ViewModel starts with the same order.
     */
    fun setSortOrder(sortOrder: SortOrder) {
        sortOrderLive.value = sortOrder
        sortOrderStore.setLevel(sortOrder.value)
        Logger.debug("New shortcut sort order is: %s",sortOrder)
    }
}
