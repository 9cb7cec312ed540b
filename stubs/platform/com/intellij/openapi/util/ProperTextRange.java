// Stand-in for the IDE platform: a text range whose start is never after its end.
package com.intellij.openapi.util;

public class ProperTextRange extends TextRange {
  public ProperTextRange(int startOffset, int endOffset) {
    super(startOffset, endOffset);
    if (startOffset > endOffset || startOffset < 0) {
      throw new IllegalArgumentException("Invalid range: (" + startOffset + "," + endOffset + ")");
    }
  }
}
