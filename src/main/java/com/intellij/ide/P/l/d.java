package com.intellij.ide.P.l;

/** A plug-in of the host that the thin client may need a licence for. */
public class d {
}
