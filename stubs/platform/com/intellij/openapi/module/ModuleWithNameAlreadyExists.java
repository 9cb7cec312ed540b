// Stand-in for the IDE platform: a module can't take a name another module has.
package com.intellij.openapi.module;

public class ModuleWithNameAlreadyExists extends Exception {
  public ModuleWithNameAlreadyExists(String message, String moduleName) {
    super(message);
  }
}
