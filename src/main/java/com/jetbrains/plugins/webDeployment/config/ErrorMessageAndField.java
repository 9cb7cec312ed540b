package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.util.Pair;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

/** A validation message (first) and the name of the settings field it is about (second, may be null). */
public class ErrorMessageAndField extends Pair<String, String> {
  public ErrorMessageAndField(@Nls String message, @NonNls @Nullable String fieldName) {
    super(message, fieldName);
  }

  @Nls
  public String getMessage() {
    return first;
  }

  @Nullable
  public String getFieldName() {
    return second;
  }
}
