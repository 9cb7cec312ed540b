// Stand-in for the IDE platform.
package com.intellij.ssh;

/** What reading a private key file found: a usable key pair or why not. */
public interface AnalyzeKeyPairResult {
}
