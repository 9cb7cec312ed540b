// Stand-in for the IDE platform: decides which files open in reader mode.
package com.intellij.codeInsight.actions;

public interface ReaderModeProvider {
  enum ReaderMode {
    LIBRARIES, READ_ONLY, LIBRARIES_AND_READ_ONLY
  }
}
