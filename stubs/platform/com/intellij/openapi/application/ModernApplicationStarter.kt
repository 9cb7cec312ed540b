// Stand-in for the IDE platform: a starter whose start is a suspend function.
package com.intellij.openapi.application

abstract class ModernApplicationStarter : ApplicationStarter {
  override val requiredModality: Int get() = ApplicationStarter.NOT_IN_EDT

  final override fun main(args: List<String>): Unit = throw UnsupportedOperationException("Use start(args)")

  abstract suspend fun start(args: List<String>)
}
