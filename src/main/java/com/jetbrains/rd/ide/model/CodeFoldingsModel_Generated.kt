/*
 * Gives each Solution a codeFoldingsModel extension, fetched or created under that name.
 */
package com.jetbrains.rd.ide.model

val Solution.codeFoldingsModel: CodeFoldingsModel get() = getOrCreateExtension("codeFoldingsModel", ::CodeFoldingsModel)
