// Stand-in for the pty library: a process attached to a pseudo-terminal.
package com.pty4j;

public abstract class PtyProcess extends Process {
}
