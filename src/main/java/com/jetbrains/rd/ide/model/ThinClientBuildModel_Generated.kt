package com.jetbrains.rd.ide.model

/**
 * Created on first access under the key "thinClientBuildModel"; later accesses return the same extension.
 */
val Solution.thinClientBuildModel: ThinClientBuildModel get() = getOrCreateExtension("thinClientBuildModel", ::ThinClientBuildModel)

/** The same as [thinClientBuildModel], for callers that write it as a call. */
@JvmName("thinClientBuildModelOf")
fun Solution.getThinClientBuildModel(): ThinClientBuildModel = thinClientBuildModel
