// Stand-in for the IDE platform: a change of a project's roots.
package com.intellij.openapi.roots;

import java.util.EventObject;

public class ModuleRootEvent extends EventObject {
  public ModuleRootEvent(Object project) {
    super(project);
  }
}
