/*
 * Ties the shared torrent list view to FavoriteTorrent entries.
 */
package ru.evlarix.android.flow.presentation.view.main.torrents

import ru.evlarix.android.flow.model.storage.FavoriteTorrent

interface FavoritesView : BaseTorrentsView<FavoriteTorrent>
