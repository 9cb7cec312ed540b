// Stand-in for the IDE platform: sections where the current job's cancellation is not checked.
package com.intellij.openapi.progress

object Cancellation {
  /** Runs [action]; the stand-in has no cancellation checks inside class initialisers to switch off. */
  @JvmStatic
  fun <T> forceNonCancellableSectionInClassInitializer(action: () -> T): T = action()

  /** Opens a section where cancellation is not checked, until the token is closed; the stand-in checks none anywhere. */
  @JvmStatic
  fun withNonCancelableSection(): com.intellij.openapi.application.AccessToken = com.intellij.openapi.application.AccessToken.EMPTY_ACCESS_TOKEN
}
