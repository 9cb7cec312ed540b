/*
 * A mutable holder for a forwarded port's display name, description, tooltip and icon, each
 * starting as null.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import javax.swing.Icon

class PortPresentationImpl : PortPresentation {
  override var name: String? = null
  override var description: String? = null
  override var tooltip: String? = null
  override var icon: Icon? = null
}
