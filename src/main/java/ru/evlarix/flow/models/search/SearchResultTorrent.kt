/*
 * Holds one search hit with raw numeric fields, turns the epoch-second date and the byte count
 * into display strings on each read, and offers companion comparators so a result list can be
 * sorted by title, category, size, seeds, leeches or date; every comparator orders ascending.
 */
package ru.evlarix.flow.models.search

import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.ln
import kotlin.math.pow
import ru.evlarix.flow.models.topic.TorrentStatus

data class SearchResultTorrent(
    val id: Long = 0L,
    val title: String = "",
    val status: TorrentStatus = TorrentStatus.CHECKING,
    val tags: String = "",
    val category: String = "",
    val categoryId: String = "",
    val author: String = "",
    val sizeBytes: Long = 0L,
    val dateSeconds: Long = 0L,
    val seeds: Long = 0L,
    val leeches: Long = 0L,
) {
    /**
     * Recomputed on each access in the default locale's date style; a dateSeconds of 0 shows the
     * epoch day.
     */
    val date: String
        get() =
            SimpleDateFormat.getDateInstance().format(Date(TimeUnit.SECONDS.toMillis(dateSeconds)))

    val size: String
        get() {
            // Example: 1536 bytes gives e = 1, so the prefix is K and 1536 / 1024 prints as 1.5
            // KB; the decimal separator follows the default locale.
            return if (sizeBytes < 1024) {
                "$sizeBytes B"
            } else {
                // Power of 1024 selects the unit prefix: 1 = K, 2 = M, ...
                val e = (ln(sizeBytes.toDouble()) / ln(1024.0)).toInt()
                // Long's maximum is below 1024^7, so e stays within 1..6 and the index fits the
                // six prefixes.
                val p = "KMGTPE"[e - 1].toString()
                String.format("%.1f %sB", sizeBytes / 1024.0.pow(e.toDouble()), p)
            }
        }
    companion object {
        /**
         * Title and category compare ignoring case; sizes, counts and dates compare numerically
         * from smallest to largest.
         */
        val titleComparator = Comparator<SearchResultTorrent> { lhs: SearchResultTorrent, rhs: SearchResultTorrent ->
            lhs.title.compareTo(rhs.title, true)
        }
        val categoryComparator = Comparator<SearchResultTorrent> { lhs: SearchResultTorrent, rhs: SearchResultTorrent ->
            lhs.category.compareTo(rhs.category, true)
        }
        val sizeComparator = Comparator<SearchResultTorrent> { lhs: SearchResultTorrent, rhs: SearchResultTorrent ->
            when {
                lhs.sizeBytes < rhs.sizeBytes -> -1
                lhs.sizeBytes == rhs.sizeBytes -> 0
                else -> 1
            }
        }
        val seedsComparator = Comparator<SearchResultTorrent> { lhs: SearchResultTorrent, rhs: SearchResultTorrent ->
            when {
                lhs.seeds < rhs.seeds -> -1
                lhs.seeds == rhs.seeds -> 0
                else -> 1
            }
        }
        val leechesComparator = Comparator<SearchResultTorrent> { lhs: SearchResultTorrent, rhs: SearchResultTorrent ->
            when {
                lhs.leeches < rhs.leeches -> -1
                lhs.leeches == rhs.leeches -> 0
                else -> 1
            }
        }
        val dateComparator = Comparator<SearchResultTorrent> { lhs: SearchResultTorrent, rhs: SearchResultTorrent ->
            when {
                lhs.dateSeconds < rhs.dateSeconds -> -1
                lhs.dateSeconds == rhs.dateSeconds -> 0
                else -> 1
            }
        }
    }
}
