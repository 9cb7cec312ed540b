package com.jetbrains.rd.ide.model

/** The host asks the client's auth provider [providerId] for data, with the provider's own [request] text. */
data class AuthModelRequest(val providerId: String, val request: String)
