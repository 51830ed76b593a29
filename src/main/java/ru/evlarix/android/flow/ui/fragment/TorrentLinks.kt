package ru.evlarix.android.flow.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import android.webkit.MimeTypeMap

import java.io.File

import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.application.Settings
import ru.evlarix.android.flow.isNotNull
import ru.evlarix.android.flow.snackIndefinite

private const val FILE_PROVIDER = "ru.evlarix.android.flow.FILE_PROVIDER"
private const val TEXT_MIME_TYPE = "text/plain"
private const val TORRENT_FILE_EXTENSION = "torrent"
private const val FILE_MIME_TYPE = "application/*"

/**
 * Opens a downloaded magnet link: directly when the setting asks for it and some app takes the link
 * (starting an unresolved intent would throw), otherwise through the share chooser.
 */
fun Fragment.openMagnetLink(link: Uri, settings: Settings) {
    val magnetIntent = Intent(Intent.ACTION_VIEW, link)
    if (settings.directOpenMagnet && magnetIntent.resolveActivity(requireActivity().packageManager).isNotNull()) {
        return startActivity(magnetIntent)
    }
    val shareIntent = Intent(Intent.ACTION_SEND)
        .putExtra(Intent.EXTRA_TEXT, link.toString())
        .setType(TEXT_MIME_TYPE)
    startActivity(Intent.createChooser(shareIntent, getString(R.string.topic_share_magnet_link_chooser)))
}

/**
 * Opens a downloaded .torrent file: directly through the FileProvider when the setting asks for it
 * and some app takes it, otherwise a snackbar that stays up names the folder and offers to share
 * the file.
 */
fun Fragment.openTorrentFile(file: File, settings: Settings) {
    val intent = Intent(Intent.ACTION_VIEW)
    val fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(TORRENT_FILE_EXTENSION)
    val fileUri = if (Build.VERSION.SDK_INT > 23) {
        FileProvider.getUriForFile(requireActivity(), FILE_PROVIDER, file)
    } else {
        Uri.fromFile(file)
    }
    intent.setDataAndType(fileUri, fileType)
    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

    if (settings.directOpenTorrent && intent.resolveActivity(requireActivity().packageManager).isNotNull()) {
        return startActivity(intent)
    }
    val shareIntent = Intent(Intent.ACTION_SEND)
        .putExtra(Intent.EXTRA_STREAM, fileUri)
        .setType(FILE_MIME_TYPE)
    snackIndefinite(getString(R.string.topic_torrent_downloaded_toast, file.parent)) {
        setAction(R.string.topic_action_share_file) {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.topic_share_torrent_file_chooser)))
        }
    }
}
