// Stand-in for the IDE platform: a tree whose nodes are built from objects and can be filtered by the objects' text.
package com.intellij.ui;

import com.intellij.ui.treeStructure.Tree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public abstract class FilteringTree<U extends DefaultMutableTreeNode, T> {
  private final Tree myTree;
  private final U myRoot;

  protected FilteringTree(Tree tree, U root) {
    myTree = tree;
    myRoot = root;
  }

  protected abstract Class<U> getNodeClass();

  protected abstract U createNode(T obj);

  protected abstract Iterable<T> getChildren(T obj);

  protected abstract String getText(T obj);

  public Tree getTree() { return myTree; }

  public U getRoot() { return myRoot; }

  /**
   * Rebuilds the tree's nodes under the root from the objects, keeping only objects whose text contains [filter]
   * (ignoring case) or that have such descendants; an empty filter keeps all. The tree then shows the new nodes.
   */
  @SuppressWarnings("unchecked")
  public void refilter(String filter) {
    rebuild(filter);
    myTree.setModel(new DefaultTreeModel(myRoot));
  }

  @SuppressWarnings("unchecked")
  private void rebuild(String filter) {
    myRoot.removeAllChildren();
    addChildren(myRoot, (T)myRoot.getUserObject(), filter == null ? "" : filter.toLowerCase());
  }

  private SearchTreeModel mySearchModel;

  /** The tree's model while it is filtered: the nodes whose text matches the speed search's text, and their parents. */
  public static class SearchTreeModel extends DefaultTreeModel {
    private final FilteringTree<?, ?> myOwner;
    private final com.intellij.ui.speedSearch.SpeedSearch mySpeedSearch = new com.intellij.ui.speedSearch.SpeedSearch();

    SearchTreeModel(FilteringTree<?, ?> owner) {
      super(owner.myRoot);
      myOwner = owner;
      mySpeedSearch.addChangeListener(e -> updateStructure());
    }

    public com.intellij.ui.speedSearch.SpeedSearchSupply getSpeedSearch() {
      return mySpeedSearch;
    }

    /** Rebuilds the nodes from the objects with the current filter text. */
    public void updateStructure() {
      myOwner.rebuild(mySpeedSearch.getFilter());
      nodeStructureChanged(myOwner.myRoot);
    }
  }

  /** The filtering model, which the tree shows from the first call on. */
  public SearchTreeModel getSearchModel() {
    if (mySearchModel == null) {
      mySearchModel = new SearchTreeModel(this);
      mySearchModel.updateStructure();
      myTree.setModel(mySearchModel);
    }
    return mySearchModel;
  }

  /** A search field whose text is the filter (and that shows what is typed into the speed search). */
  public SearchTextField installSearchField() {
    SearchTextField field = new SearchTextField();
    com.intellij.ui.speedSearch.SpeedSearch speedSearch = (com.intellij.ui.speedSearch.SpeedSearch)getSearchModel().getSpeedSearch();
    field.getTextEditor().getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
      private void sync() {
        if (!field.getText().equals(speedSearch.getFilter())) speedSearch.updatePattern(field.getText());
      }

      @Override
      public void insertUpdate(javax.swing.event.DocumentEvent e) { sync(); }

      @Override
      public void removeUpdate(javax.swing.event.DocumentEvent e) { sync(); }

      @Override
      public void changedUpdate(javax.swing.event.DocumentEvent e) { sync(); }
    });
    speedSearch.addChangeListener(e -> {
      if (!field.getText().equals(speedSearch.getFilter())) field.setText(speedSearch.getFilter());
    });
    return field;
  }

  private boolean addChildren(U parent, T obj, String filter) {
    boolean any = false;
    for (T child : getChildren(obj)) {
      U node = createNode(child);
      boolean childMatches = addChildren(node, child, filter);
      String text = getText(child);
      if (childMatches || filter.isEmpty() || (text != null && text.toLowerCase().contains(filter))) {
        parent.add(node);
        any = true;
      }
    }
    return any;
  }
}
