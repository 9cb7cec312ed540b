package com.jetbrains.rd.ui.bindable.views.utils

import com.intellij.ui.SimpleColoredComponent
import net.miginfocom.layout.LC
import net.miginfocom.swing.MigLayout
import java.awt.GridBagLayout
import javax.swing.JPanel

/** The plain Swing pieces the bindable views are built from. */
object BeComponents {
  /** A see-through panel that lays its children out on a grid. */
  @JvmStatic
  fun getNewGridInstance(): JPanel = JPanel(GridBagLayout()).apply { isOpaque = false }

  /** A component for a cell's icon and text; see-through when [transparent]. */
  @JvmStatic
  fun getNewSCCInstance(transparent: Boolean): SimpleColoredComponent = SimpleColoredComponent().apply { isOpaque = !transparent }

  /** A mig layout without insets or gaps, set up further by [configure]. */
  @JvmStatic
  fun getMigLayout(configure: (MigLayout) -> Unit = {}): MigLayout =
    MigLayout(LC().insets("0").gridGap("0", "0")).also(configure)
}
