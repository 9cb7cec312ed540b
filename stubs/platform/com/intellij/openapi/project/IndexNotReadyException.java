// Stand-in for the IDE platform: thrown when the indexes are being built and cannot be asked.
package com.intellij.openapi.project;

public class IndexNotReadyException extends RuntimeException {
  public IndexNotReadyException() {
    super("Indexes are not ready");
  }
}
