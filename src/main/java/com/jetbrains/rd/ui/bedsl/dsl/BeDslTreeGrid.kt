/*
 * Builds tree and flat-list grid controls from Kotlin objects and keeps them in step with viewable
 * lists. Every public entry point ends in the tree function that takes a root-context property,
 * which builds each line through BuildTreeNode. There, the caller's presentation callback returns
 * the line's controls and fills per-line list and tree properties, which are then tied to the grid
 * line's selection, signal, expansion and children. Child lines are added and removed by index as
 * each bound children list changes, recursively and each under its own lifetime. Plain lists are
 * copied into viewable lists, so only changes made to viewable lists reach the grid.
 */
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidation
import com.jetbrains.ide.model.uiautomation.BeEmptyText
import com.jetbrains.ide.model.uiautomation.BeTreeConfiguration
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.rd.ide.model.RichStringModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.ui.bedsl.extensions.bind
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bedsl.extensions.view
import com.jetbrains.rd.ui.bedsl.util.TreeConfiguration
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

/**
 * Shows items as a one-level list by reusing the tree builder with showAsList forced on. The root
 * callback call (model null) binds the items as the root's children and contributes no controls,
 * while every other call presents one row.
 */
fun <T : Any> table(items: List<T>,
              lifetime: Lifetime,
              configuration: TreeConfiguration,
              id: String? = "",
              presentLine: (Lifetime, T, ListNodeProperties) -> List<BeControl>) : BeTreeGrid {

  // Settings are copied before showAsList is set, so the caller's configuration object is left
  // unchanged.
  val modifiedSettings = configuration.settings.copy().apply { showAsList = true }
  val tree = tree<T>(
    null,
    lifetime,
    configuration.copy(settings = modifiedSettings, columnElements = configuration.columnElements).beConfiguration,
    id) { lt, _, e, lp, tp ->
    if(e == null) {
      // A plain List is copied once, so later edits to it are not mirrored. Passing a ViewableList
      // keeps the rows live.
      val list = items as? ViewableList ?: ViewableList<T>().apply { addAll(items) }
      list.bindOneWay(lt, tp.children)

      mutableListOf()
    }
    else
      presentLine(lt, e, lp)
  }

  //a line should be selected by default: the first enabled one, when none is selected.
  val allUnselected = tree.fakeRoot.children.all { line -> !line.isSelected.value }
  // This check runs only once, right after the grid is built. Later selection changes are not
  // corrected.
  if(allUnselected) {
    // Disabled lines are skipped. If none is enabled, or the list is empty, nothing gets selected.
    val selectedProperty = tree.fakeRoot.children.firstOrNull { it.enabled.value }?.isSelected
    selectedProperty?.value = true
  }

  // The BeTreeConfiguration overload used above does not set empty text, so it is applied here.
  tree.setEmptyText(configuration)

  return tree
}

/**
 * Adapts plain lists to the ViewableList overload by wrapping both the top-level items and each
 * node's children.
 */
fun <T : Any> tree(items: List<T>,
             lifetime: Lifetime,
             configuration: TreeConfiguration,
             getChildren: (T) -> List<T>,
             id: String? = "",
             presentLine: (Lifetime, T, ListNodeProperties, TreeNodeProperties) -> List<BeControl>) : BeTreeGrid {
  val list = items as? ViewableList ?: ViewableList<T>().apply { addAll(items) }
  return tree(list, lifetime, configuration, id, { node: T ->
    val children = getChildren(node)
    // Children that are not already a ViewableList are copied per node, so edits to the original
    // list are not mirrored.
    children as? ViewableList ?: ViewableList<T>().apply { addAll(children) }
  }, presentLine)
}
fun <T : Any> tree(items: ViewableList<T>,
             lifetime: Lifetime,
             configuration: TreeConfiguration,
             id: String?,
             getChildren: (T) -> ViewableList<T>,
             presentLineWithContext: (Lifetime, T, ListNodeProperties, TreeNodeProperties) -> List<BeControl>) : BeTreeGrid {

  // The root level is recognised when the model equals the root context. Its children are bound
  // from items and it shows no controls. Every other node binds its own children through
  // getChildren.
  val tree = tree<T>(null, lifetime, configuration, id) { nodeLt, r, e, lp, tp -> //first layer should be bound externally, others depends on getChildren

    val bindRoots = r == e

    if (bindRoots) {
      items.bindOneWay(nodeLt, tp.children)

      emptyList()
    }
    else {
      e as T
      val childrenEvents = getChildren(e)

      bindOneWay(nodeLt, childrenEvents, tp.children)

      // The callback receives the expanded value as it stood when the line was built, not the live
      // property.
      presentLineWithContext(nodeLt, e, lp, TreeNodeProperties(tp.expanded.value))
    }
  }

  return tree
}

/**
 * Receiver form of bindOneWay, mirroring this list into secondList.
 */
fun <T : Any> ViewableList<T>.bindOneWay(lifetime: Lifetime, secondList: ViewableList<T>) {
  bindOneWay(lifetime, this, secondList)
}

/**
 * Mirrors adds and removes from firstList into secondList at the same index. Changes to secondList
 * never flow back, and other event kinds are ignored. Because positions are reused, secondList
 * must line up with firstList when the binding starts. For example, if the target already holds
 * [x] and the source adds a at 0, the target becomes [a, x], and a later removal at 1 in the
 * source drops x instead of the matching item.
 */
fun <T : Any> bindOneWay(lifetime: Lifetime, firstList: ViewableList<T>, secondList: ViewableList<T>) {
  firstList.view(lifetime) { lt, index, c, k ->
    when (k) {
      AddRemove.Add -> {secondList.add(index, c)}
      // Removal matches by index, so with duplicate items the element at the same position in the
      // target list is dropped, matching the one removed from the source.
      AddRemove.Remove -> {secondList.removeAt(index)}
      else -> {}
    }
  }
}

private fun <T : Any> tree(root: T?, lifetime: Lifetime, configuration: TreeConfiguration, id: String?, presentLineWithContext: (Lifetime, T?, T?, ListNodeProperties, TreeNodePropertiesWithChildren<T>) -> List<BeControl>)  : BeTreeGrid{
  // Same as the BeTreeConfiguration overload, then applies the configured empty text.
  return tree(root, lifetime, configuration.beConfiguration, id, presentLineWithContext).apply { setEmptyText(configuration) }
}
@Suppress("UNCHECKED_CAST")
private fun <T : Any> tree(root: T?, lifetime: Lifetime, configuration: BeTreeConfiguration, id: String? = "", presentLineWithContext: (Lifetime, T?, T?, ListNodeProperties, TreeNodePropertiesWithChildren<T>) -> List<BeControl>) : BeTreeGrid {
  return tree(Property(root), lifetime, BeDslTreeGridTreeClosure4 as (Lifetime, T?) -> T, configuration, id, presentLineWithContext)
}

fun <TRootContext, T : Any> tree(rootContext: IProperty<TRootContext>, lifetime: Lifetime, getRootNode: (Lifetime, TRootContext) -> T, configuration: BeTreeConfiguration, id: String? = "", presentLineWithContext: (Lifetime, TRootContext, T?, ListNodeProperties, TreeNodePropertiesWithChildren<T>) -> List<BeControl>) : BeTreeGrid {
  // An unshown top line whose children are the grid's top-level rows. table reads its children as
  // the list rows.
  val fakeRoot = BeTreeGridLine(mutableListOf())
  // Each value of rootContext builds the root through BuildTreeNode, under the lifetime that the
  // view supplies for that value.
  rootContext.view(lifetime) { lifetime, rootContext ->
    BuildTreeNode(lifetime, rootContext, getRootNode(lifetime, rootContext), presentLineWithContext = presentLineWithContext, nodeBuilder = BeDslTreeGridTreeClosure5x1(fakeRoot))
  }

  val treeGrid = BeTreeGrid(fakeRoot, configuration)
    .apply {
      beInit(id)
      validationResult.set(ValidationResult())
    }

  // A backend context menu requires a non-blank id, so a null or default empty id with a menu set
  // throws AssertionError.
  if(configuration.backendContextMenu != null)
    if (id.isNullOrBlank()) throw AssertionError("Control id should be specified")

  return treeGrid
}

/**
 * Builds one grid line together with its whole subtree. The order matters: the callback runs first
 * so that it can fill the id, selection and children properties that the later steps read and
 * bind.
 */
fun <TRootContext, T : Any> BuildTreeNode(lifetime: Lifetime, rootContext: TRootContext, model: T?, presentLineWithContext: (Lifetime, TRootContext, T?, ListNodeProperties, TreeNodePropertiesWithChildren<T>) -> List<BeControl>, nodeBuilder: (List<BeControl>) -> BeTreeGridLine)  : BeTreeGridLine {
  val listNodeProperties = ListNodeProperties()
  val treeNodeProperties = TreeNodePropertiesWithChildren<T>()

  val nodePresentation = presentLineWithContext(lifetime, rootContext, model, listNodeProperties, treeNodeProperties)
  nodePresentation.flatMap {
    it.descendantsOfType(BeControlWithValidation::class.java).asIterable()
  }.forEach {
    // Every validating control inside the line, at any depth, is marked as handled by its parent.
    it.handledByParent.value = true
  }

  val node = nodeBuilder(nodePresentation)
  // The id is read after the callback, so a callback that sets listNodeProperties.id names this
  // line.
  node.beInit(listNodeProperties.id.value)
  bindListProperties(lifetime, listNodeProperties, node)
  bindTreeProperties(lifetime, rootContext, presentLineWithContext, treeNodeProperties, node)
  return node
}

private fun <TRootContext, T : Any> BuildTreeNode(lifetime: Lifetime, rootContext: TRootContext, model: T?, presentLineWithContext: (Lifetime, TRootContext, T?, ListNodeProperties, TreeNodePropertiesWithChildren<T>) -> List<BeControl>)  : BeTreeGridLine{
  return BuildTreeNode(lifetime, rootContext, model, presentLineWithContext, BeDslTreeGridBuildTreeNodeClosure3)
}

private fun <TRootContext, T : Any> bindTreeProperties(lifetime: Lifetime, rootContext: TRootContext, presentLineWithContext: (Lifetime, TRootContext, T?, ListNodeProperties, TreeNodePropertiesWithChildren<T>) -> List<BeControl>, treeNodeProperties: TreeNodePropertiesWithChildren<T>, node: BeTreeGridLine) {
  treeNodeProperties.expanded.bind(lifetime, node.isExpanded)
  subscribeChildren(lifetime, rootContext, treeNodeProperties.children, presentLineWithContext, node.children)
}

private fun <TRootContext, T : Any> subscribeChildren(lifetime: Lifetime, rootContext: TRootContext, children: ViewableList<T>, presentLineWithContext: (Lifetime, TRootContext, T?, ListNodeProperties, TreeNodePropertiesWithChildren<T>) -> List<BeControl>, nodeChildren: IMutableViewableList<BeTreeGridLine>) {
  children.view(lifetime) { nl, i, v, k ->
    when (k) {
      // Each added child gets the per-item lifetime from the view and is built by the private
      // overload, with its own nested subscriptions.
      AddRemove.Add -> nodeChildren.add(i, BuildTreeNode(nl!!, rootContext, v, presentLineWithContext = presentLineWithContext))
      AddRemove.Remove -> nodeChildren.removeAt(i)
      else -> {}
    }
  }
}

private fun bindListProperties(lifetime: Lifetime, listNodeProperties: ListNodeProperties, node: BeTreeGridLine) {
  listNodeProperties.selected.bind(lifetime, node.isSelected)
  // Any signal from the line fires the list signal with true, whatever the line's signal carried.
  node.signal.advise(lifetime){
    listNodeProperties.signal.fire(true)
  }
}

private fun BeTreeGrid.setEmptyText(configuration: TreeConfiguration) {
  // Nothing is set when the settings have no empty text. Otherwise the text is wrapped as a single
  // rich string.
  configuration.settings.emptyText?.let { emptyText.set(BeEmptyText(RichTextModel(listOf(RichStringModel(it))))) }
}
