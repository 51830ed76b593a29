/*
 * Enumerates the statuses a TorrentData can carry; TorrentData defaults to NOT_APPROVED.
 */
package ru.evlarix.flow.models.topic

enum class TorrentStatus
{
    DUPLICATE,
    NOT_APPROVED,
    CHECKING,
    APPROVED,
    NEED_EDIT,
    CLOSED,
    NO_DESCRIPTION,
    CONSUMED
}
