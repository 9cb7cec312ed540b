/*
 * Reports every caret movement, in any editor this listener is attached to, as controller activity
 * to the shared activity tracker.
 */
package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.editor.event.CaretEvent
import com.intellij.openapi.editor.event.CaretListener

internal class UnattendedHostActivityTrackerEditorsListenerEditorCreatedClosure(private val activityTracker : UnattendedHostActivityTracker) : CaretListener {
    override fun caretPositionChanged(event: CaretEvent) {
        activityTracker.controllerActivity()
    }
}
