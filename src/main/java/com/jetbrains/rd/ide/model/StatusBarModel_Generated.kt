/*
 * Attaches one status bar model per solution, made on first use.
 */
package com.jetbrains.rd.ide.model

val Solution.statusBarModel get() = getOrCreateExtension("statusBarModel", ::StatusBarModel)
