package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import java.awt.Component

/**
 * How a Swing component tree is converted for one client and kept in step with it.
 *
 * @param modelChangeTrack whether the client's edits of the model are applied back to the Swing components
 * @param beforeModelChange called before such an edit is applied, [afterModelChange] after it
 * @param modelChangeComponentProvider gives the component an edit is applied to instead of the converted one
 * @param trackValue whether the converted control's value follows the component (a cell renderer's does not)
 * @param valueProvider gives the component a client's edit of the value goes to (a table cell's editor, made afresh);
 *   used when there is no [modelChangeComponentProvider]
 * @param editAction runs after a client's edit of the value (a table cell stops editing); used when there is no
 *   [afterModelChange]
 * @param reuseIds whether controls keep the ids of the controls they replace, [componentId] the id to give the control
 */
class TrackOptions(
  val session: ClientAppSession,
  val modelChangeTrack: Boolean = true,
  val conversionContext: BeConversionContext = BeConversionContext.DEFAULT,
  val beforeModelChange: (() -> Unit)? = null,
  afterModelChange: (() -> Unit)? = null,
  modelChangeComponentProvider: (() -> Component?)? = null,
  val trackValue: Boolean = true,
  valueProvider: (() -> Component)? = null,
  editAction: (() -> Unit)? = null,
  val reuseIds: Boolean = false,
  val componentId: String? = null,
) {
  val afterModelChange: (() -> Unit)? = afterModelChange ?: editAction
  val modelChangeComponentProvider: (() -> Component?)? = modelChangeComponentProvider ?: valueProvider

  /** Where and how the components are converted, for converting nested ones alike. */
  val conversionSettings: ConversionSettings get() = ConversionSettings(reuseIds, componentId, conversionContext)

  data class ConversionSettings(val reuseIds: Boolean, val componentId: String?, val conversionContext: BeConversionContext)

  /** The same options for converting in [context]. */
  fun withConversionContext(context: BeConversionContext): TrackOptions =
    if (context == conversionContext) this
    else TrackOptions(session, modelChangeTrack, context, beforeModelChange, afterModelChange, modelChangeComponentProvider, trackValue,
                      null, null, reuseIds, componentId)

  companion object {
    /** Whether a client's edit goes to the component that [modelChangeComponentProvider] gives (on unless turned off). */
    fun enableProvidingComponent(): Boolean = System.getProperty("rdserver.ui.enableProvidingComponent")?.toBoolean() ?: true
  }
}
