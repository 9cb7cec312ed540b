/*
 * A PSI pattern over a CSS ruleset with one extra condition, used where a quirk depends on another
 * declaration in the same rule. The condition walks the rule's declarations in order and stops at
 * the first one that fits.
 */
package com.jetbrains.quirksmode;

import com.intellij.openapi.util.Comparing;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.impl.util.table.CssDescriptorsUtil;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

/**
 * Pattern over a whole rule.
 */
public class CssRulesetPattern extends PsiElementPattern<CssRuleset, CssRulesetPattern> {
  public CssRulesetPattern() {
    super(CssRuleset.class);
  }

  /**
   * Some declaration of the rule sets the property; with values given, one of its terms must be one
   * of them.
   */
  public CssRulesetPattern withDeclaration(@NotNull final String name, @NotNull final String... values) {
    return with(new PatternCondition<CssRuleset>("withDeclaration") {
      @Override
      public boolean accepts(@NotNull CssRuleset ruleset, ProcessingContext context) {
        for (CssDeclaration declaration : ruleset.getDeclarations()) {
          // The declaration's name is first brought to its canonical form by CssDescriptorsUtil
          // and then compared exactly, case included, with the given name.
          if (!Comparing.equal(CssDescriptorsUtil.getCanonicalPropertyName(declaration), name)) continue;
          if (values.length == 0) return true;
          // A declaration with no value cannot match a value list, so the search moves on to the
          // next declaration instead of failing.
          if (declaration.getValue() == null) continue;
          for (CssTerm term : declaration.getValue().getTerms()) {
            for (String value : values) {
              // Any one term equal to any one value is enough, and case is ignored; for example,
              // values ("left") accept "float: LEFT".
              if (value.equalsIgnoreCase(term.getText())) return true;
            }
          }
        }
        return false;
      }
    });
  }
}
