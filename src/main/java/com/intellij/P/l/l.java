package com.intellij.P.l;

// Missing from the first commit: written from what its callers use.
public class l {
}
