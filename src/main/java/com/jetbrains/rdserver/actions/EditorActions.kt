package com.jetbrains.rdserver.actions

/** Ids of editor actions that the backend list names beside the platform's own ids. */
object EditorActions {
  const val DELETE: String = "EditorDelete"
}
