// Stand-in for the tracker proxy server (not the real one): the files and markup ProxyServer builds
// (captcha image, torrent files, magnet links, comments HTML).
package ru.evlarix.flow.stub

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.URLEncoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import kotlin.math.ln
import kotlin.math.pow

internal object ProxyFiles {

    private const val ANNOUNCE = "http://127.0.0.1/announce"

    /**
     * A plain 100x40 grey checked PNG; it shows no text, the expected answer is fixed.
     */
    val captchaPng: ByteArray by lazy {
        val width = 100
        val height = 40
        val raw = ByteArrayOutputStream()
        for (y in 0 until height) {
            raw.write(0) // filter type of the row: none
            for (x in 0 until width) {
                val shade = if ((x / 10 + y / 10) % 2 == 0) 0xB0 else 0xE0
                repeat(3) { raw.write(shade) }
            }
        }
        val idat = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { it.write(raw.toByteArray()) } }
        val header = ByteArrayOutputStream().also {
            DataOutputStream(it).apply { writeInt(width); writeInt(height); write(byteArrayOf(8, 2, 0, 0, 0)) }
        }
        val png = ByteArrayOutputStream()
        png.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        png.chunk("IHDR", header.toByteArray())
        png.chunk("IDAT", idat.toByteArray())
        png.chunk("IEND", ByteArray(0))
        png.toByteArray()
    }

    private fun ByteArrayOutputStream.chunk(type: String, data: ByteArray) {
        val typeBytes = type.toByteArray(Charsets.US_ASCII)
        val crc = CRC32().apply { update(typeBytes); update(data) }
        DataOutputStream(this).apply {
            writeInt(data.size)
            write(typeBytes)
            write(data)
            writeInt(crc.value.toInt())
        }
    }

    /**
     * The bencoded torrent file of a torrent topic; it changes with the torrent's revision.
     */
    fun torrentFile(topic: TopicNode): ByteArray = bencode {
        write('d'.code)
        str("announce"); str(ANNOUNCE)
        str("comment"); str(topic.title)
        str("creation date"); int(topic.torrent!!.registered)
        str("info"); write(info(topic))
        write('e'.code)
    }

    fun magnetLink(topic: TopicNode): String =
        "magnet:?xt=urn:btih:${sha1(info(topic)).toHex()}&dn=${URLEncoder.encode(topic.title, "UTF-8")}"

    private fun info(topic: TopicNode): ByteArray = bencode {
        val torrent = topic.torrent!!
        write('d'.code)
        str("length"); int(torrent.sizeBytes)
        str("name"); str(topic.title)
        // One piece covers the whole file, so the pieces string is a single hash.
        str("piece length"); int(java.lang.Long.highestOneBit(torrent.sizeBytes) * 2)
        str("pieces"); str(sha1("${topic.id}-${torrent.revision}".toByteArray()))
        write('e'.code)
    }

    private fun bencode(block: ByteArrayOutputStream.() -> Unit): ByteArray =
        ByteArrayOutputStream().apply(block).toByteArray()

    private fun ByteArrayOutputStream.str(bytes: ByteArray) {
        write("${bytes.size}:".toByteArray(Charsets.US_ASCII))
        write(bytes)
    }

    private fun ByteArrayOutputStream.str(text: String) = str(text.toByteArray(Charsets.UTF_8))

    private fun ByteArrayOutputStream.int(value: Long) = write("i${value}e".toByteArray(Charsets.US_ASCII))

    private fun sha1(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-1").digest(bytes)

    private fun ByteArray.toHex(): String = joinToString("") { String.format("%02X", it) }

    /**
     * Like SearchResultTorrent.size, but always with a dot: "1.5 GB".
     */
    fun formatSize(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        val e = (ln(bytes.toDouble()) / ln(1024.0)).toInt()
        return String.format(Locale.US, "%.1f %sB", bytes / 1024.0.pow(e), "KMGTPE"[e - 1])
    }

    fun formatDate(seconds: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(seconds * 1000))

    /**
     * A whole HTML page with the given posts, dark when [nightMode] is set.
     */
    fun commentsHtml(posts: List<Post>, nightMode: Boolean): String {
        val background = if (nightMode) "#212121" else "#ffffff"
        val text = if (nightMode) "#e0e0e0" else "#212121"
        val muted = if (nightMode) "#9e9e9e" else "#757575"
        return buildString {
            append("<html><head><meta charset=\"utf-8\"><style>")
            append("body{background:$background;color:$text;font-family:sans-serif}")
            append(".post{border-bottom:1px solid $muted;padding:8px 0}.meta{color:$muted;font-size:smaller}")
            append("</style></head><body>")
            posts.forEach {
                append("<div class=\"post\" id=\"p${it.id}\"><div class=\"meta\"><b>${escape(it.author)}</b> ")
                append("${formatDate(it.dateSeconds)}</div><p>${escape(it.text)}</p></div>")
            }
            append("</body></html>")
        }
    }

    private fun escape(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}
