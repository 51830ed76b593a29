package ru.evlarix.android.flow.ui.fragment.main.forum

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.arellomobile.mvp.presenter.ProvidePresenter
import javax.inject.Inject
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
     * The same field is filled by injection and handed back to the MVP library through
     * providePresenter, so both share one GLOBAL instance.
     */
    @Inject
    @InjectPresenter(type = PresenterType.GLOBAL)
    override lateinit var presenter: BookmarksPresenter

    lateinit var adapter: BookmarksAdapter

    @ProvidePresenter(type = PresenterType.GLOBAL)
    override fun providePresenter(): BookmarksPresenter = presenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(getString(R.string.main_nav_bookmarks))

        getView()!!.findViewById<ImageView>(R.id.emptyImage).setImageResource(R.drawable.ic_empty_bookmarks)
        getView()!!.findViewById<TextView>(R.id.emptyInfo).text = getString(R.string.bookmarks_empty_message)

        // Pull-to-refresh asks the presenter to reload; results arrive through setModel.
        getView()!!.findViewById<SwipeRefreshLayout>(R.id.contentView).setOnRefreshListener {
            presenter.update()
        }

        // Clicking a bookmark opens its forum through the host activity; the cast assumes this
        // fragment is only hosted by MainActivity.
        adapter = BookmarksAdapter { forumId ->
            (activity as MainActivity).openForum(forumId, ForumType.FORUM)
        }
        val layoutManager = LinearLayoutManager(activity)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        // A changed count is redrawn in place: a change animation's outgoing row, still running
        // when showContent starts its delayed transition, would crash the list when it ends.
        (getView()!!.findViewById<RecyclerView>(R.id.recyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            DividerItemDecoration(getView()!!.findViewById<RecyclerView>(R.id.recyclerView).context, layoutManager.orientation)
        )
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun setModel(model: ArrayList<ForumBookmark>) {
        // The adapter takes an empty model too, so no deleted bookmark stays behind the empty view.
        adapter.setBookmarks(model)
        if (model.isEmpty()) {
            view!!.findViewById<RelativeLayout>(R.id.emptyView).show()
        } else {
            view!!.findViewById<RelativeLayout>(R.id.emptyView).hide()
        }
    }

    override fun addOrUpdateBookmark(bookmark: ForumBookmark) {
        adapter.addOrUpdateBookmark(bookmark)
        // Only toggles views when the empty view is showing, so the first bookmark added to an
        // empty list brings the list back without a full reload.
        if (view!!.findViewById<RelativeLayout>(R.id.emptyView).visibility == View.VISIBLE) {
            view!!.findViewById<RelativeLayout>(R.id.emptyView).hide()
            view!!.findViewById<SwipeRefreshLayout>(R.id.contentView).show()
        }
    }

    override fun removeBookmark(bookmark: ForumBookmark) {
        adapter.removeBookmark(bookmark)
        // Checked after removal: deleting the last bookmark swaps the list out for the empty view.
        if (adapter.itemCount == 0) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.contentView).hide()
            view!!.findViewById<RelativeLayout>(R.id.emptyView).show()
        }
    }
}
