// Stand-in for the IDE platform: one item of a completion list.
package com.intellij.codeInsight.lookup;

public abstract class LookupElement {
  public abstract String getLookupString();
}
