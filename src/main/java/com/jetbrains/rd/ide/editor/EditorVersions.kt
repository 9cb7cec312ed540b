/*
 * InitialEditorVersion holds -1, so its first increment gives 0, and require throws if adding one
 * overflows to a negative value.
 */
package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.model.RdEditorVersion

val InitialEditorVersion = RdEditorVersion(-1)

fun RdEditorVersion.increment(): RdEditorVersion {
    val newVersion = caretModelVersion + 1
    require(newVersion >= 0)
    return RdEditorVersion(newVersion)
}
