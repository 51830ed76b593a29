package ru.evlarix.android.flow.presentation.view.main.forum

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.evlarix.android.flow.model.storage.ForumBookmark
import ru.evlarix.android.flow.presentation.view.LceRefreshView

@StateStrategyType(AddToEndSingleStrategy::class)
interface BookmarksView : LceRefreshView<ArrayList<ForumBookmark>> {

    /**
     * Single changes are all kept in order after the last full list, so a view attaching later
     * ends up with the current bookmarks.
     */
    @StateStrategyType(AddToEndStrategy::class)
    fun addOrUpdateBookmark(bookmark: ForumBookmark)

    @StateStrategyType(AddToEndStrategy::class)
    fun removeBookmark(bookmark: ForumBookmark)
}
