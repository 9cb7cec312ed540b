/*
 * Wraps a crumb and its editor as a Boolean callback that makes the crumb navigate the editor.
 */
package com.jetbrains.rdserver.editors.crumbs

import com.intellij.openapi.editor.Editor
import com.intellij.ui.components.breadcrumbs.Crumb
import com.intellij.xml.breadcrumbs.NavigatableCrumb

internal class CrumbExtensionProviderToModelClosure1x1x1(
    private val crumb: Crumb,
    private val editor: Editor
) : (Boolean) -> Unit {
    /**
     * For a crumb that is not a NavigatableCrumb, the call does nothing.
     */
    override fun invoke(withSelection: Boolean) {
        (crumb as? NavigatableCrumb)?.navigate(editor, withSelection)
    }
}
