// Stand-in for the IDE platform: the resource root kinds of a Java module.
package org.jetbrains.jps.model.java;

import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public final class JavaResourceRootType implements JpsModuleSourceRootType<Object> {
  public static final JavaResourceRootType RESOURCE = new JavaResourceRootType();

  private JavaResourceRootType() {
  }
}
