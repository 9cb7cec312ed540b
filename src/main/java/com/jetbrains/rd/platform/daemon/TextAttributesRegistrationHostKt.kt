/*
 * Resolves a highlighting model's severity id to a platform HighlightSeverity. It tries the
 * registered severities first, then a fixed table of platform-internal severities keyed by name,
 * and otherwise builds a new severity.
 */
@file:JvmName("TextAttributesRegistrationHostKt")

package com.jetbrains.rd.platform.daemon

import com.intellij.codeInsight.daemon.impl.HighlightInfoType
import com.intellij.codeInsight.daemon.impl.SeverityRegistrar
import com.intellij.lang.annotation.HighlightSeverity
import com.jetbrains.ide.model.highlighterRegistration.IdeaHighlightInfoType

fun getSeverity(info: IdeaHighlightInfoType): HighlightSeverity {
  SeverityRegistrar.getSeverityRegistrar(null).getSeverity(info.severityId)?.let { return it }

  (IJ_INTERNAL_SEVERITIES[info.severityId])?.let { return it }

  // An unknown id, such as "Custom", becomes a severity with that name and value INFORMATION.myVal
  // - 1, which ranks just below INFORMATION. A new object is created on each call.
  return HighlightSeverity(
    info.severityId,
    HighlightSeverity.INFORMATION.myVal - 1
  )
}

/**
 * These severities are internal to IJ and are not registered.
 */
private val IJ_INTERNAL_SEVERITIES: Map<String, HighlightSeverity>  =
  listOf(
    HighlightInfoType.SYMBOL_TYPE_SEVERITY,
    HighlightInfoType.INJECTED_FRAGMENT_SYNTAX_SEVERITY,
    HighlightInfoType.INJECTED_FRAGMENT_SEVERITY,
    HighlightInfoType.ELEMENT_UNDER_CARET_SEVERITY,
    HighlightInfoType.HIGHLIGHTED_REFERENCE_SEVERITY
  ).associateBy { it.name }
