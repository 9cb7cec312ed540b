package com.jetbrains.rd.ide.model

/**
 * Created on first access under the key "quickDocHostModel"; later accesses return the same extension.
 */
val Solution.quickDocHostModel: QuickDocHostModel get() = getOrCreateExtension("quickDocHostModel", ::QuickDocHostModel)

/** The same as [quickDocHostModel], for callers that write it as a call. */
@JvmName("quickDocHostModelOf")
fun Solution.getQuickDocHostModel(): QuickDocHostModel = quickDocHostModel
