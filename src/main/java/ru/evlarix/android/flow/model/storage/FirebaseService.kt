package ru.evlarix.android.flow.model.storage

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import ru.evlarix.android.flow.model.auth.AuthManager
import ru.evlarix.android.flow.model.network.RuTrackerProxyService
import ru.evlarix.android.flow.observeOnMain
import ru.evlarix.flow.models.topic.TorrentData

/**
 * The signed-in user's favorites, recents and forum bookmarks, kept in the Firebase database under
 * users/<user name>/ and keyed by topic or forum id. The user is looked up on every call, so
 * another login gets its own lists. Writes are fire-and-forget; reads deliver on the main thread.
 */
@Singleton
class FirebaseService @Inject constructor(
    private val authManager: AuthManager,
    private val service: RuTrackerProxyService
) {

    companion object {
        private const val USERS = "users"
        private const val FAVORITES = "favorites"
        private const val RECENTS = "recents"
        private const val BOOKMARKS = "bookmarks"
        // Characters Firebase refuses in a key
        private val FORBIDDEN_KEY_CHARS = Regex("[.#$\\[\\]/]")
    }

    /** Told about each bookmark stored or removed, by any caller. */
    interface BookmarksListener {
        fun onBookmarkAddedOrChanged(bookmark: ForumBookmark)
        fun onBookmarkRemoved(bookmark: ForumBookmark)
    }

    private val bookmarksListeners = mutableMapOf<BookmarksListener, Pair<DatabaseReference, ChildEventListener>>()

    private val user: DatabaseReference
        get() = FirebaseDatabase.getInstance().reference
            .child(USERS)
            .child(authManager.userName.replace(FORBIDDEN_KEY_CHARS, "_").ifEmpty { "_" })

    private val favorites: DatabaseReference
        get() = user.child(FAVORITES)

    private val recents: DatabaseReference
        get() = user.child(RECENTS)

    private val bookmarks: DatabaseReference
        get() = user.child(BOOKMARKS)

    // ---- favorites ----

    fun isFavorite(id: Long): Single<Boolean> = favorites.child(id.toString()).read().map { it.exists() }

    /** Stores the torrent as it is now, which also clears its changed mark. */
    fun addOrUpdateFavorite(torrent: TorrentData) {
        favorites.child(torrent.id.toString()).setValue(with(torrent) {
            FavoriteTorrent(id, category, title, tags, author, lastUpdate, changed = false)
        })
    }

    fun removeFavorite(id: Long) {
        favorites.child(id.toString()).removeValue()
    }

    /** The favorites now and after every change, in id order. */
    fun getFavorites(): Observable<List<FavoriteTorrent>> =
        favorites.observe().map { it.toList(FavoriteTorrent::class.java) }

    /**
     * Checks every favorite against its topic on the proxy and marks those whose lastUpdate
     * differs as changed. A failed topic does not stop the others; the first error is reported at
     * the end.
     */
    fun syncFavorites(): Completable {
        val favorites = favorites
        return favorites.read()
            .map { it.toList(FavoriteTorrent::class.java) }
            .flatMapCompletable { stored ->
                Observable.fromIterable(stored).concatMapCompletableDelayError { favorite ->
                    service.getTopic(favorite.id.toString()).flatMapCompletable { topic ->
                        Completable.fromAction {
                            val torrent = topic.torrentData
                            if (torrent != null && !favorite.changed && torrent.lastUpdate != favorite.lastUpdate) {
                                favorites.child(favorite.id.toString()).setValue(favorite.copy(changed = true))
                            }
                        }
                    }
                }
            }
            .observeOnMain()
    }

    // ---- recents ----

    /** Records the torrent as viewed now. */
    fun addOrUpdateRecent(torrent: TorrentData) {
        recents.child(torrent.id.toString()).setValue(with(torrent) {
            RecentTorrent(id, category, title, tags, author, lastUpdate, viewed = System.currentTimeMillis())
        })
    }

    fun removeRecent(id: Long) {
        recents.child(id.toString()).removeValue()
    }

    fun clearRecents() {
        recents.removeValue()
    }

    /** The recents now and after every change, last viewed first. */
    fun getRecents(): Observable<List<RecentTorrent>> =
        recents.observe().map { snapshot -> snapshot.toList(RecentTorrent::class.java).sortedByDescending { it.viewed } }

    // ---- bookmarks ----

    fun getBookmarks(): Single<List<ForumBookmark>> = bookmarks.read().map { it.toList(ForumBookmark::class.java) }

    fun addOrUpdateBookmark(bookmark: ForumBookmark) {
        bookmarks.child(bookmark.id.toString()).setValue(bookmark)
    }

    fun removeBookmark(id: Long) {
        bookmarks.child(id.toString()).removeValue()
    }

    /**
     * Counts, for every bookmark, the torrents on the first page of its forum that are not among
     * the ones already seen, stores the counts and emits the updated bookmarks.
     */
    fun updateBookmarks(): Single<List<ForumBookmark>> {
        val bookmarks = bookmarks
        return bookmarks.read()
            .map { it.toList(ForumBookmark::class.java) }
            .flatMap { stored ->
                Observable.fromIterable(stored).concatMapSingle { bookmark ->
                    service.getForum(bookmark.id).map { forum ->
                        bookmark.copy(newTorrents = forum.torrents.count { it.id !in bookmark.torrents })
                            .also { bookmarks.child(it.id.toString()).setValue(it) }
                    }
                }.toList()
            }
            .map<List<ForumBookmark>> { it }
            .observeOnMain()
    }

    /**
     * Registers the listener for the current user's bookmarks. Like Firebase's child events, it is
     * first told about every bookmark already stored.
     */
    fun addBookmarksListener(listener: BookmarksListener) {
        removeBookmarksListener(listener)
        val childListener = object : ChildEventListener {
            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) = changed(snapshot)

            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) = changed(snapshot)

            override fun onChildRemoved(snapshot: DataSnapshot) {
                snapshot.getValue(ForumBookmark::class.java)?.let { listener.onBookmarkRemoved(it) }
            }

            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) = Unit

            override fun onCancelled(error: DatabaseError) = Unit

            private fun changed(snapshot: DataSnapshot) {
                snapshot.getValue(ForumBookmark::class.java)?.let { listener.onBookmarkAddedOrChanged(it) }
            }
        }
        val reference = bookmarks
        reference.addChildEventListener(childListener)
        bookmarksListeners[listener] = reference to childListener
    }

    fun removeBookmarksListener(listener: BookmarksListener) {
        bookmarksListeners.remove(listener)?.let { (reference, childListener) ->
            reference.removeEventListener(childListener)
        }
    }

    // ---- reading ----

    private fun <T> DataSnapshot.toList(type: Class<T>): List<T> = children.mapNotNull { it.getValue(type) }

    /** The value once; the database delivers it on the main thread. */
    private fun DatabaseReference.read(): Single<DataSnapshot> = Single.create { emitter ->
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) = emitter.onSuccess(snapshot)

            override fun onCancelled(error: DatabaseError) = emitter.onError(error.toException())
        }
        addListenerForSingleValueEvent(listener)
        emitter.setCancellable { removeEventListener(listener) }
    }

    /** The value now and after every change, until disposed. */
    private fun DatabaseReference.observe(): Observable<DataSnapshot> = Observable.create { emitter ->
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) = emitter.onNext(snapshot)

            override fun onCancelled(error: DatabaseError) = emitter.onError(error.toException())
        }
        addValueEventListener(listener)
        emitter.setCancellable { removeEventListener(listener) }
    }
}
