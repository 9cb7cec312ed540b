package com.intellij.ide.codewithme.remote.status;

// Missing from the first commit: written from what its callers use.
public class Monitor {
}
