/*
 * Counterpart of the closure that switches suppression on: invoking it calls
 * suppressPainting(false) on the held EditorImpl, turning suppression back off.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.openapi.editor.impl.EditorImpl

internal class LuxBackendLocalBeControlBinderSuppressEditorPaintingClosure2(val editor: EditorImpl) : () -> Unit {
    override fun invoke() {
        editor.suppressPainting(false)
    }
}
