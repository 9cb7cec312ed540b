/*
 * Lets the user choose which log trace scenarios are enabled. Every scenario in
 * LogTraceScenariosRegistry gets a JCheckBox, checked at the start if the scenario is currently
 * enabled. The map from scenario name to checkbox holds all of the dialog's state. The table
 * model, the renderer/editor, the speed search and the key listener all read that map by row
 * index. Item listeners on the checkboxes keep selectedCount up to date, which lets the first
 * button switch between select all and deselect all.
 */
package com.jetbrains.rd.platform.diagnostics

import com.intellij.ide.DataManager
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.TableSpeedSearch
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.table.JBTable
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.RdPlatformBundle
import org.jetbrains.annotations.Nls
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Dimension
import java.awt.event.ActionEvent
import java.awt.event.ItemEvent
import javax.swing.AbstractAction
import javax.swing.AbstractCellEditor
import javax.swing.Action
import javax.swing.JCheckBox
import javax.swing.JPanel
import javax.swing.JTable
import javax.swing.ListSelectionModel
import javax.swing.SwingConstants
import javax.swing.table.JTableHeader
import javax.swing.table.TableCellEditor
import javax.swing.table.TableCellRenderer

class LogTraceScenariosDialog(val project: Project?) : DialogWrapper(project) {
  companion object {
    @Nls
    internal val dialogTitle = RdPlatformBundle.message("choose.trace.scenarios")
    internal val columnNames = arrayOf(RdPlatformBundle.message("choose.trace.scenarios.scenario.column"), "")
    private val defaultSize = Dimension(JBUI.scale(500), JBUI.scale(700))

    /**
     * PropertiesComponent key that doOKAction sets to true once the user confirms the dialog.
     */
    const val TOUCHED = "log.trace.scenarios.preset.1"
  }

  private val selectDeselectAll = object : AbstractAction(RdPlatformBundle.message("logs.trace.select.all")) {
    override fun actionPerformed(e: ActionEvent?) {
      // Selects all unless every box is already checked. For example, with 3 of 5 checked this is
      // true, so all five become checked. Only the two boxes that change fire item events, which
      // raises selectedCount from 3 to 5.
      val value = selectedCount != scenarios.size
      scenarios.values.forEachIndexed { index, checkBox ->
        checkBox.isSelected = value
        // Changing a checkbox bypasses the table model, so no table event fires. Each row's
        // checkbox cell is repainted here instead, which relies on map order matching row order.
        val cellRect = table.getCellRect(index, 1, false)
        table.repaint(cellRect)
      }
      updateSelectAllButtonName()
    }
  }

  private val enabledScenarios: List<LogTraceScenarioBase> = LogTraceScenariosRegistry.getInstance().enabledScenarios()
  /**
   * Starts at the enabled count because each checkbox gets its initial state before its listener
   * is attached, so the listener never counts the initial selections.
   */
  private var selectedCount: Int = enabledScenarios.size

  /**
   * Sorted by the scenarios' natural order. toMap keeps insertion order, so a name's position in
   * scenarios.toList() is its table row index in every class that reads the map.
   */
  internal val scenarios: Map<String, JCheckBox> = LogTraceScenariosRegistry.allValues.values.sorted().map {
    it.name to JCheckBox("", it in enabledScenarios).apply {
      horizontalAlignment = SwingConstants.CENTER
      background = UIUtil.getTableBackground()
      addItemListener { event ->
        if (event.stateChange == ItemEvent.SELECTED) {
          selectedCount++;
        }
        else {
          selectedCount--;
        }

        updateSelectAllButtonName()
      }
    }
  }.toMap()

  private val tableModel = ScenarioTableModel(this)

  /**
   * The same instance is both renderer and editor of column 1, so the live checkbox itself is
   * drawn and clicked.
   */
  var renderer: MyRendererEditor = MyRendererEditor()
  private val table = ScenarioTable(tableModel).apply {
    selectionBackground = UIUtil.getTableSelectionBackground(true)
    val columnModel = columnModel
    val column1 = columnModel.getColumn(1)
    column1.resizable = false
    // The checkbox column is fixed at 30 pixels, scaled for the display.
    val width = 30
    column1.minWidth = JBUI.scale(width)
    column1.maxWidth = JBUI.scale(width)
    column1.preferredWidth = JBUI.scale(width)
    tableHeader = JTableHeader(columnModel)
    selectionModel.selectionMode = ListSelectionModel.SINGLE_SELECTION
    column1.cellRenderer = renderer
    column1.cellEditor = renderer
    val column0 = columnModel.getColumn(0)
    // Speed search matches the scenario name looked up by row, not the rendered text.
    TableSpeedSearch.installOn(this) { _, cell -> scenarios.toList()[cell.row].first }
    column0.cellRenderer = ScenarioCellRenderer(this)
    addKeyListener(ScenarioKeyListener(this, this@LogTraceScenariosDialog))
  }

  init {
    // Sets the label for the initial count before init() creates the buttons from createActions.
    updateSelectAllButtonName()
    title = dialogTitle
    init()
    pack()
    // pack() lays out the components, and then the fixed default size replaces the packed size.
    setSize(defaultSize.width, defaultSize.height)
  }

  private fun updateSelectAllButtonName() {
    if (selectedCount == scenarios.size) {
      selectDeselectAll.putValue(Action.NAME, RdPlatformBundle.message("logs.trace.deselect.all"))
    }
    else {
      selectDeselectAll.putValue(Action.NAME, RdPlatformBundle.message("logs.trace.select.all"))
    }
  }

  override fun createActions(): Array<Action> {
    // Button order is select/deselect all, then advanced settings, then DialogWrapper's default
    // buttons.
    return arrayOf(selectDeselectAll, object : AbstractAction(RdPlatformBundle.message("logs.advanced.settings")) {
                     override fun actionPerformed(e: ActionEvent?) {
                       // Runs the action registered under this id directly. The event it receives
                       // takes its data context from the table.
                       val logConfigureAction = ActionManager.getInstance().getAction("LogDebugConfigure")
                       logConfigureAction.actionPerformed(
                         AnActionEvent(null, DataManager.getInstance().getDataContext(preferredFocusedComponent),
                                       "unknown", Presentation(), ActionManager.getInstance(), 0))
                     }
                   },
                   *super.createActions())
  }

  override fun doOKAction() {
    // The keys of the checked entries are scenario names. If nothing is checked, an empty list is
    // saved.
    val scenariosToEnable = scenarios.filterValues { it.isSelected }
    LogTraceScenariosRegistry.getInstance().save(scenariosToEnable.keys.toList())
    PropertiesComponent.getInstance().setValue(TOUCHED, true)
    super.doOKAction()
  }

  override fun createCenterPanel(): JPanel {
    return JPanel(BorderLayout()).apply {
      add(JBScrollPane(table), BorderLayout.CENTER)
    }
  }

  override fun getPreferredFocusedComponent(): JBTable {
    return table
  }

  inner class MyRendererEditor : AbstractCellEditor(), TableCellEditor, TableCellRenderer {
    /**
     * The editor value is not used. The table model has no setter, and a click toggles the real
     * checkbox, whose item listener updates selectedCount.
     */
    override fun getCellEditorValue(): Any = ""

    override fun getTableCellEditorComponent(table: JTable?,
                                             value: Any?,
                                             isSelected: Boolean,
                                             row: Int,
                                             column: Int): Component = getComponent(row, table)

    override fun getTableCellRendererComponent(table: JTable?,
                                               value: Any?,
                                               isSelected: Boolean,
                                               hasFocus: Boolean,
                                               row: Int,
                                               column: Int): Component = getComponent(row, table)

    private fun getComponent(row: Int, table: JTable?): Component {
      // Returns the row's shared checkbox instead of a new component, so the renderer and editor
      // always show the same state. Its background depends on whether this row is the table's
      // selected row.
      val cb = scenarios.toList()[row].second

      return if (table?.selectedRow == row) {
        cb.apply {
          background = UIUtil.getTableSelectionBackground(true);
        }
      }
      else {
        cb.apply {
          background = UIUtil.getTableBackground();
        }
      }
    }
  }
}
