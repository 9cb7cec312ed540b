// Stand-in for the IDE platform: replaces $MACRO$ names in text by the paths they stand for.
package com.intellij.openapi.components;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExpandMacroToPathMap {
  private final Map<String, String> myMacroToPath = new LinkedHashMap<>();

  public void addMacroExpand(String macroName, String path) {
    myMacroToPath.put(macroName, path);
  }

  /** The text with each $NAME$ of a known macro replaced. */
  public String substitute(String text, boolean caseSensitive) {
    String result = text;
    for (Map.Entry<String, String> entry : myMacroToPath.entrySet()) {
      if (entry.getValue() != null) result = result.replace("$" + entry.getKey() + "$", entry.getValue());
    }
    return result;
  }
}
