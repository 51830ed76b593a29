package ru.evlarix.android.flow

import android.content.res.Resources
import android.support.annotation.DrawableRes

import java.io.IOException
import java.util.Comparator

import retrofit2.HttpException

import ru.evlarix.flow.models.topic.TorrentStatus

/**
 * The number in this text, or 0 when there is no text or it is not a number.
 */
fun String?.getLong(): Long = this?.toLongOrNull() ?: 0L

/**
 * The number in this text (0 when there is no text or it is not a number) passed through
 * transform.
 */
fun String?.getInt(transform: (Int) -> Int = { it }): Int = transform(this?.toIntOrNull() ?: 0)

fun Any?.isNotNull(): Boolean = this != null

/**
 * The reverse order, without Comparator.reversed(), which needs API 24.
 */
fun <T> Comparator<T>.reversedComparator(): Comparator<T> = Comparator { lhs, rhs -> compare(rhs, lhs) }

@DrawableRes
fun TorrentStatus.getIcon(): Int = when (this) {
    TorrentStatus.DUPLICATE -> R.drawable.ic_status_duplicate
    TorrentStatus.NOT_APPROVED -> R.drawable.ic_status_not_approved
    TorrentStatus.CHECKING -> R.drawable.ic_status_checking
    TorrentStatus.APPROVED -> R.drawable.ic_status_approved
    TorrentStatus.NEED_EDIT -> R.drawable.ic_status_need_edit
    TorrentStatus.CLOSED -> R.drawable.ic_status_closed
    TorrentStatus.NO_DESCRIPTION -> R.drawable.ic_status_no_description
    TorrentStatus.CONSUMED -> R.drawable.ic_status_consumed
}

private fun Throwable.isUnauthorized() = this is HttpException && code() == 401

/**
 * The text an error view shows for this error; each one says what a tap on it does.
 */
fun Throwable.getErrorMessage(resources: Resources): CharSequence = when {
    isUnauthorized() -> resources.getString(R.string.error_unauthorized)
    this is HttpException -> resources.getString(R.string.error_server, code())
    this is IOException -> resources.getString(R.string.error_no_connection)
    else -> resources.getString(R.string.error_unknown)
}

/**
 * A 401 means the session token has expired, so the click restores it; any other error is
 * retried as is.
 */
fun Throwable.chooseOnClickMethod(invokeOnConnected: () -> Unit, invokeOnUnauthorized: () -> Unit) =
        if (isUnauthorized()) invokeOnUnauthorized() else invokeOnConnected()
