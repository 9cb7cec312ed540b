// Stand-in for the IDE platform: what registering a tool window needs (its id and whether it starts visible).
package com.intellij.openapi.wm

data class RegisterToolWindowTask(
  val id: String,
  val anchor: String = "right",
  val sideTool: Boolean = false,
  val canCloseContent: Boolean = true,
  val shouldBeAvailable: Boolean = true,
)
