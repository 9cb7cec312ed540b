// Stand-in for the IDE platform: marks exceptions that steer control flow and are not to be logged as errors.
package com.intellij.openapi.diagnostic;

public interface ControlFlowException {
}
