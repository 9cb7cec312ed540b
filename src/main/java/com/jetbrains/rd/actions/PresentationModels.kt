@file:JvmName("PresentationModelsKt")
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.ui.icons.toModel

/** The protocol form of an action's presentation; without a text of its own the action's template text is shown. */
fun Presentation.toModel(action: AnAction): PresentationModel =
  PresentationModel(text ?: action.templateText, description, icon?.toModel(), isEnabled, isVisible)
