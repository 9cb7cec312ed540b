package com.jetbrains.rd.ide.model

/** The client's answer to an [AuthModelRequest]: the provider's data, or null when it has none. */
data class AuthModelResponse(val data: String?)
