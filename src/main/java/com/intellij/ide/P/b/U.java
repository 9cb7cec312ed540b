package com.intellij.ide.P.b;

// Missing from the first commit: written from what its callers use.
public class U {
}
