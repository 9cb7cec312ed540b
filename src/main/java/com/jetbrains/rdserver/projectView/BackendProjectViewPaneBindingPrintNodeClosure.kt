/*
 * Reduces a colored node-presentation fragment to its plain text.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.PresentableNodeDescriptor

internal object BackendProjectViewPaneBindingPrintNodeClosure : (PresentableNodeDescriptor.ColoredFragment) -> CharSequence {
  override fun invoke(it: PresentableNodeDescriptor.ColoredFragment): CharSequence {
    // Fragment attributes are ignored; only the text is kept.
    return it.text
  }
}
