package com.jetbrains.rd.platform.codeWithMe.network.turn.message.request

/**
 * Holder of the TURN request's guarded string table. The first commit carries no table, so there is none.
 */
internal object TurnRequest {
  @JvmStatic
  fun guardStrings(): Array<String>? = null
}
