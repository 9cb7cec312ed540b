package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import java.awt.Component

/**
 * How a Swing component tree is converted for one client and kept in step with it.
 *
 * @param modelChangeTrack whether the client's edits of the model are applied back to the Swing components
 * @param beforeModelChange called before such an edit is applied, [afterModelChange] after it
 * @param modelChangeComponentProvider gives the component an edit is applied to instead of the converted one
 */
class TrackOptions(
  val session: ClientAppSession,
  val modelChangeTrack: Boolean = true,
  val conversionContext: BeConversionContext = BeConversionContext.DEFAULT,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> Component?)? = null,
) {
  companion object {
    /** Whether a client's edit goes to the component that [modelChangeComponentProvider] gives (on unless turned off). */
    fun enableProvidingComponent(): Boolean = System.getProperty("rdserver.ui.enableProvidingComponent")?.toBoolean() ?: true
  }
}
