// Stand-in for the IDE platform: the kind of a module's source root (sources, resources, ...).
package org.jetbrains.jps.model.module;

public interface JpsModuleSourceRootType<P> {
}
