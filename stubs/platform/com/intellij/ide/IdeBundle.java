// Stand-in for the IDE platform: the IDE's message bundle (keys stand for their texts).
package com.intellij.ide;

import java.text.MessageFormat;

public final class IdeBundle {
  private IdeBundle() {
  }

  public static String message(String key, Object... params) {
    return params == null || params.length == 0 ? key : MessageFormat.format(key, params);
  }
}
