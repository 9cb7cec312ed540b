/*
 * Identity mapping over controls, usable where a function value is expected.
 */
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeControl

/** Returns its own argument. */
internal object BeGetterExtensionsDescendantsOfTypeClosure2 : (BeControl) -> BeControl {
  override fun invoke(it: BeControl): BeControl = it
}
