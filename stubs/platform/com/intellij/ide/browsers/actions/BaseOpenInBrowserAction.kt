// Stand-in for the IDE platform: which browser to open pages in.
@file:JvmName("BaseOpenInBrowserAction")
package com.intellij.ide.browsers.actions

import com.intellij.ide.browsers.WebBrowser
import com.intellij.ide.browsers.WebBrowserManager

/** The browser to use: the first one configured, or null. */
fun findUsingBrowser(): WebBrowser? = WebBrowserManager.getInstance().browsers.firstOrNull()
