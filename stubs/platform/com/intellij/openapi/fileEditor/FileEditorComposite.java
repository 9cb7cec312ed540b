// Stand-in for the IDE platform: the editors open on one file, with the providers that made them.
package com.intellij.openapi.fileEditor;

import java.util.List;

public class FileEditorComposite {
  private final List<FileEditor> myEditors;
  private final List<FileEditorProvider> myProviders;

  public FileEditorComposite(List<FileEditor> editors, List<FileEditorProvider> providers) {
    myEditors = List.copyOf(editors);
    myProviders = List.copyOf(providers);
  }

  public List<FileEditor> getAllEditors() { return myEditors; }

  public List<FileEditorProvider> getAllProviders() { return myProviders; }
}
