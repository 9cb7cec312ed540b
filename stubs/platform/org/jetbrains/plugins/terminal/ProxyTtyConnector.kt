// Stand-in for the IDE's terminal plug-in: a connector that passes everything on to another connector.
package org.jetbrains.plugins.terminal

import com.jediterm.terminal.TtyConnector

interface ProxyTtyConnector : TtyConnector {
  val connector: TtyConnector
}
