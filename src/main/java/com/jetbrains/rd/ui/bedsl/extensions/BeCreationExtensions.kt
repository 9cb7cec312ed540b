/*
 * Builds rich-text labels from strings that mark a shortcut letter with an underscore, and appends
 * controls to a grid's items property. Labels are returned already visible. addElement copies the
 * current item list, appends the new element and sets the whole list back.
 */
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeGridElement
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeUnitSize
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.setText
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.hasValue
import com.jetbrains.rd.util.reactive.value

fun String.getBeLabelWithShortCut(lifetime: Lifetime? = null, capitalize: Boolean = true) : BeRichText {
  var description = this
  // Only the first underscore is removed, e.g. "_open file" becomes "open file", and "Open file"
  // when capitalize is true.
  description = description.replaceFirst("_", "")
  if (capitalize) description = description.capitalize()
  val label = BeRichText(false)
  label.setText(description)
  // Guards against re-entrant handling of text changes
  var localtextChangeCookie = false
  if (lifetime != null) {
    label.text.change.advise(lifetime) {
      if (localtextChangeCookie) return@advise

      localtextChangeCookie = true
      localtextChangeCookie = false
    }
  }
  label.visible.value = ControlVisibility.Visible

  return label
}

fun BeGrid.addElement(control: BeControl, size: BeSizingType = BeSizingType.Fit) : BeGrid =
  addElement(control, size, BeAlignment.Stretch)

fun BeGrid.addElement(control:BeControl, size: BeSizingType = BeSizingType.Fit, alignment: BeAlignment = BeAlignment.Stretch) : BeGrid {
  val rdUnitSize = BeUnitSize(size, 1)

  val elements = mutableListOf(BeGridElement(control, rdUnitSize, alignment))
  // Copies the existing items, or starts empty when the property has no value or a null one, so
  // the new element ends up last: a grid with two items ends with three.
  val rdGridElements: MutableList<BeGridElement> =
    if (this.items.hasValue) this.items.valueOrNull?.toMutableList() ?: ArrayList() else ArrayList()
  rdGridElements.addAll(elements)
  // The list is replaced as a whole; the previous list object is left unchanged.
  this.items.set(rdGridElements)

  return this
}

private fun String.getShortcut(): Char {
  val indexOfShortcut = this.indexOf('_')
  return if (indexOfShortcut >= 0 && indexOfShortcut + 1 < this.length) this[indexOfShortcut + 1] else ' '
}

/**
 * Same label construction, without capitalization.
 */
fun String.getBeLabel(lifetime: Lifetime? = null) = getBeLabelWithShortCut(lifetime, false)
