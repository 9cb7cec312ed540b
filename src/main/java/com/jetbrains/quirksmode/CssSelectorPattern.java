/*
 * Builds a chainable pattern that matches CSS selector PSI elements, where each method returns the
 * pattern with one more condition added. Most conditions require some child simple selector, built
 * with CssPatterns.cssSimpleSelector(), to match a tag name, the universal selector, or a
 * collection of its suffixes filtered to one kind (class, pseudo-class, pseudo-element or
 * attribute). The remaining conditions test the selector itself: its combinators, or the
 * declarations of the ruleset enclosing it.
 */
package com.jetbrains.quirksmode;

import com.intellij.openapi.util.Comparing;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.patterns.StandardPatterns;
import com.intellij.psi.css.CssAttribute;
import com.intellij.psi.css.CssClass;
import com.intellij.psi.css.CssPseudoClass;
import com.intellij.psi.css.CssPseudoElement;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssSelector;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;

import java.util.Collection;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class CssSelectorPattern extends PsiElementPattern<CssSelector, CssSelectorPattern> {
    public CssSelectorPattern() {
        super(CssSelector.class);
    }

    public CssSelectorPattern withClassDefinition() {
        // A selector has a class definition when some simple selector child has a non-empty list
        // of class suffixes; for ".a:hover" that list is [.a], so it passes.
        return withClassDefinitions(StandardPatterns.not(StandardPatterns.collection(CssClass.class).empty()));
    }

    public CssSelectorPattern withClassDefinitions(@NotNull ElementPattern<Collection<CssClass>> pattern) {
        // Suffixes of other kinds are filtered out first, so the given pattern sees only CssClass
        // items; withChild means one matching simple selector child is enough.
        return withChild(CssPatterns.cssSimpleSelector().withSuffices(StandardPatterns.collection(CssClass.class).filter(StandardPatterns.instanceOf(CssClass.class), pattern)));
    }

    public CssSelectorPattern withClassDefinition(@NotNull @NonNls String className) {
        // Matches when at least one class suffix of a simple selector has exactly this name, so
        // "note" matches ".note.big" but not ".notes".
        return withClassDefinitions(StandardPatterns.collection(CssClass.class).atLeastOne(PlatformPatterns.psiElement(CssClass.class).withName(className)));
    }

    public CssSelectorPattern withPseudoClass(@NotNull @NonNls final String... classNames) {
        return withChild(CssPatterns.cssSimpleSelector().withSuffices(
                StandardPatterns.collection(CssPseudoClass.class).atLeastOne(
                        StandardPatterns.instanceOf(CssPseudoClass.class).with(new PatternCondition<CssPseudoClass>("withPseudoClass") {
                            @Override
                            public boolean accepts(@NotNull CssPseudoClass cssPseudoClass, ProcessingContext context) {
                                // Names are compared exactly with null-tolerant equality, and any
                                // one listed name is enough; an empty name list never matches.
                                for (String className : classNames) {
                                    if (Comparing.equal(cssPseudoClass.getName(), className)) return true;
                                }
                                return false;
                            }
                        }))));
    }

    public CssSelectorPattern withPseudoElement(@NotNull @NonNls final String... classNames) {
        return withChild(CssPatterns.cssSimpleSelector().withSuffices(
                StandardPatterns.collection(CssPseudoElement.class).atLeastOne(
                        StandardPatterns.instanceOf(CssPseudoElement.class).with(new PatternCondition<CssPseudoElement>("withPseudoElement") {
                            @Override
                            public boolean accepts(@NotNull CssPseudoElement cssPseudoElement, ProcessingContext context) {
                                // Same exact, any-of name test as for pseudo-classes; passing no
                                // names means no match.
                                for (String className : classNames) {
                                    if (Comparing.equal(cssPseudoElement.getName(), className)) return true;
                                }
                                return false;
                            }
                        }))));
    }

    public CssSelectorPattern withCssDeclaration(@NotNull final String name, @NotNull final String... values) {
        return with(new PatternCondition<CssSelector>("withCssDeclaration") {
            @Override
            public boolean accepts(@NotNull CssSelector cssSelector, ProcessingContext context) {
                // The declaration test runs on the nearest enclosing ruleset, so a selector with
                // no ruleset above it is rejected rather than checked.
                CssRuleset cssRuleset = PsiTreeUtil.getParentOfType(cssSelector, CssRuleset.class);
                return cssRuleset != null && CssPatterns.cssRuleset().withDeclaration(name, values).accepts(cssRuleset);
            }

        });
    }

    public CssSelectorPattern withTagName(@NotNull @NonNls final String tagName) {
        return withChild(CssPatterns.cssSimpleSelector().withTagName(tagName));
    }

    public CssSelectorPattern withNoClassDefenition() {
        // Negates the whole withClassDefinition test, so the selector passes only when none of its
        // simple selector children has any class suffix.
        return and(StandardPatterns.not(withClassDefinition()));
    }

    public CssSelectorPattern isUniversalSelector() {
        return withChild(CssPatterns.cssSimpleSelector().isUniversalSelector());
    }

    public CssSelectorPattern withGreaterSuffix() {
        // Matches when the child combinator occurs anywhere in the selector, not only in its last
        // step.
        return withCombinator(CssSelector.Combinator.CHILD);
    }

    public CssSelectorPattern withPlusSuffix() {
        return withCombinator(CssSelector.Combinator.SIBLING);
    }

    public CssSelectorPattern withTildeSuffix() {
        return withCombinator(CssSelector.Combinator.FOLLOWING_SIBLING);
    }

    public CssSelectorPattern withCombinator(final CssSelector.Combinator combinator) {
        return with(new PatternCondition<CssSelector>("withCombinator") {
            @Override
            public boolean accepts(@NotNull CssSelector selector, ProcessingContext context) {
                // Membership test over every combinator of the selector; one occurrence anywhere
                // in the chain is enough.
                return ArrayUtil.contains(combinator, selector.getCombinators());
            }
        });
    }

    public CssSelectorPattern withAttribute() {
        // Any attribute suffix on any simple selector child satisfies this, whatever its name or
        // value.
        return withChild(CssPatterns.cssSimpleSelector()
                .withSuffices(StandardPatterns.collection(CssAttribute.class).atLeastOne(StandardPatterns.instanceOf(CssAttribute.class))));
    }

    public CssSelectorPattern withPseudoElement() {
        // Unlike the varargs overload, any pseudo-element is accepted, whatever its name.
        return withChild(CssPatterns.cssSimpleSelector()
                .withSuffices(StandardPatterns.collection(CssPseudoElement.class).atLeastOne(StandardPatterns.instanceOf(CssPseudoElement.class))));
    }
}
