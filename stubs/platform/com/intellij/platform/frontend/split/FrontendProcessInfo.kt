// Stand-in for the IDE platform: what this frontend process is to the host it joined.
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  @Volatile
  private var controller = false

  /** Whether this frontend controls the host (its owner's frontend) rather than being a guest. */
  @JvmStatic
  fun isController(): Boolean = controller

  @JvmStatic
  fun setController(value: Boolean) {
    controller = value
  }
}
