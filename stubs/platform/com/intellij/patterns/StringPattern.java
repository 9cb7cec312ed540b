// Stand-in for the IDE platform: a pattern of strings.
package com.intellij.patterns;

public class StringPattern extends ObjectPattern<String, StringPattern> {
  protected StringPattern() {
    super(String.class);
  }
}
