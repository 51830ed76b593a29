/*
 * Ties the shared torrent list view to RecentTorrent entries.
 */
package ru.evlarix.android.flow.presentation.view.main.torrents

import ru.evlarix.android.flow.model.storage.RecentTorrent

interface RecentsView : BaseTorrentsView<RecentTorrent>
