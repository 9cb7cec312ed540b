/*
 * Builds a bold header control showing the product name and IDE version, with the product icon
 * converted to its model form.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.HeaderStyle
import com.jetbrains.rd.ui.bedsl.dsl.header
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

internal class DefaultGatewayControlCenterProviderCompanionGetHeaderClosure1x1x1x1(private val productName: Property<Any?>, private val ideVersion: Property<Any?>, private val productIcon: Icon) : () -> BeControl {
  override fun invoke(): BeControl {
    // Both property values are read on every call, so the text follows their current values. A
    // null prints as "null", so name "X" with a null version gives "X null".
    return header("${productName.value} ${ideVersion.value}", productIcon.toModel(), HeaderStyle.BOLD)
  }
}
