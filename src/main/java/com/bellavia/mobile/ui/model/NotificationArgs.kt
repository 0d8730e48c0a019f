/*
 * Both fields are optional and default to null. The class is both JSON-serializable and
 * Parcelable, so it can be stored in a Bundle.
 */
package com.bellavia.mobile.ui.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Keep
@Serializable
@Parcelize
data class NotificationArgs(
    val accountId: String? = null,
    val env: String? = null,
) : Parcelable
