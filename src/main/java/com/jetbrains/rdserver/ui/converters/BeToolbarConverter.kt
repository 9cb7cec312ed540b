package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.jetbrains.ide.model.uiautomation.BeBackendIdeAction
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeDock
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeMarginType
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeToolbar
import com.jetbrains.rd.ui.bedsl.dsl.beInit
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.spacer
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/**
 * A toolbar for the client of [trackOptions] showing the registered actions of [group] (by id; they run on this side,
 * in [contextComponent]'s context at [place]), docked at the top when [horizontal], else at the left.
 */
internal fun createBeToolbar(group: ActionGroup, place: String, contextComponent: JComponent, horizontal: Boolean,
                             trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  val toolbar = BeToolbar(spacer(), if (horizontal) BeDock.TOP else BeDock.LEFT)
  toolbar.beInit()
  toolbar.place.set(place)
  val actionManager = ActionManager.getInstance()
  for (action in group.getChildren(null)) {
    val id = actionManager.getId(action) ?: continue
    toolbar.leftItems.add(BeBackendIdeAction(id).apply { beInit() })
  }
  return toolbar
}

/** A horizontal grid of [cells], each taking the spare width when its flag is set, else its natural width. */
internal fun horizontalGridOf(margin: BeMarginType, vararg cells: Pair<BeControl, Boolean>): BeGrid =
  horizontalGrid(margin) {
    for ((control, fill) in cells) column(if (fill) BeSizingType.Fill else BeSizingType.Fit) { control }
  }
