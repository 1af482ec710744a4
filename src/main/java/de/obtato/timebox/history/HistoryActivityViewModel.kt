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
import de.obtato.timebox.TimeboxRepository
import historylist.HistoryListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class HistoryActivityViewModel(
    private val repository: TimeboxRepository
) : ViewModel() {

    /**
     * Returns a count of all history events.
     */
    val count: LiveData<Int> = repository.count()

    /**
     * Returns all history items. Consecutive entries for the same date will be grouped and a header with the date will be added.
     */
    val history: Flow<PagingData<HistoryListItem>> = Pager(PagingConfig(pageSize = 40)) {
        // Pager calls this factory again after each invalidation and needs a new PagingSource
        // every time.
        repository.historyPagingSource()
    }
        .flow
        .map { pagingData ->
            pagingData.map {
                HistoryListItem.Entry(it)
            }
        }
        .map { pagingData ->
            pagingData.insertSeparators { before: HistoryListItem.Entry?, after: HistoryListItem.Entry? ->
                when {
                    // A null after means the end of the list, so no trailing header is added.
                    after == null -> null
                    // A header appears only where the date changes. That includes before the first
                    // entry, where before is null.
                    before != null && before.entry.date == after.entry.date -> null
                    else -> HistoryListItem.Header(after.entry.date)
                }
            }
        }
        .cachedIn(viewModelScope)
}
