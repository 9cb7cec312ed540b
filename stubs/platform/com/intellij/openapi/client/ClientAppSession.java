// Stand-in for the IDE platform: a client's session with the application.
package com.intellij.openapi.client;

public interface ClientAppSession extends ClientSession {}
