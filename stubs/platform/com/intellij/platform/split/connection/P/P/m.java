// Stand-in for the IDE platform: how the split connection gathers wire statistics (obfuscated name kept).
package com.intellij.platform.split.connection.P.P;

public enum m {
  None,
  PerEntity
}
