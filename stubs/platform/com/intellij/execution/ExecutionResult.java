// Stand-in for the IDE platform: what starting a run configuration gives: its process and console.
package com.intellij.execution;

public interface ExecutionResult {
}
