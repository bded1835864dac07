package com.welvetia.threegoodthings.data.model.rest

import com.google.gson.annotations.SerializedName

/**
 * A quote as returned by the quote service.
 */
data class RestQuote(
    @SerializedName("_id") val id: String,
    val content: String,
    val author: String?
)
