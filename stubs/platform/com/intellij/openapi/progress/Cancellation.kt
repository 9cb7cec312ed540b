// Stand-in for the IDE platform: sections where the current job's cancellation is not checked.
package com.intellij.openapi.progress

object Cancellation {
  /** Runs [action]; the stand-in has no cancellation checks inside class initialisers to switch off. */
  @JvmStatic
  fun <T> forceNonCancellableSectionInClassInitializer(action: () -> T): T = action()
}
