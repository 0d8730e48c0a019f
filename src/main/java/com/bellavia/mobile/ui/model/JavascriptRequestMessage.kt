/*
 * Serializable message holding a type, an id and an optional string map. The companion constants
 * name the keys looked up in that map.
 */
package com.bellavia.mobile.ui.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class JavascriptRequestMessage(
    val type: String,
    val id: String,
    val data: Map<String, String>?
) {
    companion object {
        const val KEY_SHARE_URL = "url"
        const val KEY_SHARE_MESSAGE = "message"
        const val KEY_ACCOUNT_ID = "accountId"
        const val KEY_HAPTIC_FEEDBACK_TYPE = "hapticFeedbackType"
    }
}
