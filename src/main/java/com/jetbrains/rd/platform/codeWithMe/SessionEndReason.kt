package com.jetbrains.rd.platform.codeWithMe

/** Why a shared session ended: stopped on purpose, or lost (its connection or server failed). */
enum class SessionEndReason {
  STOPPED, FAILED
}
