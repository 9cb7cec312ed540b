/*
 * Indexed get and set that read and write the dontSendChange flag of a synchronizer.
 */
package com.jetbrains.rd.ide.editor

internal object EditorSynchronizerBasePerformScrollingRequestClosure {
    operator fun get(receiver: EditorSynchronizerBase): Boolean = receiver.dontSendChange
    operator fun set(receiver: EditorSynchronizerBase, value: Boolean) {
        receiver.dontSendChange = value
    }
}
