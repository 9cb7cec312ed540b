// Stand-in for the IDE platform: settings a program runner keeps per run configuration.
package com.intellij.execution.configurations;

public interface RunnerSettings {
}
