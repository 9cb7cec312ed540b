package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.listControl.ITreeGridRenderer
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import javax.swing.JComponent
import javax.swing.JTable

/**
 * A cell renderer of models of kind [TModel] that keeps one component per cell painted since the last
 * [resetCounter]: a row painting several cells of the same kind gets a separate component for each, and the
 * components are reused for the next row. Editors are kept apart from renderers.
 */
abstract class RdMultiRenderer<TComponent : JComponent, TModel : BeControl> : ITreeGridRenderer<TModel> {
  private val renderers = ArrayList<TComponent>()
  private val editors = ArrayList<TComponent>()
  private var rendererCounter = 0
  private var editorCounter = 0

  /** A new component for the cell of [model], an editor when [isEditor]. */
  abstract fun getNewInstance(isEditor: Boolean, model: TModel): TComponent

  /** Fills the cell's component with [value], painted as [settings] say, inside [component]. */
  abstract fun reset(component: JComponent?, value: TModel, settings: RdCellSettings): JComponent

  /** Whether cells of this kind can be edited. */
  abstract fun isEditable(): Boolean

  /** Whether the cell of [model] holds something editable. */
  abstract fun containsEditor(model: TModel): Boolean

  /** The next component of the current round: reused from the previous round, or made new. */
  fun getElement(isEditor: Boolean, model: TModel): TComponent {
    val pool = if (isEditor) editors else renderers
    val index = if (isEditor) editorCounter++ else rendererCounter++
    if (index < pool.size) return pool[index]
    return getNewInstance(isEditor, model).also { pool.add(it) }
  }

  /** Starts a new round: the next cells reuse the components from the first one on. */
  open fun resetCounter() {
    rendererCounter = 0
    editorCounter = 0
  }

  override fun getRendererComponent(viewModel: TModel, parent: JComponent, isSelected: Boolean, hasFocus: Boolean): JComponent {
    val component = reset(parent, viewModel, RdCellSettings(parent.isEnabled, isSelected, hasFocus, false, false))
    resetCounter()
    return component
  }

  companion object {
    /** Ends the editing of [table]'s cell, keeping the edited value. */
    fun stopEditing(table: JTable?) {
      table?.cellEditor?.stopCellEditing()
    }
  }
}
