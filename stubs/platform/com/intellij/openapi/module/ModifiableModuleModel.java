// Stand-in for the IDE platform: a changeable copy of a project's modules.
package com.intellij.openapi.module;

public interface ModifiableModuleModel {
  Module[] getModules();

  void renameModule(Module module, String newName) throws ModuleWithNameAlreadyExists;

  void commit();
}
