// Stand-in for the IDE platform: a run configuration made ready to start.
package com.intellij.execution.configurations;

public interface RunProfileState {
}
