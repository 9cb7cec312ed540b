// Stand-in for the IDE platform: a kind of highlighting, with its severity and text attributes.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.editor.colors.TextAttributesKey;

/**
 * The platform's interface also defines ERROR, WARNING and other ready-made highlighting types,
 * which this stub lacks.
 */
public interface HighlightInfoType {
  // Severities the platform uses for its own highlighting only; they rank just above INFORMATION.
  HighlightSeverity SYMBOL_TYPE_SEVERITY = new HighlightSeverity("SYMBOL_TYPE_SEVERITY", 11);
  HighlightSeverity INJECTED_FRAGMENT_SYNTAX_SEVERITY = new HighlightSeverity("INJECTED_FRAGMENT_SYNTAX_SEVERITY", 12);
  HighlightSeverity INJECTED_FRAGMENT_SEVERITY = new HighlightSeverity("INJECTED_FRAGMENT_SEVERITY", 13);
  HighlightSeverity ELEMENT_UNDER_CARET_SEVERITY = new HighlightSeverity("ELEMENT_UNDER_CARET_SEVERITY", 14);
  HighlightSeverity HIGHLIGHTED_REFERENCE_SEVERITY = new HighlightSeverity("HIGHLIGHTED_REFERENCE_SEVERITY", 15);

  HighlightSeverity getSeverity();

  TextAttributesKey getAttributesKey();

  class HighlightInfoTypeImpl implements HighlightInfoType {
    private final HighlightSeverity severity;
    private final TextAttributesKey attributesKey;
    private final boolean needsUpdateOnTyping;

    public HighlightInfoTypeImpl(HighlightSeverity severity, TextAttributesKey attributesKey, boolean needsUpdateOnTyping) {
      this.severity = severity;
      this.attributesKey = attributesKey;
      this.needsUpdateOnTyping = needsUpdateOnTyping;
    }

    @Override
    public HighlightSeverity getSeverity() {
      return severity;
    }

    @Override
    public TextAttributesKey getAttributesKey() {
      return attributesKey;
    }

    public boolean needsUpdateOnTyping() {
      return needsUpdateOnTyping;
    }
  }
}
