// Stand-in for the IDE platform: one mapping of a source map, from a generated position to a source position.
package org.jetbrains.debugger.sourcemap;

public interface MappingEntry {
  int getGeneratedLine();

  int getGeneratedColumn();

  /** The index of the source, or -1 when the generated position maps to no source. */
  default int getSource() {
    return -1;
  }

  default int getSourceLine() {
    return -1;
  }

  default int getSourceColumn() {
    return -1;
  }

  default String getName() {
    return null;
  }
}
