// Stand-in for the IDE platform: a request to show documentation of one target.
package com.intellij.platform.backend.documentation.impl

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget

class DocumentationRequest(val targetPointer: Pointer<out DocumentationTarget>)
