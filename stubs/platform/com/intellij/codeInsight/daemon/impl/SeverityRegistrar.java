// Stand-in for the IDE platform: the severities known by name (the standard ones and those registered).
package com.intellij.codeInsight.daemon.impl;

import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.project.Project;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SeverityRegistrar {
  private static final SeverityRegistrar INSTANCE = new SeverityRegistrar();

  private final Map<String, HighlightSeverity> severities = new ConcurrentHashMap<>();

  private SeverityRegistrar() {
    registerSeverity(HighlightSeverity.INFORMATION);
  }

  /** The registrar of [project]'s severities; the stand-in has one for all projects. */
  public static SeverityRegistrar getSeverityRegistrar(Project project) {
    return INSTANCE;
  }

  public void registerSeverity(HighlightSeverity severity) {
    severities.put(severity.getName(), severity);
  }

  /** The severity named [name], or null when none is known by that name. */
  public HighlightSeverity getSeverity(String name) {
    return severities.get(name);
  }
}
