package com.jetbrains.rd.ui.actions

/** An action that may run on the other side; it is told just before a choice of it is handed over there. */
interface PossiblyDelegatingToBackendAction {
  fun beforeDelegatingToBackend()
}
