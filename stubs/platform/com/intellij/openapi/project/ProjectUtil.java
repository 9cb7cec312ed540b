// Stand-in for the IDE platform: project helpers.
package com.intellij.openapi.project;

import com.intellij.openapi.module.ModifiableModuleModel;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.ModuleWithNameAlreadyExists;

import java.util.function.Function;

/**
 * Its renameModule only rejects a name another module has; unlike the platform, nothing is renamed
 * and commit does nothing.
 */
public final class ProjectUtil {
  private ProjectUtil() {
  }

  /** Runs the change on the project's modules; the stand-in's modules keep their names. */
  public static void modifyModules(Project project, Function<? super ModifiableModuleModel, ?> action) {
    Module[] modules = ModuleManager.getInstance(project).getModules();
    action.apply(new ModifiableModuleModel() {
      @Override
      public Module[] getModules() {
        return modules;
      }

      @Override
      public void renameModule(Module module, String newName) throws ModuleWithNameAlreadyExists {
        for (Module other : modules) {
          if (other != module && newName.equals(other.getName())) {
            throw new ModuleWithNameAlreadyExists("Module named '" + newName + "' already exists", newName);
          }
        }
      }

      @Override
      public void commit() {
      }
    });
  }
}
