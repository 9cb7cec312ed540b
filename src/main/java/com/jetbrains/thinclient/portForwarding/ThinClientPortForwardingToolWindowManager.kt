/*
 * Keeps a client-side table of the host's forwarded ports and removes the panel holding it from
 * its parent. The table model mirrors the model's port collection: each port that appears adds a
 * row and fires a full data change, and that port's own lifetime drops the row when it ends. The
 * manager's lifetime ends on dispose.
 */
package com.jetbrains.thinclient.portForwarding

import com.intellij.openapi.Disposable
import com.intellij.ui.table.JBTable
import com.jetbrains.codeWithMe.model.PortForwardingModel
import com.jetbrains.codeWithMe.model.RdForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import javax.swing.JComponent
import javax.swing.table.AbstractTableModel

/** Shows the forwarded-ports panel in the tool window while port forwarding is enabled. */
internal class ThinClientPortForwardingToolWindowManager : Disposable {
  /**
   * The component shown; it is set back to null once removed.
   */
  var panel: JComponent? = null

  private val serviceLifetimeDefinition = LifetimeDefinition()

  /** Lasts until the manager is disposed. */
  val serviceLifetime: Lifetime get() = serviceLifetimeDefinition.lifetime

  override fun dispose() {
    serviceLifetimeDefinition.terminate()
  }

  /** The host's forwarded ports, one a row, kept up to date with the model while [lifetime] lasts. */
  class ThinClientPortForwardingTableModel(model: PortForwardingModel, lifetime: Lifetime) : AbstractTableModel() {
    private val ports = ArrayList<RdForwardedPort>()

    init {
      model.ports.view(lifetime) { portLifetime, _, port ->
        ports.add(port)
        fireTableDataChanged()
        portLifetime.onTermination {
          // When the port leaves the model, its lifetime ends and its row is dropped.
          ports.remove(port)
          fireTableDataChanged()
        }
      }
    }

    override fun getRowCount(): Int = ports.size

    override fun getColumnCount(): Int = COLUMNS.size

    override fun getColumnName(column: Int): String = COLUMNS[column]

    override fun getValueAt(rowIndex: Int, columnIndex: Int): Any {
      val port = ports[rowIndex]
      // Columns follow COLUMNS in order; any index past 1 gives the labels, so labels [a, b] show
      // as "a, b".
      return when (columnIndex) {
        0 -> port.portNumber
        1 -> port.directionType
        else -> port.labels.joinToString(", ")
      }
    }

    private companion object {
      val COLUMNS = listOf("Port", "Direction", "Labels")
    }
  }

  class MyTable(model: ThinClientPortForwardingTableModel) : JBTable(model)

  fun removePanelFromToolWindow() {
    val component = panel ?: return
    /**
     * A panel without a parent is only forgotten; otherwise the parent is laid out and repainted
     * so the gap closes at once.
     */
    component.parent?.let { parent ->
      parent.remove(component)
      parent.revalidate()
      parent.repaint()
    }
    panel = null
  }
}
