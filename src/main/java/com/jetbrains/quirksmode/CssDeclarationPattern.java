/*
 * Builds IntelliJ pattern conditions over CSS declarations, so callers can filter by property
 * name, by value tokens, by the whole value text, by the HTML tags a rule applies to, and by
 * whether lengths are non-zero. Each builder wraps a PatternCondition and attaches it through
 * with, so conditions chained on one pattern are all applied. Shorthand declarations are handled
 * by expanding them into longhand names and their value parts.
 */
package com.jetbrains.quirksmode;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.Comparing;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.patterns.StandardPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.CssTermList;
import com.intellij.psi.css.CssTermType;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.CssTermTypes;
import com.intellij.psi.css.impl.util.table.CssDescriptorsUtil;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class CssDeclarationPattern extends PsiElementPattern<CssDeclaration, CssDeclarationPattern> {
  public CssDeclarationPattern() {
    super(CssDeclaration.class);
  }

  /**
   * Accepts if the canonical property name equals any given name or, for a shorthand, if any name
   * from expandShorthandProperty does; for example, asking for margin-top accepts a shorthand
   * whose expansion lists margin-top.
   */
  public CssDeclarationPattern withPropertyName(@NotNull @NonNls final String... propertyNames) {
    return with(new PatternCondition<CssDeclaration>("withPropertyName") {
      public boolean accepts(@NotNull final CssDeclaration t, final ProcessingContext context) {
        boolean shorthand = t.isShorthandProperty();

        for (String propertyName : propertyNames) {
          if (Comparing.equal(CssDescriptorsUtil.getCanonicalPropertyName(t), propertyName)) {
            return true;
          }
        }

        // Only shorthands are expanded, so a longhand declaration is rejected as soon as its
        // canonical name misses every given name.
        if (shorthand) {
          final String[] shorthandValues = t.expandShorthandProperty();
          for (String shorthandValue : shorthandValues) {
            for (String propertyName : propertyNames) {
              if (Comparing.equal(shorthandValue, propertyName)) {
                return true;
              }
            }
          }
        }

        return false;
      }
    });
  }

  /**
   * Splits the value text on whitespace and accepts if any token exactly equals an accepted value;
   * for a value of 1px solid red with solid accepted, the second token matches. A declaration
   * without a value is rejected.
   */
  public CssDeclarationPattern withValue(final String... acceptedValues) {
    return with(new PatternCondition<CssDeclaration>("withValue") {
      public boolean accepts(@NotNull final CssDeclaration t, final ProcessingContext context) {
        if (t.getValue() == null) return false;
        final String style = t.getValue().getText();

        // When there is no text, the declaration is accepted only if null is itself among the
        // accepted values.
        if (style == null) {
          for (String value : acceptedValues) {
            if (Comparing.equal(value, style)) return true;
          }
          return false;
        }

        final StringTokenizer st = new StringTokenizer(style);
        while (st.hasMoreTokens()) {
          String s = st.nextToken();

          for (int i = 0; i < acceptedValues.length; i++) {
            String value = acceptedValues[i];
            if (Comparing.equal(value, s)) return true;
          }
        }
        return false;
      }
    });
  }

  /**
   * Tests the whole value text as a single string against the given pattern, passing the same
   * context along. The unchecked warning is suppressed because the raw pattern is handed a String.
   * getValue() is called without a null check, so the declaration must have a value.
   */
  @SuppressWarnings({"unchecked"})
  public CssDeclarationPattern withValue(final ElementPattern pattern) {
    return with(new PatternCondition<CssDeclaration>("withValue") {
      public boolean accepts(@NotNull final CssDeclaration declaration, final ProcessingContext context) {
        final String text = declaration.getValue().getText();
        return pattern.accepts(text, context);
      }
    });
  }

  /**
   * Passes the tags from CssHtmlPatternUtil.getAppliedTags, computed with the shared context, to
   * the pattern as one list, so the pattern judges the whole collection at once.
   */
  public CssDeclarationPattern withAppliedTags(@NotNull final ElementPattern pattern) {
    return with(new PatternCondition<CssDeclaration>("withAppliedTags") {
      public boolean accepts(@NotNull final CssDeclaration declaration, final ProcessingContext context) {
        return pattern.accepts(Arrays.asList(CssHtmlPatternUtil.getAppliedTags(declaration, context.getSharedContext())), context);
      }
    });
  }

  /**
   * Shorthands are checked by looking for a non-zero digit in every value part of the selected
   * longhands. Other declarations are checked by reading the number literal of their first term.
   */
  public CssDeclarationPattern withNonZeroLength(@NotNull final String... propertyNames) {
    return with(new PatternCondition<CssDeclaration>("withNonZeroLength") {
      public boolean accepts(@NotNull final CssDeclaration declaration, final ProcessingContext context) {
        if (declaration.isShorthandProperty()) {
          final String[] properties = declaration.expandShorthandProperty();
          final List<String> values = new ArrayList<String>();

          // Collects the value parts of each required name that the shorthand really expands to;
          // if such a name has no shorthand value, the whole check fails at once.
          for (String requiredName : propertyNames) {
            for (String property : properties) {
              if (property.equals(requiredName)) {
                final String[] value = declaration.getShorthandValue(property);
                if (value == null) return false;
                ContainerUtil.addAll(values, value);
              }
            }
          }

          // every collected value must contain a non-zero digit
          return StandardPatterns.collection(String.class).all(StandardPatterns.string().with(new PatternCondition<String>("accepts") {
            public boolean accepts(@NotNull final String s, final ProcessingContext context) {
              for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                // Only the digits 1 to 9 count, so 0 and 0px fail while 10px and 0.5em pass.
                if (c == '1' || c == '2' || c == '3' || c == '4' || c == '5' ||
                    c == '6' || c == '7' || c == '8' || c == '9') {
                  return true;
                }
              }
              return false;
            }
          })).accepts(values);
        }

        // Non-shorthand path: only the first CssTerm child of the value list is examined.
        final CssTermList value = declaration.getValue();
        final CssTerm term = PsiTreeUtil.getChildOfType(value, CssTerm.class);
        if (term != null) {
          final CssTermType termType = term.getTermType();
          // Only length, number and negative-length terms are looked at; any other term type falls
          // through to false.
          if (CssTermTypes.LENGTH == termType ||
              CssTermTypes.NUMBER == termType ||
              CssTermTypes.NEGATIVE_LENGTH == termType) {
            // Descends from the term to its number-term child and then to the number token; the
            // first number token found decides the result.
            for (PsiElement e : term.getChildren()) {
              final ASTNode node = e.getNode();

              if (node != null) {
                if (CssElementTypes.CSS_NUMBER_TERM == node.getElementType()) {
                  for (PsiElement e2 : e.getChildren()) {
                    final ASTNode node1 = e2.getNode();
                    if (node1 != null && CssElementTypes.CSS_NUMBER == node1.getElementType()) {
                      // Compares the token text with 0, so a token reading 12 yields true and one
                      // reading 0 yields false.
                      return !"0".equals(node1.getText());
                    }
                  }
                }
              }
            }
          }
        }

        // Reached when there is no term, the term has another type, or no number token lies
        // beneath it.
        return false;
      }
    });
  }
}
