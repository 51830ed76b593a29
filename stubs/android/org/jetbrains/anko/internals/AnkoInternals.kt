// Stand-in for Anko's AnkoInternals (org.jetbrains.anko.internals): only createIntent, which the
// app and the intentFor stand-in call. Own code; Anko is not served by any registry here.
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent

import org.jetbrains.anko.bundleOf

object AnkoInternals {
    /** An explicit intent for clazz carrying the pairs as extras. */
    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent =
            Intent(ctx, clazz).apply { if (params.isNotEmpty()) putExtras(bundleOf(*params)) }
}
