package com.intellij.ide.licensing;

// Missing from the first commit: written from what its callers use.
public class Handle {
}
