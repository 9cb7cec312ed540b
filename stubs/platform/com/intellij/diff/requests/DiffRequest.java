// Stand-in for the IDE platform: what a diff shows, under a title.
package com.intellij.diff.requests;

import com.intellij.openapi.util.UserDataHolderBase;

public abstract class DiffRequest extends UserDataHolderBase {
  public abstract String getTitle();
}
