/*
 * Indexed get and set that read and write the given synchronizer's dontSendChange flag.
 */
package com.jetbrains.rd.ide.editor

internal object EditorSynchronizerBaseOpenEditorDontSendChangeClosure {
    operator fun get(receiver: EditorSynchronizerBase): Boolean = receiver.dontSendChange
    operator fun set(receiver: EditorSynchronizerBase, value: Boolean) {
        receiver.dontSendChange = value
    }
}
