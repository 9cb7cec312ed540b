// Stand-in for the IDE platform: what an SDK of some kind keeps besides its paths.
package com.intellij.openapi.projectRoots;

public interface SdkAdditionalData {
}
