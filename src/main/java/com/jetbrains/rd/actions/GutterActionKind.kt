package com.jetbrains.rd.actions

/** Which action of a gutter icon an action id stands for; the id carries the kind's name. */
enum class GutterActionKind {
  Click,
  MiddleClick,
  RightClick,
  Popup,
}
