package com.jetbrains.rd.platform.codeWithMe.portForwarding

import javax.swing.Icon

/** How a forwarded port is shown to users. */
interface PortPresentation {
  var name: String?
  var description: String?
  var tooltip: String?
  var icon: Icon?
}
