/*
 * Holds an editor version that only this class reassigns, either by incrementing it or by
 * replacing it through reset.
 */
package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.model.RdEditorVersion

class EditorVersionHolder(initialVersion: RdEditorVersion) {

    var version: RdEditorVersion = initialVersion
        private set

    fun incrementVersion(): RdEditorVersion {
        version = version.increment()
        return version
    }

    fun reset(v: RdEditorVersion) {
        version = v
    }
}
