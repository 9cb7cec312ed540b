// Stand-in for the IDE platform: helpers on URIs.
@file:JvmName("UriExtensions")
package com.intellij.util

import java.net.URI

/** This URI with its fragment replaced by [fragment]. */
fun URI.withFragment(fragment: String?): URI = URI(scheme, userInfo, host, port, path, query, fragment)
