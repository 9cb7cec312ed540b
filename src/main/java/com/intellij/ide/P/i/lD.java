package com.intellij.ide.P.i;

// Missing from the first commit: written from what its callers use.
public class lD {
}
