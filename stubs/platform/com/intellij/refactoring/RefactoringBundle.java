// Stand-in for the IDE platform: texts of the refactorings.
package com.intellij.refactoring;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Texts for keys; an unknown key comes back as itself.
 */
public final class RefactoringBundle {
  private static final Map<String, String> MESSAGES = Map.of(
    "refactoring.extract.method.from.duplicate.code", "Extract method from duplicated code");

  private RefactoringBundle() {
  }

  public static String message(String key, Object... params) {
    String text = MESSAGES.getOrDefault(key, key);
    return params.length == 0 ? text : MessageFormat.format(text, params);
  }
}
