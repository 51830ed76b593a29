/*
 * Wraps the proxy API and a raw OkHttp client, and attaches AuthManager's token to each request.
 * API calls run through subscribeOnIo, and most also use observeOnMain, but getForum and getTopic
 * skip observeOnMain. downloadTorrentFile builds its URL from Settings and saves the response body
 * under the download folder.
 */
package ru.evlarix.android.flow.model.network

import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.HttpException
import retrofit2.Response
import ru.evlarix.android.flow.application.Settings
import ru.evlarix.android.flow.model.auth.AuthManager
import ru.evlarix.android.flow.model.auth.UserCredentials
import ru.evlarix.android.flow.observeOnMain
import ru.evlarix.android.flow.subscribeOnIo
import ru.evlarix.flow.models.auth.AuthResponse
import ru.evlarix.flow.models.forum.Forum
import ru.evlarix.flow.models.forum.ForumSortOrder
import ru.evlarix.flow.models.forum.ForumSortType
import ru.evlarix.flow.models.search.SearchPeriod
import ru.evlarix.flow.models.search.SearchResultPage
import ru.evlarix.flow.models.search.SearchSortOrder
import ru.evlarix.flow.models.search.SearchSortType
import ru.evlarix.flow.models.topic.TopicPage

@Singleton
class RuTrackerProxyService
@Inject constructor(
    private val api: RuTrackerProxyApi,
    private val okHttpClient: OkHttpClient,
    private val authManager: AuthManager,
    private val settings: Settings
) {

    // Work starts only on subscription: it builds the URL, runs the call synchronously and writes
    // the body to t-<id>.torrent. For example, id 42 gives t-42.torrent, and an existing file of
    // that name is overwritten.
    fun downloadTorrentFile(id: Long): Single<File> = Single.fromCallable {
        val url = HttpUrl.Builder()
            .scheme(settings.schemeHttp)
            .host(settings.apiHost)
            .port(settings.apiPort)
            .addPathSegment(settings.apiDownloadPath)
            .addQueryParameter("id", id.toString())
            .build()

        // The token is read when the Single runs, not when downloadTorrentFile is called.
        val response = okHttpClient.newCall(
            Request.Builder()
                .url(url)
                .header("Cookie", authManager.token)
                .build()
        ).execute()

        // Any status other than 200, including other 2xx codes, closes the response and fails the
        // Single with an HttpException.
        if (response.code() != 200) {
            response.close()
            throw HttpException(Response.error<Any>(response.code(), response.body()))
        }
        val inputStream = response
            .body()
            .byteStream()
            .buffered()
        val file = File(settings.downloadFolder, "t-$id.torrent")


        // Missing parent folders are created first, so that opening the output stream does not
        // fail.
        if (file.parentFile.exists().not()) {
            file.parentFile.mkdirs()
        }

        // Both streams are closed whether the copy succeeds or fails.
        val fileOutputStream = FileOutputStream(file)
        try {
            inputStream.copyTo(fileOutputStream)
            fileOutputStream.flush()
        } finally {
            fileOutputStream.close()

            inputStream.close()
        }
        file
    }.subscribeOnIo().observeOnMain()

    // The token is read when this method is called, so a Single kept for later reuse still carries
    // the token from that moment.
    fun getCategories(): Single<Forum> = api.categories(authManager.token).subscribeOnIo().observeOnMain()

    fun getCategory(categoryId: Long): Single<Forum> =
        api.category(authManager.token, categoryId).subscribeOnIo().observeOnMain()

    // No observeOnMain is applied here, so results arrive on whatever thread subscribeOnIo leaves
    // them; unset arguments fall back to page 1 and the DEFAULT sort values.
    fun getForum(forumId: Long,
                 page: Int = 1,
                 sortType: ForumSortType = ForumSortType.DEFAULT,
                 sortOrder: ForumSortOrder = ForumSortOrder.DEFAULT
    ): Single<Forum> =
        api.forum(authManager.token, forumId, page, sortType, sortOrder).subscribeOnIo()

    fun getMainPage(): Completable = api.index(authManager.token).subscribeOnIo().observeOnMain()

    // Night mode comes from Settings at call time; like getForum, this skips observeOnMain.
    fun getTopic(id: String, pid: String = "", page: Int = 1): Single<TopicPage> =
        api.topic(authManager.token, id, pid, page, settings.nightMode).subscribeOnIo()

    // Captcha-only login on the auth path; each captcha argument falls back to an empty string
    // when not given.
    fun login(captchaSid: String = "",
              captchaCode: String = "",
              captchaValue: String = ""): Single<AuthResponse> =
        api.login(authManager.token, captchaSid, captchaCode, captchaValue)
            .subscribeOnIo().observeOnMain()

    // Sends the stored login and password, with the captcha fields falling back to empty strings.
    fun login(userCredentials: UserCredentials,
              captchaSid: String = "",
              captchaCode: String = "",
              captchaValue: String = ""): Single<AuthResponse> =
        api.login(authManager.token, userCredentials.login, userCredentials.password,
            captchaSid, captchaCode, captchaValue).subscribeOnIo().observeOnMain()

    // Every search argument is required and is forwarded unchanged, with the token added in front.
    fun search(searchQuery: String,
               forums: String,
               author: String,
               sortType: SearchSortType,
               sortOrder: SearchSortOrder,
               period: SearchPeriod,
               page: Int): Single<SearchResultPage> =
        api.search(authManager.token, searchQuery, forums, author, sortType, sortOrder, period, page)
            .subscribeOnIo().observeOnMain()

}
