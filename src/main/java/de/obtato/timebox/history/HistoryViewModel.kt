/*
 * Exposes the history count and a paged list of runs with day headers. Pages of 40 come from the
 * DAO and are wrapped as entries, separators are added, and the result is cached in viewModelScope
 * so collectors after a configuration change share the loaded pages.
 */
package de.obtato.timebox.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import app.res.BaseEntryDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class HistoryViewModel(
    private val dao: BaseEntryDao
) : ViewModel() {

    /**
     * The number of recorded runs; 0 shows the empty text.
     */
    val historyCount: LiveData<Int?> = dao.observeTimerHistoryCount()

    /**
     * All runs, newest first, with a day separator before the first run of each day.
     */
    val pagedHistory: Flow<PagingData<HistoryItem>> = Pager(PagingConfig(pageSize = 40)) {
        // Each invalidation needs a new PagingSource.
        dao.observeTimerHistory()
    }
        .flow
        .map { pagingData ->
            pagingData.map { HistoryItem.Entry(it) }
        }
        .map { pagingData ->
            pagingData.insertSeparators<HistoryItem.Entry, HistoryItem> { before, after ->
                when {
                    // No separator after the last run.
                    after == null -> null
                    // before is null above the first item, so the list opens with a header, and
                    // two runs with the same epochDay get no header between them. For example,
                    // runs on days 19000, 19000 and 18999 give Separator(19000), two entries,
                    // Separator(18999) and one entry. An empty list gets no separator.
                    before != null && before.history.epochDay == after.history.epochDay -> null
                    else -> HistoryItem.Separator(after.history.epochDay)
                }
            }
        }
        .cachedIn(viewModelScope)
}
