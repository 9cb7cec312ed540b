package com.jetbrains.rd.platform.codeWithMe.settings

/**
 * How one setting is synchronised between the backend and a client: in which [direction], and whether a guest who
 * is not the controller may change it ([allowedInCwm]).
 */
data class RemoteSettingInfo(val direction: Direction, val allowedInCwm: Boolean = false) {
  enum class Direction {
    /** Changes flow both ways; the frontend's value wins at the start. */
    InitialFromFrontend,
    /** Changes flow both ways; the backend's value is sent at the start. */
    InitialFromBackend,
    OnlyFromFrontend,
    OnlyFromBackend,
    DoNotSynchronize,
  }
}
