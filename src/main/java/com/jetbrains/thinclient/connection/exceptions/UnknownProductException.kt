package com.jetbrains.thinclient.connection.exceptions

import com.intellij.platform.split.connection.l.i

/** The host reports a product the client has no descriptor for. */
class UnknownProductException(val productInfo: i) : Exception("Unknown product: $productInfo")
