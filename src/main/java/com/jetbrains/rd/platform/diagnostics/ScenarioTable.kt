package com.jetbrains.rd.platform.diagnostics

import com.intellij.ui.table.JBTable

/** The table of the trace scenarios dialog: a scenario's name and whether it is enabled, one row each. */
class ScenarioTable(model: ScenarioTableModel) : JBTable(model)
