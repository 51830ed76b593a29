/*
 * Retrofit interface to a proxy serving forum listings, topics, search results and login. Every
 * call sends the caller's token as the Cookie header. Single calls emit one parsed body, while
 * index returns a Completable that only completes or fails. The two login overloads use different
 * paths: auth sends only the captcha fields, and login adds username and password.
 */
package ru.evlarix.android.flow.model.network

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import ru.evlarix.flow.models.auth.AuthResponse
import ru.evlarix.flow.models.forum.Forum
import ru.evlarix.flow.models.forum.ForumSortOrder
import ru.evlarix.flow.models.forum.ForumSortType
import ru.evlarix.flow.models.search.SearchPeriod
import ru.evlarix.flow.models.search.SearchResultPage
import ru.evlarix.flow.models.search.SearchSortOrder
import ru.evlarix.flow.models.search.SearchSortType
import ru.evlarix.flow.models.topic.TopicPage

interface RuTrackerProxyApi {

    /**
     * Posts only the captcha fields, without a username or password, to the auth path.
     */
    @POST("auth")
    @FormUrlEncoded
    fun login(
        @Header("Cookie") token: String,
        @Field("cap_sid") captchaSid: String,
        @Field("cap_code") captchaCode: String,
        @Field("cap_val") captchaValue: String
    ): Single<AuthResponse>

    /**
     * Full login; every captcha field is still sent as a form field, even when it holds no value.
     */
    @POST("login")
    @FormUrlEncoded
    fun login(
        @Header("Cookie") token: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("cap_sid") captchaSid: String,
        @Field("cap_code") captchaCode: String,
        @Field("cap_val") captchaValue: String
    ): Single<AuthResponse>

    @GET("categories")
    fun categories(
        @Header("Cookie") token: String
    ): Single<Forum>

    @GET("category")
    fun category(
        @Header("Cookie") token: String,
        @Query("id") id: Long
    ): Single<Forum>

    /**
     * Retrofit's string conversion turns the sort type and order enums into query strings, by
     * default through toString.
     */
    @GET("forum")
    fun forum(
        @Header("Cookie") token: String,
        @Query("id") id: Long,
        @Query("page") page: Int,
        @Query("sort") sortType: ForumSortType,
        @Query("order") sortOrder: ForumSortOrder
    ): Single<Forum>

    /**
     * The response body is ignored; the Completable only reports whether the request succeeded.
     */
    @GET("index")
    fun index(
        @Header("Cookie") token: String
    ): Completable

    /**
     * Topic and post ids go out as strings, and nightMode is sent as true or false.
     */
    @GET("topic")
    fun topic(
        @Header("Cookie") token: String,
        @Query("id") topicId: String,
        @Query("pid") postId: String,
        @Query("page") page: Int,
        @Query("night_mode") nightMode: Boolean
    ): Single<TopicPage>

    /**
     * forums is one query parameter and is passed exactly as the caller built it.
     */
    @GET("search")
    fun search(
        @Header("Cookie") token: String,
        @Query("query") searchQuery: String,
        @Query("forums") forums: String,
        @Query("author") author: String,
        @Query("sort") sortType: SearchSortType,
        @Query("order") sortOrder: SearchSortOrder,
        @Query("period") period: SearchPeriod,
        @Query("page") page: Int
    ): Single<SearchResultPage>

}
