package com.jetbrains.rd.platform.util

object TreeTraverse {
    /**
     * Returns a sequence containing all root's children, grandchildren and their children,
     * in a depth-first search order.
     */

    fun <T> descendantsDfs(root: T, getChildren : (T) -> Sequence<T>) : Sequence<T> = sequence {
        // Lazy: getChildren runs only when iteration reaches this node, and each node is yielded
        // before its subtree (pre-order). Cycles never end; deep trees nest one generator per
        // level.
        for (child in getChildren(root))
        {
            yield(child)
            yieldAll(descendantsDfs(child, getChildren))
        }
    }

    /**
     * Returns a sequence starting with [me], followed by its parent, grandparent and so on up to the root.
     */
    fun <T> pathToRoot(me: T, getParent : (T) -> T?): Sequence<T> = sequence {
        yield(me)
        // Recursion stops at the first null parent, so a cyclic parent chain yields forever.
        getParent(me)?.let {
            yieldAll(pathToRoot(it, getParent))
        }
    }

    /**
     * Returns a sequence containing [root] followed by all its descendants, in a depth-first search order.
     */
    fun <T> thisAndDescendantsDfs(root: T, getChildren : (T) -> Sequence<T>) : Sequence<T> = sequence {
        // Root is yielded before getChildren is called, so taking only the first element never
        // visits children.
        yield(root)
        for (child in getChildren(root))
        {
            yieldAll(thisAndDescendantsDfs(child, getChildren))
        }
    }
}
