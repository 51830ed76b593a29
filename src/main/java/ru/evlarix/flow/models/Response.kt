/*
 * Base result that carries an HTTP-style status code, 200 by default. Shared instances cover the
 * common failure codes.
 */
package ru.evlarix.flow.models

open class Response(val code: Int = 200) {
    companion object {
        val UNAUTHORIZED = Response(401)
        val NOT_FOUND = Response(404)
        val NOT_AVAILABLE_FOR_USER = Response(403)
        val TOPIC_UNDER_MODERATION = Response(423)
        val TOPIC_BLOCKED_FOR_REGION = Response(451)
    }
}
