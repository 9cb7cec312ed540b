/*
 * Function object that shows a fixed error message as a label inside a configurable component's
 * content.
 */
package com.jetbrains.rdserver.options

import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.rd.ui.bedsl.dsl.label

internal class BackendRemoteSettingsHostShowConfigurableNotFoundErrorClosure(private val msg: String) : (ConfigurableComponent?) -> Unit {
  override fun invoke(contentComponentModel: ConfigurableComponent?) {
    // Safe calls make a null component or null content a no-op, so nothing is set.
    contentComponentModel?.content?.set(BeControlConfigurableComponentContent(label(msg)))
  }
}
