/*
 * Shows the user's forum bookmarks in a pull-to-refresh list, with an empty-state picture and
 * message when there are none. A global-scoped presenter drives it, sending either a whole list
 * through setModel or single changes through addOrUpdateBookmark and removeBookmark. onViewCreated
 * must run before any of these calls, because it creates the adapter they all use. Pulling to
 * refresh asks the presenter to update, and tapping a row opens that forum through the host
 * activity.
 */
package ru.evlarix.android.flow.ui.fragment.main.forum

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.arellomobile.mvp.presenter.ProvidePresenter
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_refreshing_content.*
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.hide
import ru.evlarix.android.flow.model.storage.ForumBookmark
import ru.evlarix.android.flow.presentation.presenter.main.forum.BookmarksPresenter
import ru.evlarix.android.flow.presentation.view.main.forum.BookmarksView
import ru.evlarix.android.flow.show
import ru.evlarix.android.flow.ui.activity.main.MainActivity
import ru.evlarix.android.flow.ui.adapter.bookmarks.BookmarksAdapter
import ru.evlarix.android.flow.ui.fragment.LceRefreshFragment
import ru.evlarix.flow.models.forum.ForumType

class BookmarksFragment : LceRefreshFragment<ArrayList<ForumBookmark>, BookmarksView, BookmarksPresenter>(),
    BookmarksView {

    override val layoutRes: Int = R.layout.fragment_refreshing_content

    /**
     * The injected instance is the one providePresenter hands to the MVP library, so injection has
     * to happen before the library asks for it, or the lateinit read throws.
     */
    @Inject
    @InjectPresenter(type = PresenterType.GLOBAL)
    override lateinit var presenter: BookmarksPresenter

    /**
     * Assigned only in onViewCreated; being lateinit, any view method called before then throws
     * instead of being ignored.
     */
    lateinit var adapter: BookmarksAdapter

    @ProvidePresenter(type = PresenterType.GLOBAL)
    override fun providePresenter(): BookmarksPresenter = presenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(getString(R.string.main_nav_bookmarks))

        emptyImage.setImageResource(R.drawable.ic_empty_bookmarks)
        emptyInfo.text = getString(R.string.bookmarks_empty_message)

        contentView.setOnRefreshListener {
            presenter.update()
        }

        // A tapped row yields its forum id, which is opened as an ordinary forum through
        // MainActivity.
        adapter = BookmarksAdapter { forumId ->
            (activity as MainActivity).openForum(forumId, ForumType.FORUM)
        }
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.setHasFixedSize(true)
        // A changed count is redrawn in place: a change animation's outgoing row, still running
        // when showContent starts its delayed transition, would crash the list when it ends.
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(
            DividerItemDecoration(recyclerView.context, layoutManager.orientation)
        )
        recyclerView.adapter = adapter
    }

    override fun setModel(model: ArrayList<ForumBookmark>) {
        // The adapter takes an empty model too, so no deleted bookmark stays behind the empty view.
        adapter.setBookmarks(model)
        // Only emptyView is switched here; contentView visibility is left as it is.
        if (model.isEmpty()) {
            emptyView.show()
        } else {
            emptyView.hide()
        }
    }

    override fun addOrUpdateBookmark(bookmark: ForumBookmark) {
        adapter.addOrUpdateBookmark(bookmark)
        // Only a first bookmark after an empty state (0 to 1 rows) swaps the views; later
        // additions leave visibility unchanged.
        if (emptyView.visibility == View.VISIBLE) {
            emptyView.hide()
            contentView.show()
        }
    }

    override fun removeBookmark(bookmark: ForumBookmark) {
        adapter.removeBookmark(bookmark)
        // Checked after removal, so deleting the only remaining row brings the count to 0 and
        // shows the empty state.
        if (adapter.itemCount == 0) {
            contentView.hide()
            emptyView.show()
        }
    }
}
