package com.jetbrains.thinclient.link

/** A request to the link connection loop: connect to a new link, or drop the connection. */
sealed interface LinkRequest
