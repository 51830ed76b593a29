/*
 * Android account built with a name gets type TYPE, or is restored from a Parcel; companion keys
 * append suffixes to TYPE.
 */
package ru.evlarix.android.flow.model.auth

import android.accounts.Account
import android.annotation.SuppressLint
import android.os.Parcel

@SuppressLint("ParcelCreator")
class FlowAccount : Account {

    companion object {
        const val TYPE = "ru.evlarix.android.flow"
        val TOKEN_FULL_ACCESS = "${TYPE}.TOKEN_FULL_ACCESS"
        val KEY_PASSWORD = "${TYPE}.KEY_PASSWORD"
    }

    constructor(name: String) : super(name, TYPE)

    constructor(parcel: Parcel) : super(parcel)
}
