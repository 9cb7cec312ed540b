package com.jetbrains.rd.ide.model

/** The code structure tree of this solution, made once per solution. */
val Solution.codeStructureTreeModel get() = getOrCreateExtension("codeStructureTreeModel", ::CodeStructureTreeModel)
