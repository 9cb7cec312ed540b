/*
 * Identifier of the Scripts tab content in the runner layout.
 */
package com.jetbrains.javascript.debugger.scripts

internal const val CONTENT_ID = "SCRIPTS_CONTENT"
