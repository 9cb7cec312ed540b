// Stand-in for the IDE platform: which client each editor belongs to.
package com.intellij.openapi.editor;

import com.intellij.codeWithMe.ClientId;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class ClientEditorManager {
  private static final Map<Editor, ClientId> ourClientIds = Collections.synchronizedMap(new WeakHashMap<>());

  /** Marks [editor] as belonging to [clientId]; null makes it an editor of no client in particular. */
  public static void assignClientId(Editor editor, ClientId clientId) {
    if (clientId == null) ourClientIds.remove(editor);
    else ourClientIds.put(editor, clientId);
  }

  public static ClientId getClientId(Editor editor) {
    return ourClientIds.get(editor);
  }
}
