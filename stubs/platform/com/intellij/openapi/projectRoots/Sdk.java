// Stand-in for the IDE platform: a configured SDK.
package com.intellij.openapi.projectRoots;

public interface Sdk {
  String getName();

  SdkAdditionalData getSdkAdditionalData();
}
