package ru.evlarix.android.flow.model.auth

/**
 * Login and password pair; default is false unless given.
 */
data class UserCredentials(
    val login: String,
    val password: String,
    val default: Boolean = false
)
