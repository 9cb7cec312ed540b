package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeButtonStyle
import com.jetbrains.ide.model.uiautomation.BeCommonBehavior
import com.jetbrains.ide.model.uiautomation.BePredefinedBehaviorButton
import com.jetbrains.ide.model.uiautomation.BeUserAction
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.bedsl.dsl.beInit
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime

/** A button showing [text] (and [icon]); each click runs [action] while [lifetime] lasts. */
fun button(text: String, lifetime: Lifetime, icon: IconModel? = null, id: String? = "",
           style: BeButtonStyle = BeButtonStyle.DEFAULT, action: () -> Unit = {}): BeButton {
  val userAction = BeUserAction()
  userAction.click.advise(lifetime) { action() }
  return BeButton(userAction, label(text, icon), style).apply { beInit(id) }
}

/**
 * A button with a role the client knows (a dialog's accept or cancel button...): the client places and handles it by
 * [behavior]; a click also runs [onClick]. [key] becomes the control id.
 */
fun predefinedBehaviorButton(text: BeAbstractText, lifetime: Lifetime, behavior: BeCommonBehavior, key: String = "",
                             style: BeButtonStyle = BeButtonStyle.DEFAULT, onClick: () -> Unit): BePredefinedBehaviorButton {
  val userAction = BeUserAction()
  userAction.click.advise(lifetime) { onClick() }
  return BePredefinedBehaviorButton(behavior, userAction, text, style).apply { beInit(key) }
}
