/*
 * Builds one problem detector per known quirk and hands it to the inspection tool's registry. Each
 * detector pairs a pattern with the set of affected browsers and the text used in the report.
 * Selector quirks and declaration quirks go through two helpers that differ only in the pattern
 * type they accept.
 */
package com.jetbrains.quirksmode;

import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.StandardPatterns;
import com.intellij.psi.css.CssClass;
import com.intellij.psi.css.CssSelector;
import com.intellij.psi.css.CssSelectorSuffix;
import com.intellij.psi.css.CssSimpleSelector;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

/**
 * The known quirks: selectors and declarations the chosen browsers lack or get wrong.
 */
class QuirksModeRegistrar {
  static void register() {
    selector(CssPatterns.cssSelector().withGreaterSuffix(), BrowserSet.IE_LESS_THAN_7, "Child selector (>)");
    selector(CssPatterns.cssSelector().withPlusSuffix(), BrowserSet.IE_LESS_THAN_7, "Adjacent sibling selector (+)");
    selector(CssPatterns.cssSelector().withTildeSuffix(), BrowserSet.IE_LESS_THAN_7, "General sibling selector (~)");
    selector(CssPatterns.cssSelector().withAttribute(), BrowserSet.IE_LESS_THAN_7, "Attribute selector");
    selector(CssPatterns.cssSelector().withPseudoClass("first-child"), BrowserSet.IE_LESS_THAN_7, ":first-child");
    // The and(not(...)) keeps selectors that the tag-name pattern accepts for "a" out of the
    // report, so :hover is flagged only on other elements.
    selector(CssPatterns.cssSelector().withPseudoClass("hover").and(StandardPatterns.not(CssPatterns.cssSelector().withTagName("a"))),
             BrowserSet.IE_LESS_THAN_7, ":hover on elements other than links");
    selector(CssPatterns.cssSelector().withPseudoClass("focus"), BrowserSet.IE, ":focus");
    selector(CssPatterns.cssSelector().withPseudoElement("before", "after"), BrowserSet.IE, ":before and :after");
    // An inline condition: a selector counts when any one of its simple selectors carries two or
    // more class suffixes. For example, "div.a.b" has 2 classes in one part and matches, while ".a
    // .b" has 1 class in each part and does not.
    selector(CssPatterns.cssSelector().with(new PatternCondition<CssSelector>("withChainedClasses") {
      @Override
      public boolean accepts(@NotNull CssSelector selector, ProcessingContext context) {
        for (CssSimpleSelector simpleSelector : selector.getSimpleSelectors()) {
          // The count restarts for each simple selector, so classes spread over separate parts are
          // never added together.
          int classes = 0;
          for (CssSelectorSuffix suffix : simpleSelector.getSelectorSuffixes()) {
            if (suffix instanceof CssClass) classes++;
          }
          // The check returns at the first simple selector with more than one class; the rest are
          // not checked.
          if (classes > 1) return true;
        }
        return false;
      }
    }), BrowserSet.IE_LESS_THAN_7, "Chained class selector (.a.b)");

    declaration(CssPatterns.cssDeclaration().withPropertyName("position").withValue("fixed"), BrowserSet.IE_LESS_THAN_7, "position: fixed");
    declaration(CssPatterns.cssDeclaration().withPropertyName("min-width", "max-width", "min-height", "max-height"), BrowserSet.IE_LESS_THAN_7,
                "min-/max- width and height");
    declaration(CssPatterns.cssDeclaration().withPropertyName("display").withValue("table", "table-row", "table-cell", "inline-table"),
                BrowserSet.IE, "display: table");
    declaration(CssPatterns.cssDeclaration().withPropertyName("display").withValue("inline-block"), BrowserSet.MOZILLA, "display: inline-block");
    declaration(CssPatterns.cssDeclaration().withPropertyName("opacity"), BrowserSet.IE, "opacity");
    // All three conditions must hold. The property is margin-left, the withNonZeroLength condition
    // must accept it, and withParent applies the ruleset pattern, which looks for a float
    // declaration whose value is left.
    declaration(CssPatterns.cssDeclaration().withPropertyName("margin-left").withNonZeroLength("margin-left")
                  .withParent(CssPatterns.cssRuleset().withDeclaration("float", "left")), BrowserSet.IE_LESS_THAN_7,
                "Left margin of a left float (it is doubled)");
  }

  /**
   * Both helpers build the same kind of detector. Their parameter types make sure a selector
   * pattern cannot be registered through declaration() or the other way round.
   */
  private static void selector(CssSelectorPattern pattern, BrowserSet affected, String problem) {
    QuirksModeInspectionTool.register(new ProblemDetectorImpl(pattern, affected, problem));
  }

  private static void declaration(CssDeclarationPattern pattern, BrowserSet affected, String problem) {
    QuirksModeInspectionTool.register(new ProblemDetectorImpl(pattern, affected, problem));
  }
}
