// Stand-in for the IDE platform: a completion item wrapping another one, which it shows unless it overrides that.
package com.intellij.codeInsight.lookup;

public abstract class LookupElementDecorator<T extends LookupElement> extends LookupElement {
  private final T myDelegate;

  protected LookupElementDecorator(T delegate) {
    myDelegate = delegate;
  }

  public T getDelegate() {
    return myDelegate;
  }

  @Override
  public String getLookupString() {
    return myDelegate.getLookupString();
  }
}
