/*
 * Kotlin extensions for RxJava 2 that move Single and Completable work onto the io scheduler or
 * deliver results on the Android main thread, and that zip two Single sources with a plain Kotlin
 * lambda.
 */
package ru.evlarix.android.flow

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

inline fun Completable.observeOnMain() = observeOn(AndroidSchedulers.mainThread())

inline fun <T> Single<T>.observeOnMain() = observeOn(AndroidSchedulers.mainThread())

inline fun Completable.subscribeOnIo() = subscribeOn(Schedulers.io())

inline fun <T> Single<T>.subscribeOnIo() = subscribeOn(Schedulers.io())

/**
 * The lambda is wrapped in a BiFunction so RxJava's zipWith overload is picked; crossinline is
 * required because the lambda runs inside that object and may not return non-locally.
 */
inline fun <T, U, R> Single<T>.zipWith(

        other: SingleSource<out U>, crossinline zipper: (t: T, u: U) -> R

) = zipWith(other, BiFunction { t, u -> zipper(t, u) })

/**
 * Top-level form of zipWith, for callers that start from two sources rather than from one Single.
 */
inline fun <T, U, R> zipWith(

        first: SingleSource<out T>, second: SingleSource<out U>, crossinline zipper: (t: T, u: U) -> R

): Single<R> = Single.zip(first, second, BiFunction { t, u -> zipper(t, u) })
