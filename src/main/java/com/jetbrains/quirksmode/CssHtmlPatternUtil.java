package com.jetbrains.quirksmode;

import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssSelector;
import com.intellij.psi.css.CssSimpleSelector;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.SharedProcessingContext;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * What the CSS of a file applies to, worked out once per inspection run and kept in the shared
 * matching context.
 */
public class CssHtmlPatternUtil {
  private static final Key<Map<CssRuleset, String[]>> APPLIED_TAGS_KEY = Key.create("QUIRKS_MODE_APPLIED_TAGS");

  /**
   * Starts empty caches for the file; they fill as declarations are matched.
   */
  public static void buildCaches(@NotNull PsiFile file, @NotNull SharedProcessingContext context) {
    context.put(APPLIED_TAGS_KEY, new HashMap<CssRuleset, String[]>());
  }

  /**
   * The tags the declaration's rule applies to: the element name of the last simple selector of
   * each of its selectors, lower case, "*" for any element.
   */
  @NotNull
  public static String[] getAppliedTags(@NotNull CssDeclaration declaration, @NotNull SharedProcessingContext context) {
    CssRuleset ruleset = PsiTreeUtil.getParentOfType(declaration, CssRuleset.class);
    if (ruleset == null) return new String[0];
    Map<CssRuleset, String[]> cache = context.get(APPLIED_TAGS_KEY);
    String[] tags = cache == null ? null : cache.get(ruleset);
    if (tags == null) {
      Set<String> result = new LinkedHashSet<String>();
      for (CssSelector selector : ruleset.getSelectors()) {
        CssSimpleSelector[] simpleSelectors = selector.getSimpleSelectors();
        if (simpleSelectors.length == 0) continue;
        String name = simpleSelectors[simpleSelectors.length - 1].getElementName();
        result.add(name == null || name.isEmpty() ? "*" : name.toLowerCase(Locale.ROOT));
      }
      tags = result.toArray(new String[0]);
      if (cache != null) cache.put(ruleset, tags);
    }
    return tags;
  }
}
