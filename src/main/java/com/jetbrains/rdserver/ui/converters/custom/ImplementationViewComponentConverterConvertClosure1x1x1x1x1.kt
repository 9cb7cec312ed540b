/*
 * Defers turning the implementation chooser combo box into a client control, using the generic
 * toBeModel path with the options and lifetime captured here.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeInsight.hint.ImplementationViewComponent
import com.intellij.openapi.ui.ComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

/** The implementation chooser as the client's combo box. */
internal class ImplementationViewComponentConverterConvertClosure1x1x1x1x1(
  private val fileChooserComboBox: ComboBox<ImplementationViewComponent.FileDescriptor>,
  private val trackOptions: TrackOptions,
  private val lifetime: Lifetime,
) : () -> BeControl {
  /**
   * Conversion happens only when the closure is invoked, not when it is constructed.
   */
  override fun invoke(): BeControl = fileChooserComboBox.toBeModel(trackOptions, lifetime)
}
