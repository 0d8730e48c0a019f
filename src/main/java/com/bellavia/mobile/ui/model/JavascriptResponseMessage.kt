/*
 * Serializable message holding a type, an id, a status string and optional string data. The
 * companion constants define the ok and error statuses.
 */
package com.bellavia.mobile.ui.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class JavascriptResponseMessage(
    val type: String,
    val id: String,
    val status: String,
    val data: String?
) {
    companion object {
        const val STATUS_OK = "ok"
        const val STATUS_ERROR = "error"
    }
}
