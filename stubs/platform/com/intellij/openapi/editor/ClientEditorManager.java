// Stand-in for the IDE platform: which client each editor belongs to.
package com.intellij.openapi.editor;

import com.intellij.codeWithMe.ClientId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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

  private static final ClientEditorManager ourCurrent = new ClientEditorManager();

  /** The manager of the client the current code runs for. */
  public static ClientEditorManager getCurrentInstance() {
    return ourCurrent;
  }

  /** The current client's editors of [document] in [project]. */
  public List<Editor> editors(Document document, com.intellij.openapi.project.Project project) {
    ClientId current = ClientId.getCurrent();
    List<Editor> result = new ArrayList<>();
    synchronized (ourClientIds) {
      for (Map.Entry<Editor, ClientId> entry : ourClientIds.entrySet()) {
        Editor editor = entry.getKey();
        if (current.equals(entry.getValue()) && editor.getDocument() == document && editor.getProject() == project) result.add(editor);
      }
    }
    return result;
  }
}
