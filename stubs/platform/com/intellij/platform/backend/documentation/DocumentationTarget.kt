// Stand-in for the IDE platform: something documentation can be shown for.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.platform.backend.presentation.TargetPresentation

interface DocumentationTarget {
  /** A pointer to this target that can be kept between read actions. */
  fun createPointer(): Pointer<out DocumentationTarget>

  /** How the target is shown in the documentation popup header. */
  fun computePresentation(): TargetPresentation

  /** The documentation of this target, or null when it has none. */
  fun computeDocumentation(): DocumentationResult? = null
}
