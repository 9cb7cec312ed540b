package com.jetbrains.rd.ide.model

/**
 * Created on first access under the key "findUsagesModel"; later accesses return the same extension.
 */
val Solution.findUsagesModel: FindUsagesModel get() = getOrCreateExtension("findUsagesModel", ::FindUsagesModel)
