/*
 * Translates between the UI automation model (alignments, docks, borders, cursors, rectangles,
 * size modifiers, validation) and Swing or IntelliJ platform values, and applies model behaviour
 * to live Swing components. Most functions are stateless `when` mappings. A few attach
 * lifetime-scoped subscriptions: addExtensions rebuilds a text field's icon extensions whenever
 * the model's action lists change, and installValidation re-runs a ComponentValidator on every
 * validation result. shouldHaveCustomFocusMargin classifies grid children as focusable or not, and
 * resizeParentPopup defers packing and screen-fitting of an enclosing popup to a later event-queue
 * pass.
 */
package com.jetbrains.rdclient.ui.bindableUi.views.utils

import com.intellij.ide.HelpTooltip
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.DumbAwareToggleAction
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.util.PopupUtil
import com.intellij.ui.JBColor
import com.intellij.ui.ScreenUtil
import com.intellij.ui.SideBorder
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.components.fields.ExtendableTextComponent
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.intellij.ui.dsl.gridLayout.VerticalAlign
import com.intellij.util.IconUtil
import com.intellij.util.ui.JBEmptyBorder
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeAbstractBorder
import com.jetbrains.ide.model.uiautomation.BeAbstractButton
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeBoundsType
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSizePredefined
import com.jetbrains.ide.model.uiautomation.BeControlSizeType
import com.jetbrains.ide.model.uiautomation.BeControlWithEditableText
import com.jetbrains.ide.model.uiautomation.BeControlWithValidation
import com.jetbrains.ide.model.uiautomation.BeCursor
import com.jetbrains.ide.model.uiautomation.BeDock
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeGridElement
import com.jetbrains.ide.model.uiautomation.BeJBEmptyBorder
import com.jetbrains.ide.model.uiautomation.BeLineBorder
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.ide.model.uiautomation.BeRadioButton
import com.jetbrains.ide.model.uiautomation.BeSearchBox
import com.jetbrains.ide.model.uiautomation.BeShowBorders
import com.jetbrains.ide.model.uiautomation.BeSizeModifier
import com.jetbrains.ide.model.uiautomation.BeSpanGrid
import com.jetbrains.ide.model.uiautomation.BeSpinner
import com.jetbrains.ide.model.uiautomation.BeStyleControl
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.BeToggleButton
import com.jetbrains.ide.model.uiautomation.GridOrientation
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.ide.model.RectangleModel
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bindable.views.utils.getSize
import com.jetbrains.rd.ui.bindable.views.utils.toInsets
import com.jetbrains.rd.ui.bindable.views.utils.tryAddCustomShortCut
import com.jetbrains.rd.ui.bindable.views.utils.tryGetPredefinedIcon
import com.jetbrains.rd.ui.bindable.views.utils.tryGetTooltip
import com.jetbrains.rd.util.lifetime.Lifetime

import java.awt.Cursor
import java.awt.Dimension
import java.awt.Insets
import java.awt.Rectangle

import javax.swing.JComponent
import javax.swing.SwingConstants
import javax.swing.SwingUtilities
import javax.swing.border.Border
import javax.swing.border.EmptyBorder

/**
 * Produces a layout constraint string. Left, Top, Right and any unlisted value fall to the else
 * branch, so Left yields "west, push, grow" rather than plain "west".
 */
fun BeAlignment.toDock(): String = when(this)
{
  BeAlignment.Center -> "center"
  BeAlignment.Bottom -> "south"
  BeAlignment.Stretch -> "west, push, grow"
  BeAlignment.Default -> "west"
  BeAlignment.JustifiedDefault -> "west"
  else -> "west, push, grow"
}

/**
 * Stretch and Default both give "grow, push". A value with no branch gets "grow, push, west".
 */
fun BeAlignment.toAlignment(): String = when(this)
{
  BeAlignment.Center -> "al center"
  BeAlignment.Left -> "push, al left"
  BeAlignment.Top -> "al top"
  BeAlignment.Right -> "gapbefore push, al right"
  BeAlignment.Bottom -> "al bottom"
  BeAlignment.Stretch -> "grow, push"
  BeAlignment.Default -> "grow, push"
  BeAlignment.JustifiedDefault -> "al left"
  else -> "grow, push, west"
}

/**
 * DEFAULT maps to the help-button placement. Any position without a branch returns null, so
 * callers must handle a missing alignment.
 */
fun BePosition.toHelpTooltipAlignment(): HelpTooltip.Alignment? = when(this)
{
  BePosition.LEFT -> HelpTooltip.Alignment.LEFT
  BePosition.RIGHT -> HelpTooltip.Alignment.RIGHT
  BePosition.BOTTOM -> HelpTooltip.Alignment.BOTTOM
  BePosition.CURSOR -> HelpTooltip.Alignment.CURSOR
  BePosition.DEFAULT -> HelpTooltip.Alignment.HELP_BUTTON
  else -> null
}

/**
 * There is no else branch, so this relies on covering every BeAlignment constant. Vertical-only
 * values (Top, Bottom) throw IllegalStateException through error().
 */
fun BeAlignment.toHorizontalAlignConstant(): HorizontalAlign = when(this)
{
  BeAlignment.Center -> HorizontalAlign.CENTER
  BeAlignment.Left -> HorizontalAlign.LEFT
  BeAlignment.Top -> error("Wrong conversion of grid constrains")
  BeAlignment.Right -> HorizontalAlign.RIGHT
  BeAlignment.Bottom -> error("Wrong conversion of grid constrains")
  BeAlignment.Stretch -> HorizontalAlign.FILL
  BeAlignment.Default -> HorizontalAlign.FILL
  BeAlignment.JustifiedDefault -> HorizontalAlign.FILL
}

/**
 * Mirrors the horizontal mapping. Left, Right and JustifiedDefault are not vertical placements and
 * throw.
 */
fun BeAlignment.toVerticalAlignConstant(): VerticalAlign = when(this)
{
  BeAlignment.Center -> VerticalAlign.CENTER
  BeAlignment.Left -> error("Wrong conversion of grid constrains")
  BeAlignment.Top -> VerticalAlign.TOP
  BeAlignment.Right -> error("Wrong conversion of grid constrains")
  BeAlignment.Bottom -> VerticalAlign.BOTTOM
  BeAlignment.Stretch -> VerticalAlign.FILL
  BeAlignment.Default -> VerticalAlign.FILL
  BeAlignment.JustifiedDefault -> error("Wrong conversion of grid constrains")
}

/**
 * Both DEFAULT_IDE_POSITION and PARENT_DEPENDENT resolve to TOP, so the Swing side cannot tell
 * them apart.
 */
fun BeDock.toSwingConstant(): Int = when (this)
{
  BeDock.LEFT -> SwingConstants.LEFT
  BeDock.TOP -> SwingConstants.TOP
  BeDock.RIGHT -> SwingConstants.RIGHT
  BeDock.BOTTOM -> SwingConstants.BOTTOM
  BeDock.DEFAULT_IDE_POSITION -> SwingConstants.TOP
  BeDock.PARENT_DEPENDENT -> SwingConstants.TOP
}
/**
 * customLine takes widths in top, left, bottom, right order. For example, AllButTop (0, 1, 1, 1)
 * draws left, bottom and right lines. None gives an empty border with no line.
 */
fun BeShowBorders.toSwingBorder(): Border = when (this)
{
  BeShowBorders.All -> JBUI.Borders.customLine(JBColor.border())
  BeShowBorders.OnlyTop -> JBUI.Borders.customLine(JBColor.border(), 1, 0, 0, 0)
  BeShowBorders.OnlyBottom -> JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0)
  BeShowBorders.TopAndBottom -> JBUI.Borders.customLine(JBColor.border(), 1, 0, 1, 0)
  BeShowBorders.AllButTop -> JBUI.Borders.customLine(JBColor.border(),0, 1, 1, 1)
  BeShowBorders.None ->  JBUI.Borders.empty()
}

/**
 * JBEmptyBorder is a subclass of EmptyBorder, so it must be tested first; otherwise its insets
 * would be dropped into a plain BeEmptyBorder. For a titled border, the indent comes from
 * insideInsets.left and the outside insets become the margin. Any other border returns null.
 */
fun Border.toModel(): BeAbstractBorder? = when (this)
{
  is IdeaTitledBorder -> BeTitledBorder(title, insideInsets.left, outsideInsets.toBeMargin())
  is JBEmptyBorder -> BeJBEmptyBorder(borderInsets.toBeMargin())
  is EmptyBorder -> BeEmptyBorder()
  else -> null
}

/**
 * BeMarginsBuilder.margin takes left, top, right, bottom, which differs from the Insets
 * constructor order.
 */
fun Insets.toBeMargin(): BeMargin = BeMarginsBuilder.margin(left, top, right, bottom)

/**
 * BeEmptyBorder becomes a zero-inset border. BeLineBorder keeps only which sides are drawn, always
 * using the default border colour.
 */
fun BeAbstractBorder.toSwingBorder(): Border? = when (this)
{
  is BeEmptyBorder -> JBUI.Borders.empty()
  is BeJBEmptyBorder -> JBUI.Borders.empty(insets.toInsets())
  is BeLineBorder -> showBorders.toSwingBorder()
  is BeTitledBorder -> IdeaTitledBorder(title, indent, insets.toInsets())
  else -> null
}

/**
 * Sides are SideBorder bit flags combined with `or`. For example, TopAndBottom is TOP | BOTTOM.
 */
fun BeShowBorders.toSideBorder(): Int = when (this)
{
  BeShowBorders.All -> SideBorder.ALL
  BeShowBorders.None -> SideBorder.NONE
  BeShowBorders.AllButTop -> SideBorder.LEFT or SideBorder.RIGHT or SideBorder.BOTTOM
  BeShowBorders.OnlyTop -> SideBorder.TOP
  BeShowBorders.OnlyBottom -> SideBorder.BOTTOM
  BeShowBorders.TopAndBottom -> SideBorder.TOP or SideBorder.BOTTOM
}

/**
 * Only grids are inspected. Every other control returns false.
 */
fun BeControl.shouldHaveCustomFocusMargin(parentOrientation: GridOrientation? = null): Boolean = when (this)
{
  is BeGrid -> checkGrid(parentOrientation)
  is BeSpanGrid -> checkSpanGrid()
  else -> false
}

/**
 * Returns true as soon as a nested grid appears, or when the scanned items include both focusable
 * and non-focusable content. Null or empty items give false. When parentOrientation differs from
 * this grid's orientation (including the null default against a set orientation), the scan stops
 * at index 1. The result then depends on item 0 alone: a first Button gives true, a first Label
 * gives false.
 */
private fun BeGrid.checkGrid(parentOrientation: GridOrientation? = null): Boolean
{
  var hasFocusable = false
  var hasNonFocusable = false
  items.valueOrNull?.forEachIndexed { idx: Int, element: BeGridElement ->
    when
    {
      // This test runs before the current element is classified. A mix that first appears at the
      // last element is therefore caught by the return after the loop.
      hasFocusable && hasNonFocusable -> return true
      // Across the parent's orientation only the first item is inspected
      parentOrientation != orientation && idx == 1 -> return hasFocusable
      else -> when (element.content.getFocusability())
      {
        BeControlFocusability.FOCUSABLE -> hasFocusable = true
        BeControlFocusability.NON_FOCUSABLE -> hasNonFocusable = true
        // A nested grid's focusability is not computed recursively, so it ends the scan with true.
        BeControlFocusability.UNDEFINED -> return true
        else -> {}
      }
    }
  }
  // Example: items [Label, TextBox] classify as NON_FOCUSABLE, then FOCUSABLE. The loop finishes
  // and this returns true.
  return hasFocusable && hasNonFocusable
}

/**
 * Same classification as checkGrid, with two differences: only the first entry of each span item's
 * content list is checked, and no orientation rule applies. Items whose content has no value are
 * dropped by mapNotNull.
 */
private fun BeSpanGrid.checkSpanGrid(): Boolean
{
  var hasFocusable = false
  var hasNonFocusable = false
  items.valueOrNull?.mapNotNull { it.content.valueOrNull?.first() }
  ?.forEach { element ->
    when
    {
      hasFocusable && hasNonFocusable -> return true
      else -> when (element.content.content.getFocusability())
      {
        BeControlFocusability.FOCUSABLE -> hasFocusable = true
        BeControlFocusability.NON_FOCUSABLE -> hasNonFocusable = true
        BeControlFocusability.UNDEFINED -> return true
        else -> {}
      }
    }
  }
  return hasFocusable && hasNonFocusable
}

/**
 * A three-way split: nested grids are UNDEFINED, text is NON_FOCUSABLE, and any other control
 * counts as FOCUSABLE.
 */
private fun BeControl.getFocusability() = when (this)
{
  is BeGrid, is BeSpanGrid -> BeControlFocusability.UNDEFINED
  is BeAbstractText -> BeControlFocusability.NON_FOCUSABLE
  else -> BeControlFocusability.FOCUSABLE
}

/**
 * Recurses through BeStyleControl and BeBorder wrappers to the wrapped content. BeSearchBox is
 * tested before the editable-text and button branches, so it yields false even if it also matches
 * one of them.
 */
fun BeControl.contentHasFocusBorder(): Boolean = when(this)
{
  is BeStyleControl -> content.contentHasFocusBorder()
  is BeBorder -> content.contentHasFocusBorder()
  is BeSearchBox -> false
  is BeSpinner -> true
  is BeControlWithEditableText -> true
  is BeAbstractButton -> true
  is BeCheckbox, is BeRadioButton -> true
  else -> false
}

fun BeControlWithEditableText.addExtensions(view: JComponent, lifetime: Lifetime)
{
  // Uses the first ExtendableTextComponent anywhere in the view's component tree. If there is
  // none, the function returns without subscribing to either action list.
  val extendableTextBox = UIUtil.uiTraverser(view).filterIsInstance(ExtendableTextComponent::class.java).firstOrNull() ?: return

  // Each value of the left list replaces only the before-text extensions; the right list below
  // replaces only the after-text ones.
  leftActions.advise(lifetime)
  {
    addExtension(extendableTextBox, it, view, lifetime, true)
  }

  rightActions.advise(lifetime)
  {
    addExtension(extendableTextBox, it, view, lifetime, false)
  }
}

/**
 * Clears the extensions on one side only, so left and right updates never disturb each other. It
 * then adds extensions for the given buttons in reverse list order, skipping buttons that
 * getExtension cannot represent.
 */
private fun addExtension(extendableTextBox: ExtendableTextComponent,
                         governedActions: List<BeAbstractButton>,
                         view: JComponent,
                         lifetime: Lifetime,
                         beforeText: Boolean)
{
  extendableTextBox.extensions.forEach { if (it.isIconBeforeText == beforeText) extendableTextBox.removeExtension(it) }

  governedActions.reversed().forEach { getExtension(it, beforeText, view, lifetime)?.let(extendableTextBox::addExtension) }

  // A repaint is needed so the changed icons show without waiting for another UI event.
  view.repaint()
}

/**
 * Only BeButton and BeToggleButton produce an extension. Any other button type returns null and is
 * left out of the field. A button without a predefined icon gets an empty icon.
 */
private fun getExtension(button: BeAbstractButton,
                         beforeText: Boolean,
                         textComponent: JComponent,
                         lifetime: Lifetime): ExtendableTextComponent.Extension? = when(button)
{
  is BeButton ->
  {
    val predefinedIcon = button.tryGetPredefinedIcon() ?: IconUtil.getEmptyIcon(true)
    // This action exists so a custom shortcut can be bound. It fires the same click signal as
    // clicking the icon.
    val extActionJetBrains: DumbAwareAction = object : DumbAwareAction()
    {
      override fun actionPerformed(e: AnActionEvent)
      {
        button.action.click.fire(Unit)
      }
    }

    // The shortcut is registered against the text component and the given lifetime.
    button.tryAddCustomShortCut(extActionJetBrains, null, textComponent, lifetime)

    object : ExtendableTextComponent.Extension
    {
      // The same icon is returned whether or not the pointer hovers.
      override fun getIcon(hovered: Boolean) = predefinedIcon

      override fun getTooltip() = button.tryGetTooltip()

      override fun isIconBeforeText(): Boolean = beforeText

      override fun getActionOnClick(): Runnable = Runnable {
        button.action.click.fire(Unit)
      }
    }
  }
  is BeToggleButton ->
  {
    val predefinedIcon = button.tryGetPredefinedIcon() ?: IconUtil.getEmptyIcon(true)

    object : DumbAwareToggleAction()
    {
      override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

      override fun isSelected(e: AnActionEvent): Boolean = button.isChecked.value

      override fun setSelected(e: AnActionEvent, state: Boolean) { button.isChecked.value = !button.isChecked.value }
    }

    object : ExtendableTextComponent.Extension
    {
      override fun getIcon(hovered: Boolean) = predefinedIcon

      override fun getTooltip() = button.tryGetTooltip()

      override fun isIconBeforeText(): Boolean = beforeText

      // Clicking flips the model's checked state; the icon itself does not change.
      override fun getActionOnClick(): Runnable = Runnable {
        button.isChecked.value = !button.isChecked.value
      }
    }
  }
  else -> null
}

/**
 * Only HAND gets a distinct cursor. ARROW and every other value use the default cursor.
 */
internal fun BeCursor.toCursor(): Cursor = when(this)
{
  BeCursor.HAND -> Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
  BeCursor.ARROW -> Cursor.getDefaultCursor()
  else -> Cursor.getDefaultCursor()
}

/**
 * Matches the shared predefined instances. A custom cursor, or a predefined cursor of any other
 * type, returns null.
 */
internal fun Cursor.toModel(): BeCursor? = when(this)
{
  Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) -> BeCursor.HAND
  Cursor.getDefaultCursor() -> BeCursor.ARROW
  else -> null
}

internal fun JComponent.resizeParentPopup(width: Boolean = true, height: Boolean = true)
{
  // This is a no-op when the component is not inside a popup, or when that popup is already
  // disposed.
  val container = PopupUtil.getPopupContainerFor(this) ?: return

  if (container.isDisposed) return

  container.resizePopup(width, height)
}

internal fun JBPopup.resizePopup(width: Boolean = true, height: Boolean = true)
{
  // The work is deferred so packing sees layout changes made in the current event. The popup can
  // be disposed by then, so disposal is checked again inside.
  ApplicationManager.getApplication().invokeLater {
    if (isDisposed) return@invokeLater

    pack(width, height)

    val window = SwingUtilities.windowForComponent(content)

    if (window != null)
    {
      val bounds: Rectangle = window.bounds
      // fitToScreen adjusts the rectangle in place. The clipped bounds are then applied back to
      // the window.
      ScreenUtil.fitToScreen(bounds)
      window.setBounds(bounds)
    }
  }
}

internal fun JComponent.installValidation(lifetime: Lifetime, viewModel: BeControlWithValidation)
{
  // The disposable is nested in the lifetime, so the validator is released when the lifetime ends.
  val disposable = lifetime.createNestedDisposable()
  ComponentValidator(disposable)
    .withValidator {
      // With no result, or a passed state, the validator returns null and shows nothing. Errors
      // and warnings are attached to this component.
      viewModel.validationResult.valueOrNull?.run {
        when (state) {
          ValidationStates.validationError -> ValidationInfo(resultMessage)
          ValidationStates.validationWarning -> ValidationInfo(resultMessage).asWarning()
          ValidationStates.validationPassed -> null
          else -> null
        }?.forComponent(this@installValidation)
      }
    }
    .installOn(this)
  // Every change to the result triggers revalidate, which re-runs the validator installed above
  // with the new value.
  viewModel.validationResult.view(lifetime) { _, _ ->
    ComponentValidator.getInstance(this).ifPresent { obj: ComponentValidator -> obj.revalidate() }
  }
}

/**
 * Sets the outline client property from the state; a passed result clears it by storing null. A
 * state with no branch leaves the outline unchanged, but the tooltip is still overwritten with
 * resultMessage.
 */
internal fun JComponent.applyValidationResult(it: ValidationResult)
{
  when(it.state)
  {
    ValidationStates.validationError -> putClientProperty("JComponent.outline", "error")
    ValidationStates.validationWarning -> putClientProperty("JComponent.outline", "warning")
    ValidationStates.validationPassed -> putClientProperty("JComponent.outline", null)
    else -> {}
  }
  toolTipText = it.resultMessage
  repaint()
}

/**
 * A plain field-by-field copy. fromModel below is its exact inverse.
 */
internal fun Rectangle.toModel() = RectangleModel(x, y, width, height)

internal fun RectangleModel.fromModel() = Rectangle(x, y, width, height)

/**
 * Applies the model's size as one kind of Swing size constraint. A dimension counts as
 * fit-to-content when it is predefined with FIT_TO_CONTENT or when the computed value is negative,
 * since && binds tighter than ||. Fit-to-content keeps the current preferred dimension, or
 * Integer.MAX_VALUE for a maximum. Example: MAX_SIZE with width 200 and a fit-to-content height
 * sets maximumSize to (200, Integer.MAX_VALUE). FIXED_SIZE and PREFERRED_SIZE both set only
 * preferredSize.
 */
internal fun BeSizeModifier.setSizeConstraints(content: JComponent)
{
  val boundsType = type
  val boundsSize = size

  // The size is computed from the model and the component's preferred size before any constraint
  // is changed.
  val size = boundsSize.getSize(content.preferredSize)
  val isHeightFitToContent = boundsSize is BeControlSizePredefined && boundsSize.height.type == BeControlSizeType.FIT_TO_CONTENT || size.height < 0
  val isWidthFitToContent = boundsSize is BeControlSizePredefined && boundsSize.width.type == BeControlSizeType.FIT_TO_CONTENT || size.width < 0

  when (boundsType)
  {
    BeBoundsType.FIXED_SIZE -> content.preferredSize = Dimension(
      if (isWidthFitToContent) content.preferredSize.width else size.width,
      if (isHeightFitToContent) content.preferredSize.height else size.height
    )
    BeBoundsType.MAX_SIZE -> content.maximumSize = Dimension(
      if (isWidthFitToContent) Integer.MAX_VALUE else size.width,
      if (isHeightFitToContent) Integer.MAX_VALUE else size.height
    )
    BeBoundsType.MIN_SIZE -> content.minimumSize = Dimension(
      if (isWidthFitToContent) content.preferredSize.width else size.width,
      if (isHeightFitToContent) content.preferredSize.height else size.height
    )
    BeBoundsType.PREFERRED_SIZE -> content.preferredSize = Dimension(
      if (isWidthFitToContent) content.preferredSize.width else size.width,
      if (isHeightFitToContent) content.preferredSize.height else size.height
    )
    else -> {}
  }

  // Revalidation makes the parent layout pick up the new constraint; the repaint then shows the
  // result.
  content.revalidate()
  content.repaint()
}
