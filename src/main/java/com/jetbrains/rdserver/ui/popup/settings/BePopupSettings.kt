/*
 * Creates a file-private logger whose category is taken from the BePopupSettings class.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(BePopupSettings::class.java)
