package com.intellij.ide.P.P;

// Missing from the first commit: written from what its callers use.
public class Y {
}
