/*
 * A PSI pattern over one CSS simple selector, extended with three conditions. Each one adds a
 * check through with(...) and returns a pattern of the same type, so calls chain and every added
 * check must hold for a match. The context is passed down so that nested patterns can share it.
 */
package com.jetbrains.quirksmode;

import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.psi.css.CssSimpleSelector;
import com.intellij.util.ProcessingContext;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * Pattern over one simple selector: its element name and its suffixes (classes, ids, attributes,
 * pseudo-classes and pseudo-elements).
 */
public class CssSimpleSelectorPattern extends PsiElementPattern<CssSimpleSelector, CssSimpleSelectorPattern> {
  public CssSimpleSelectorPattern() {
    super(CssSimpleSelector.class);
  }

  /**
   * The pattern is given the list of all suffixes, in order.
   */
  public CssSimpleSelectorPattern withSuffices(@NotNull final ElementPattern<?> pattern) {
    return with(new PatternCondition<CssSimpleSelector>("withSuffices") {
      @Override
      public boolean accepts(@NotNull CssSimpleSelector selector, ProcessingContext context) {
        // The suffix array is wrapped as a List, so the given pattern is tested against a List
        // rather than against single suffixes.
        return pattern.accepts(Arrays.asList(selector.getSelectorSuffixes()), context);
      }
    });
  }

  public CssSimpleSelectorPattern withTagName(@NotNull final String tagName) {
    return with(new PatternCondition<CssSimpleSelector>("withTagName") {
      @Override
      public boolean accepts(@NotNull CssSimpleSelector selector, ProcessingContext context) {
        // Case is ignored, so "A" matches "a". equalsIgnoreCase returns false for null, so a
        // selector with no element name never matches.
        return tagName.equalsIgnoreCase(selector.getElementName());
      }
    });
  }

  public CssSimpleSelectorPattern isUniversalSelector() {
    return with(new PatternCondition<CssSimpleSelector>("isUniversalSelector") {
      @Override
      public boolean accepts(@NotNull CssSimpleSelector selector, ProcessingContext context) {
        // This relies entirely on the PSI element's own test; no suffixes or element name are
        // checked here.
        return selector.isUniversalSelector();
      }
    });
  }
}
