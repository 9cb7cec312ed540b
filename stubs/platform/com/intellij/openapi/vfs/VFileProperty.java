// Stand-in for the IDE platform: properties a file may have.
package com.intellij.openapi.vfs;

public enum VFileProperty { HIDDEN, SPECIAL, SYMLINK }
