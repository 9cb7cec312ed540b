// Stand-in for the IDE platform: a read action that runs once its constraints hold.
@file:JvmName("ConstrainedReadActionKt")
package com.intellij.openapi.application

/** Brings about each of [constraints], then runs [action] with read access (no write lock to wait for here). */
suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T {
  constraints.forEach { it.ensure() }
  return readAction(action)
}
