/*
 * Shows forum bookmarks as RecyclerView rows, each with a title and a new-torrent counter, and
 * passes the bookmark id to openForum when a row is tapped. The adapter owns its list, and
 * setBookmarks, addOrUpdateBookmark and removeBookmark each send the matching change notification.
 */
package ru.evlarix.android.flow.ui.adapter.bookmarks

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.view_bookmark.view.*
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.inflate
import ru.evlarix.android.flow.invisible
import ru.evlarix.android.flow.model.storage.ForumBookmark
import ru.evlarix.android.flow.show

class BookmarksAdapter(private val openForum: (Long) -> Unit) :
        RecyclerView.Adapter<BookmarksAdapter.BookmarkViewHolder>() {

    private val bookmarks = mutableListOf<ForumBookmark>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        return BookmarkViewHolder(parent.inflate(R.layout.view_bookmark))
    }

    override fun getItemCount() = bookmarks.size

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        val bookmark = bookmarks[position]
        // The click listener is set once in init, so the holder keeps the bookmark bound here to
        // read the current row's id after recycling.
        holder.bookmark = bookmark

        with(holder.itemView) {
            title.text = bookmark.title
            // A count of zero hides the counter, and any other count is shown with a plus sign, so
            // 3 gives "+3".
            if (bookmark.newTorrents == 0) {
                newCounter.invisible()
            } else {
                newCounter.show()
                newCounter.text = "+${bookmark.newTorrents}"
            }
        }
    }

    fun setBookmarks(bookmarks: ArrayList<ForumBookmark>) {
        this.bookmarks.clear()
        this.bookmarks.addAll(bookmarks)
        notifyDataSetChanged()
    }

    fun addOrUpdateBookmark(bookmark: ForumBookmark) {
        // Bookmarks match by id, so a known id replaces its row in place and an unknown id is
        // inserted at the top.
        val index = bookmarks.indexOfFirst { it.id == bookmark.id }
        if (index != -1) {
            bookmarks[index] = bookmark
            notifyItemChanged(index)
        } else {
            bookmarks.add(0, bookmark)
            notifyItemInserted(0)
        }
    }

    fun removeBookmark(bookmark: ForumBookmark) {
        // Removing an id that is not in the list does nothing.
        val index = bookmarks.indexOfFirst { it.id == bookmark.id }
        if (index != -1) {
            bookmarks.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    inner class BookmarkViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        lateinit var bookmark: ForumBookmark

        init {
            v.setOnClickListener { openForum(bookmark.id) }
        }
    }
}
