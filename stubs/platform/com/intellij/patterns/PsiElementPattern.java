// Stand-in for the IDE platform: a pattern of code model elements.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import com.intellij.util.ProcessingContext;

import java.util.Objects;

public abstract class PsiElementPattern<T extends PsiElement, Self extends PsiElementPattern<T, Self>> extends ObjectPattern<T, Self> {
  protected PsiElementPattern(Class<T> aClass) {
    super(aClass);
  }

  /** Some direct child matches. */
  public Self withChild(ElementPattern<? extends PsiElement> pattern) {
    return with(new PatternCondition<T>("withChild") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        for (PsiElement child : t.getChildren()) {
          if (pattern.accepts(child, context)) return true;
        }
        return false;
      }
    });
  }

  public Self withParent(ElementPattern<? extends PsiElement> pattern) {
    return with(new PatternCondition<T>("withParent") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        return pattern.accepts(t.getParent(), context);
      }
    });
  }

  public Self withName(String name) {
    return with(new PatternCondition<T>("withName") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        return t instanceof PsiNamedElement && Objects.equals(((PsiNamedElement)t).getName(), name);
      }
    });
  }

  public static class Capture<T extends PsiElement> extends PsiElementPattern<T, Capture<T>> {
    public Capture(Class<T> aClass) {
      super(aClass);
    }
  }
}
