package com.jetbrains.thinclient.connection.errors

/** A connection attempt failed in a way that trying again with the same target does not help. */
class ConnectionFailure(message: String, cause: Throwable? = null) : Exception(message, cause)
