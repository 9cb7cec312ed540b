// Stand-in for the terminal emulator library: who asked for a change of the terminal (the user or the running program).
package com.jediterm.terminal;

public enum RequestOrigin { User, Remote }
