package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction

/**
 * The ids actions are known by to the other side: besides the ids registered in the action manager, ids made for
 * actions created at run time (dynamic) and for groups the user customised (named after the group they wrap).
 */
object ActionProvider {
  private const val DYNAMIC_PREFIX = "dynamic:"
  private const val CUSTOMIZED_PREFIX = "customized:"

  fun makeDynamicId(id: String): String = DYNAMIC_PREFIX + id

  fun makeCustomizedId(id: String): String = CUSTOMIZED_PREFIX + id

  /** The action registered under [id], or null when none is. */
  fun getAction(id: String): AnAction? = ActionManager.getInstance().getAction(id)
}
