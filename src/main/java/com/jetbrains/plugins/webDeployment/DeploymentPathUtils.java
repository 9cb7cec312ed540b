/*
 * Builds the list of transfer operations for a deployment between local files and a web server,
 * and provides the path-string helpers that this work needs. processOutgoing and processIncoming
 * find the nearest path mapping for the given object, or its child mappings when no mapping covers
 * it. Which side is local follows from isServerSideModification. They then hand each source/target
 * pair to a new DeploymentPathProcessor. The processor walks folders recursively and appends
 * TransferOperation entries to the caller's list. Errors and excluded paths collect in
 * ErrorsAndExclusions objects that are merged upward to the caller.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ArrayUtil;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.ExcludedPath;
import com.jetbrains.plugins.webDeployment.config.Mappable;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileType;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DeploymentPathUtils {

    private static final Logger LOG = Logger.getInstance(DeploymentPathUtils.class);
    /**
     * Zero-length array returned instead of a listing when an object is not a folder or its
     * children cannot be read; having no elements, one shared instance serves every caller.
     */
    public static final FileObject[] NO_CHILDREN = new FileObject[0];

    /**
     * Holds only static members and nested types, so it is never instantiated.
     */
    private DeploymentPathUtils() {
    }

    /**
     * Direction decides which argument is local: in server-side modification the source is local
     * and the target remote, otherwise the reverse. The server's excluded paths are checked in
     * order and the first match wins. A local entry is tested only against the local object and a
     * remote entry only against the remote one, and the matching object is returned. Callers
     * compare the result by identity with source and target to learn which side was excluded.
     * Returns null when no entry matches.
     */
    @Nullable
    public static FileObject getExcludedFile(ExecutionContext context, FileObject source, FileObject target) {
        String serverId = context.getServer().getId();
        List<ExcludedPath> paths = context.getConfig().getExcludedPaths(serverId);

        FileObject localFile;
        FileObject remoteFile;
        if (context.isServerSideModification()) {
            localFile = source;
            remoteFile = target;
        }
        else {
            localFile = target;
            remoteFile = source;
        }

        for (ExcludedPath path : paths) {
            if (path.isLocal()) {
                if (path.isParentForLocalPath(getLocalPath(localFile))) {
                    LOG.debug("Skipping excluded local path in process: " + localFile.getName().getPath());
                    return localFile;
                }
            }
            else {
                if (path.isParentForRemotePath(remoteFile.getName(), false, context.getServer())) {
                    LOG.debug("Skipping excluded remote path in process: " + remoteFile.getName().getPath());
                    return remoteFile;
                }
            }
        }
        return null;
    }

    /**
     * Lets callers reuse an existence result computed once: a target known not to exist reports
     * IMAGINARY without asking the file object again.
     */
    public static FileType getType(FileObject target, boolean targetExists) throws FileSystemException {
        return targetExists ? target.getType() : FileType.IMAGINARY;
    }

    /**
     * Refreshes the file and its parent, walking upward while objects have disappeared, and
     * records the refreshed roots in the context.
     */
    public static void refreshRemoteFile(FileObject file, ExecutionContextBase context) throws FileSystemException {
        refreshRemoteFile(file, context, true);
    }

    /**
     * With PublishUtils.DISABLE_FILESYSTEM_CACHE set, nothing is refreshed and only the file
     * itself is recorded. Otherwise the parent is refreshed and recorded. A file that no longer
     * exists makes the method recurse on its parent with refreshFile false, because that parent
     * was just refreshed. Trace for a deleted /a/b/c.txt whose folder /a/b is also gone: refresh
     * /a/b and c.txt, recurse on /a/b, refresh /a, recurse on /a, refresh /; /a exists, so / is
     * recorded, then /a, then /a/b.
     */
    private static void refreshRemoteFile(FileObject file, ExecutionContextBase context, boolean refreshFile) throws FileSystemException {
        if (PublishUtils.DISABLE_FILESYSTEM_CACHE) {
            context.addAffectedRoot(file.getName(), true);
            return;
        }

        FileObject parent = file.getParent();

        if (parent != null) {
            parent.refresh();
            if (refreshFile) {
                file.refresh();
            }
            // The existence check comes after the refresh so it sees the current state rather than
            // a cached one.
            if (!file.exists()) {
                refreshRemoteFile(parent, context, false);
            }
            context.addAffectedRoot(parent.getName(), true);
        }
        else {
            file.refresh();
            context.addAffectedRoot(file.getName(), true);
        }
    }

    /**
     * Accumulates error messages and excluded path strings across a recursive walk; results from
     * children are merged into their parent's object.
     */
    public static class ErrorsAndExclusions {

        /**
         * A list, so messages keep their order and repeated messages stay.
         */
        private final Collection<String> myErrors = new ArrayList<String>();
        /**
         * A set, so a path reported as excluded from several branches appears once.
         */
        private final Collection<String> myPaths = new HashSet<String>();

        /**
         * Returns true if either collection grew. process relies on this to detect that the
         * duplicate check reported something, because merging an empty object changes nothing. The
         * non-short-circuit |= ensures paths are still merged when errors already changed.
         */
        public boolean addAll(ErrorsAndExclusions other) {
            boolean changed = myErrors.addAll(other.myErrors);
            changed |= myPaths.addAll(other.myPaths);
            return changed;
        }

        /**
         * Copies messages and excluded paths from a list-based transfer result; unlike addAll it
         * does not report whether anything changed.
         */
        public void importDataFrom(@NotNull TransferTask.ListBased.ResultWithErrors resultWithErrors) {
            myErrors.addAll(resultWithErrors.errorMessages);
            myPaths.addAll(resultWithErrors.excludedPaths);
        }

        /**
         * Local paths are stored in their OS-dependent form and remote ones in the server's
         * presentable form. Returns false when the same string was already stored.
         */
        public boolean addExcludedPath(FileObject path, boolean isLocal, ExecutionContext context) {
            return myPaths.add(isLocal ? getLocalPath(path) : context.getServer().getPresentablePath(path));
        }

        public boolean addExcludedPath(WebServerConfig.RemotePath path, WebServerConfig server) {
            return myPaths.add(server.getPresentablePath(path));
        }

        public void addError(String message) {
            myErrors.add(message);
        }

        /**
         * Read-only views over the live collections, so entries added later show through them.
         */
        public Collection<String> getReadOnlyErrors() {
            return Collections.unmodifiableCollection(myErrors);
        }

        public Collection<String> getReadOnlyPaths() {
            return Collections.unmodifiableCollection(myPaths);
        }

        /**
         * Merges only the child's excluded paths; its error messages are not carried over.
         */
        public void addAllPaths(ErrorsAndExclusions childErrorsAndExclusions) {
            myPaths.addAll(childErrorsAndExclusions.myPaths);
        }

        /**
         * Factory for a result holding only the given messages.
         */
        public static ErrorsAndExclusions reportErrors(Collection<String> errors) {
            ErrorsAndExclusions errorsAndExclusions = new ErrorsAndExclusions();
            errorsAndExclusions.myErrors.addAll(errors);
            return errorsAndExclusions;
        }

        /**
         * Factory for a result holding a single excluded path, formatted as local or remote by the
         * flag.
         */
        public static ErrorsAndExclusions reportExcluded(FileObject excluded, Boolean local, ExecutionContext context) {
            ErrorsAndExclusions errorsAndExclusions = new ErrorsAndExclusions();
            errorsAndExclusions.addExcludedPath(excluded, local, context);
            return errorsAndExclusions;
        }

    }

    /**
     * Handles a transfer that starts from source, which is local in server-side modification and
     * remote otherwise. Names with a backslash are rejected before any mapping lookup. With a
     * covering mapping, the target is derived from it and the whole subtree is walked with child
     * mappings followed. Without one, the source may still contain mapped descendants. Each child
     * mapping is then walked from its own local and remote endpoints, and all results are merged.
     */
    public static ErrorsAndExclusions processOutgoing(
            FileObject source,
            List<TransferOperation> result,
            ExecutionContext context) throws FileSystemException {

        String errorMessage = getErrorMessageForUnsupportedName(source.getName(), context.getServer());
        if (errorMessage != null) {
            return ErrorsAndExclusions.reportErrors(Collections.singletonList(errorMessage));
        }

        Pair<DeploymentPathMapping, Boolean> mappingPair;

        if (context.isServerSideModification()) {
            mappingPair = context.getConfig().getNearestMappingForLocal(source, false, true, false, context.getServer());
        }
        else {
            mappingPair = context.getConfig().getNearestMappingDeploy2Local(source, false, context.getServer());
        }

        // A null mapping with TRUE as the second value means the source is excluded. The identity
        // comparison with Boolean.TRUE also treats a null second value as not excluded, without
        // unboxing it.
        if (mappingPair.getFirst() == null && Boolean.TRUE == mappingPair.getSecond()) {
            return ErrorsAndExclusions.reportExcluded(source, context.isServerSideModification(), context);
        }

        DeploymentPathMapping mapping = mappingPair.getFirst();

        if (mapping != null) {
            FileObject target;
            if (context.isServerSideModification()) {
                target = context.findRemoteFile(mapping.mapToDeployPath(source, context.getServer()), true);
            }
            else {
                target = getLocalFile(mapping.mapToLocalPath(source.getName(), context.getServer()));
            }

            // The processor receives the caller's list, so operations from every mapping
            // accumulate in one place.
            return new DeploymentPathProcessor(context, result, true).processPath(source, target, mapping);
        }
        else {
            Pair<List<DeploymentPathMapping>, Boolean> childMappingsPair;

            if (context.isServerSideModification()) {
                childMappingsPair = context.getConfig().getChildMappingsForLocal(source, true, false, context.getServer());
            }
            else {
                childMappingsPair = context.getConfig().getChildMappingsDeploy2Local(source, context.getServer());
            }

            ErrorsAndExclusions errorsAndExclusions = new ErrorsAndExclusions();

            // Exclusion is recorded only when there are no child mappings at all; the loop below
            // then does nothing and the result holds just that path.
            if (childMappingsPair.getFirst().isEmpty() && Boolean.TRUE == childMappingsPair.getSecond()) {
                errorsAndExclusions.addExcludedPath(source, context.isServerSideModification(), context);
            }

            for (DeploymentPathMapping childMapping : childMappingsPair.getFirst()) {
                // Checked before each child mapping so a cancelled task stops between mappings
                // instead of walking them all.
                context.getProgressIndicator().checkCanceled();

                // Each child mapping supplies its own endpoints: the local side from its local
                // path, the remote side from its full deploy path. The direction decides which of
                // them is the source.
                FileObject sourceChild, targetChild;
                if (context.isServerSideModification()) {
                    sourceChild = getLocalFile(childMapping.getLocalPath());
                    targetChild = context.findRemoteFile(childMapping.getFullDeployPath(context.getServer()), true);
                }
                else {
                    sourceChild = context.findRemoteFile(childMapping.getFullDeployPath(context.getServer()), true);
                    targetChild = getLocalFile(childMapping.getLocalPath());
                }

                ErrorsAndExclusions e = new DeploymentPathProcessor(context, result, true).processPath(sourceChild, targetChild, childMapping);
                errorsAndExclusions.addAll(e);
            }

            return errorsAndExclusions;
        }
    }

    /**
     * Mirror of processOutgoing for a transfer driven by its destination. The mapping is looked up
     * from the target's side, and the source is derived from that mapping. The processor is
     * created with child mappings turned off, so the recursive walk only follows children owned by
     * the same mapping. When no mapping covers the target and none lies below it but the target is
     * flagged as excluded, the exclusion is returned at once.
     */
    public static ErrorsAndExclusions processIncoming(FileObject target, ExecutionContext context, List<TransferOperation> result) throws FileSystemException {
        Pair<DeploymentPathMapping, Boolean> mappingPair;
        FileObject source;
        if (context.isServerSideModification()) {
            mappingPair = context.getConfig().getNearestMappingDeploy2Local(target, false, context.getServer());
        }
        else {
            mappingPair = context.getConfig().getNearestMappingForLocal(target, false, true, false, context.getServer());
        }

        if (mappingPair.getFirst() == null && Boolean.TRUE == mappingPair.getSecond()) {
            return ErrorsAndExclusions.reportExcluded(target, context.isServerSideModification(), context);
        }

        DeploymentPathMapping mapping = mappingPair.getFirst();

        if (mapping != null) {
            if (context.isServerSideModification()) {
                source = getLocalFile(mapping.mapToLocalPath(target.getName(), context.getServer()));
            }
            else {
                source = context.findRemoteFile(mapping.mapToDeployPath(target, context.getServer()), true);
            }

            // The false flag makes the walk skip children whose nearest mapping is a different
            // mapping object.
            return new DeploymentPathProcessor(context, result, false).processPath(source, target, mapping);
        }
        else {
            Pair<List<DeploymentPathMapping>, Boolean> childMappings;

            if (context.isServerSideModification()) {
                childMappings = context.getConfig().getChildMappingsDeploy2Local(target, context.getServer());
            }
            else {
                childMappings = context.getConfig().getChildMappingsForLocal(target, true, false, context.getServer());
            }

            if (childMappings.getFirst().isEmpty() && Boolean.TRUE == childMappings.getSecond()) {
                return ErrorsAndExclusions.reportExcluded(target, context.isServerSideModification(), context);
            }

            ErrorsAndExclusions errorsAndExclusions = new ErrorsAndExclusions();

            for (DeploymentPathMapping childMapping : childMappings.getFirst()) {
                context.getProgressIndicator().checkCanceled();

                FileObject sourceChild, targetChild;
                if (context.isServerSideModification()) {
                    sourceChild = getLocalFile(childMapping.getLocalPath());
                    targetChild = context.findRemoteFile(childMapping.getFullDeployPath(context.getServer()), true);
                }
                else {
                    sourceChild = context.findRemoteFile(childMapping.getFullDeployPath(context.getServer()), true);
                    targetChild = getLocalFile(childMapping.getLocalPath());
                }

                ErrorsAndExclusions e = new DeploymentPathProcessor(context, result, false).processPath(sourceChild, targetChild, childMapping);
                errorsAndExclusions.addAll(e);
            }

            return errorsAndExclusions;
        }
    }

    /**
     * Converts a local path through the shared VFS manager; a conversion failure is logged as an
     * error and yields null.
     */
    @Nullable
    public static FileObject getLocalFile(String localPath) {
        File file = new File(localPath);
        try {
            return PublishUtils.getManager().toFileObject(file);
        }
        catch (FileSystemException e) {
            LOG.error(e);
            return null;
        }
    }

    /**
     * Returns the text after the last '/', after the platform separator is converted to '/'. A
     * path with no separator comes back whole. For example, "/var/www/index.php" gives
     * "index.php".
     */
    public static String getFileName(WebServerConfig.RemotePath remotePath) {
        String path = remotePath.path.replace(File.separatorChar, '/');
        int separatorIndex = path.lastIndexOf('/');
        return separatorIndex != -1 ? path.substring(separatorIndex + 1) : path;
    }

    /**
     * If parentPath and childPath contains File.separatorChar, they will be replaced with '/'.
     *
     * @param parentPath the path treated as parent.
     * @param childPath  the path, which relation to parentPath should be checked.
     * @param caseSensitive whether the paths are compared case-sensitively.
     * @return the path remainder, or {@literal null} if parentPath is empty or is not the ancestor of childPath.
     */
    @Nullable
    public static String getPathRemainder(String parentPath, String childPath, boolean caseSensitive) {
        // An empty or null parent is never an ancestor, and the child path is asserted to be
        // non-empty.
        if (StringUtil.isEmpty(parentPath)) {
            return null;
        }
        LOG.assertTrue(StringUtil.isNotEmpty(childPath));

        String parentPathIndependent = parentPath.replace(File.separatorChar, '/');
        String childPathIndependent = childPath.replace(File.separatorChar, '/');

        if (!caseSensitive) {
            parentPathIndependent = StringUtil.toLowerCase(parentPathIndependent);
            childPathIndependent = StringUtil.toLowerCase(childPathIndependent);
        }

        // Comparison is by whole components, so "/var/ww" is not an ancestor of "/var/www/x",
        // because "ww" differs from "www". A path equal to its parent yields an empty remainder
        // rather than null. Trailing empty strings are dropped by split, so "/a/b/" and "/a/b"
        // compare the same.
        String[] parentComponents = parentPathIndependent.split("/");
        String[] childComponents = childPathIndependent.split("/");

        if (!ArrayUtil.startsWith(childComponents, parentComponents)) {
            return null;
        }

        // The remainder is cut from the child's original text, so a case-insensitive match keeps
        // the child's case: parent "/Var" and child "/var/WWW/Index.html" give "WWW/Index.html".
        childComponents = childPath.replace(File.separatorChar, '/').split("/"); // get original array (not normalized)
        String[] remainder = new String[childComponents.length - parentComponents.length];
        System.arraycopy(childComponents, parentComponents.length, remainder, 0, remainder.length);
        return StringUtil.join(remainder, "/");
    }

    /**
     * True also when both paths are the same, since that gives an empty remainder rather than
     * null.
     */
    public static boolean isAncestor(String ancestorPath, String path, boolean caseSensitive) {
        return getPathRemainder(ancestorPath, path, caseSensitive) != null;
    }

    public static String getParentPath(WebServerConfig.RemotePath path) {
        return getParentPath(path.path);
    }

    /**
     * The separator is searched for in a normalised copy, but the substring is taken from the
     * original, so the path keeps its own separators. "/var/www/a.txt" gives "/var/www" and "/a"
     * gives an empty string. A path with no separator is returned unchanged, not emptied.
     */
    public static String getParentPath(String path) {
        String pathIndependent = path.replace(File.separatorChar, '/');
        int separatorIndex = pathIndependent.lastIndexOf('/');
        return separatorIndex != -1 ? path.substring(0, separatorIndex) : path;
    }

    public static String getLocalPath(FileObject file) {
        return getLocalPath(file.getName());
    }

    public static String getLocalPath(FileName filename) {
        String path = filename.getPath();
        if (SystemInfo.isWindows) {   // prepend the drive root taken from the root URI
            path = StringUtil.trimStart(filename.getRootURI(), "file:///") + StringUtil.trimStart(path, "/");
        }
        return FileUtil.toSystemDependentName(path);
    }

    public static String join(@NotNull String head, @NotNull String tail) {
        return join(head, tail, '/');
    }

    public static String join(@NotNull String head, @NotNull String tail, char separator) {
        if (tail.isEmpty()) {
            return head;
        }

        head = head.replace('/', separator).replace('\\', separator);
        tail = tail.replace('/', separator).replace('\\', separator);
        tail = StringUtil.trimEnd(tail, String.valueOf(separator));

        if (head.length() > 0 && head.charAt(head.length() - 1) == separator) {
            head = head.substring(0, head.length() - 1);
        }
        if (tail.length() > 0 && tail.charAt(0) == separator) {
            tail = tail.substring(1);
        }
        return head + separator + tail;
    }

    public static String joinWebPath(@NonNls @NotNull String serverUrl, @NotNull String path) {
        if (!serverUrl.contains(":")) {
            serverUrl = "http://" + serverUrl;
        }
        return join(serverUrl, path);
    }

    /**
     * On a FileSystemException the folder is refreshed so later calls do not see stale cached
     * state, and then the exception is rethrown. Any other failure is refreshed, logged as a
     * warning and treated as an empty folder.
     */
    public static FileObject[] getChildren(FileObject file) throws FileSystemException {
        try {
            return file.getChildren();
        }
        catch (FileSystemException e) {
            file.refresh();
            throw e;
        }
        catch (Throwable t) { // any other failure is logged and treated as "no children"
            file.refresh();
            LOG.warn(t);
            return NO_CHILDREN;
        }
    }

    /**
     * Performs one recursive walk from a source/target pair. It appends operations to a shared
     * result list and uses its checker to detect objects that are reached twice.
     */
    private static class DeploymentPathProcessor {

        private final ExecutionContext myContext;
        private final List<TransferOperation> myResult;
        /**
         * When true, children whose nearest mapping is another mapping are also followed; when
         * false, only children owned by the mapping passed into process are followed.
         */
        private final boolean myProcessChildMappings;
        private final DeploymentPathChecker myChecker = new DeploymentPathChecker();

        private DeploymentPathProcessor(ExecutionContext context, List<TransferOperation> result, boolean processChildMappings) {
            myContext = context;
            myResult = result;
            myProcessChildMappings = processChildMappings;
        }

        /**
         * The checker is reset before each top-level walk, and the target's existence is queried
         * only here. Deeper levels pass a flag derived from their parent instead.
         */
        public ErrorsAndExclusions processPath(FileObject source, FileObject target, DeploymentPathMapping mapping) throws FileSystemException {
            myChecker.initProcessing();
            boolean targetExists = target.exists();

            return process(source, target, targetExists, mapping);
        }

        private ErrorsAndExclusions process(FileObject source, FileObject target, boolean targetExists, DeploymentPathMapping mapping) throws FileSystemException {

            // Backslash names are rejected first, so they never reach exclusion matching or the
            // file system calls below.
            String errorMessage = getErrorMessageForUnsupportedName(source.getName(), myContext.getServer());
            if (errorMessage != null) {
                return ErrorsAndExclusions.reportErrors(Collections.singletonList(errorMessage));
            }

            FileObject excludedFile = getExcludedFile(myContext, source, target);
            if (excludedFile != null) {
                // Identity tells which side matched: the local object is the source in server-side
                // modification and the target otherwise.
                boolean local = myContext.isServerSideModification() ? excludedFile == source : excludedFile == target;
                return ErrorsAndExclusions.reportExcluded(excludedFile, local, myContext);
            }

            ErrorsAndExclusions errorsAndExclusions = new ErrorsAndExclusions();

            // this method is also against recursive symlinks
            if (errorsAndExclusions.addAll(storeCheckAndReportDuplicatePath(source))) {
                return errorsAndExclusions;
            }

            myContext.getProgressIndicator().checkCanceled();

            String sourcePath = myContext.isServerSideModification() ? getLocalPath(source) : myContext.getServer().getPresentablePath(source);
            myContext.getProgressIndicator().setText(WDBundle.message("collecting.files.0", sourcePath));

            // Paths excluded by name are skipped silently; unlike excluded paths, nothing is
            // recorded for them.
            if (myContext.getConfig().isExcludedByName(sourcePath)) {
                return errorsAndExclusions;
            }

            DeploymentMode mode = myContext.getDeploymentMode();

            // What to do when the source is missing, for example whether the target goes, is left
            // to the deployment mode.
            if (!source.exists()) {
                mode.sourceNotExist(target, myContext, myResult, true);
            }
            else {
                if (source.getType() == FileType.FILE) {
                    mode.sourceIsFile(source, target, myContext, myResult);
                }
                else {
                    // && binds tighter than ||, so no folder is created when the target already is
                    // a folder, or when empty-folder creation is off and folder permissions equal
                    // -1. In the first case, a server-side modification with permissions other
                    // than -1 queues a permissions change on the existing folder. Otherwise
                    // CreateFolder is queued, for example for a missing target when empty-folder
                    // creation is on.
                    if (!myContext.getConfig().isCreateEmptyDirectories() && myContext.getConfig().getFolderPermissions() == -1 || getType(target, targetExists) == FileType.FOLDER) {
                        if (myContext.isServerSideModification() && getType(target, targetExists) == FileType.FOLDER && myContext.getConfig().getFolderPermissions() != -1) {
                            myResult.add(new TransferOperation.ChangePermissions(target));
                        }
                    }
                    else {
                        myResult.add(new TransferOperation.CreateFolder(target));
                    }

                    // Only a real folder is listed; an existing source of any other non-file type
                    // contributes no children.
                    FileObject[] sourceChildren = source.getType() == FileType.FOLDER ? getChildren(source) : NO_CHILDREN;

                    for (FileObject sourceChild : sourceChildren) {
                        // A bad name is recorded as an error for that child alone, and its
                        // siblings are still processed.
                        String nameErrorMessage = getErrorMessageForUnsupportedName(sourceChild.getName(), myContext.getServer());
                        if (nameErrorMessage != null) {
                            errorsAndExclusions.addError(nameErrorMessage);
                            continue;
                        }

                        String sourceChildPath = myContext.isServerSideModification() ? getLocalPath(sourceChild) : myContext.getServer().getPresentablePath(sourceChild);
                        if (myContext.getConfig().isExcludedByName(sourceChildPath)) {
                            continue;
                        }

                        // Each child is looked up again because a more specific mapping than the
                        // parent's may cover it.
                        Pair<DeploymentPathMapping, Boolean> childMappingPair;
                        if (myContext.isServerSideModification()) {
                            childMappingPair = myContext.getConfig().getNearestMappingForLocal(sourceChild, false, true, false, myContext.getServer());
                        }
                        else {
                            childMappingPair = myContext.getConfig().getNearestMappingDeploy2Local(sourceChild, false, myContext.getServer());
                        }

                        // An unmapped child is always skipped, and it is reported as excluded only
                        // when the lookup flags it so.
                        if (childMappingPair.getFirst() == null) {
                            if (Boolean.TRUE == childMappingPair.getSecond()) {
                                errorsAndExclusions.addExcludedPath(sourceChild, myContext.isServerSideModification(), myContext);
                            }
                            continue;
                        }
                        DeploymentPathMapping childMapping = childMappingPair.getFirst();

                        // Mappings are compared by identity, so a child stays in this walk only if
                        // child mappings are enabled or its nearest mapping is the very same
                        // object.
                        if (myProcessChildMappings || childMapping == mapping) {
                            FileObject targetChild;
                            if (myContext.isServerSideModification()) {
                                targetChild = myContext.findRemoteFile(
                                        childMapping.mapToDeployPath(sourceChild, myContext.getServer()),
                                        childMapping != mapping || getType(target, targetExists) != FileType.IMAGINARY);
                            }
                            else {
                                targetChild = childMapping.mapToLocalFile(sourceChild, myContext.getServer());
                            }

                            // A child excluded by path is recorded and not descended into.
                            FileObject excludedChildFile = getExcludedFile(myContext, sourceChild, targetChild);
                            if (excludedChildFile != null) {
                                boolean local = myContext.isServerSideModification() ? excludedChildFile == sourceChild : excludedChildFile == targetChild;
                                errorsAndExclusions.addExcludedPath(excludedChildFile, local, myContext);
                            }
                            else {
                                try {
                                    // The child's existence flag is whether the parent target
                                    // exists: a missing parent means the child cannot exist, so
                                    // getType skips the query for it.
                                    ErrorsAndExclusions childErrorsAndExclusions =
                                            process(sourceChild, targetChild, getType(target, targetExists) != FileType.IMAGINARY, childMapping);
                                    // Errors and exclusions from the child are both merged into
                                    // this result.
                                    errorsAndExclusions.addAll(childErrorsAndExclusions);
                                }
                                catch (FileSystemException e) {
                                    // Fatal errors, or any error when stop-on-first-error is set,
                                    // end the whole walk. Other errors are logged and recorded
                                    // against the child, and the walk goes on with its siblings.
                                    if (PublishUtils.isFatal(e) || myContext.getConfig().isStopOnFirstError()) {
                                        throw e;
                                    }
                                    else {
                                        LOG.warn(e);
                                        errorsAndExclusions.myErrors.add(WDBundle.message("failed.to.process", sourceChildPath, PublishUtils.getMessage(e, false)));
                                    }
                                }
                            }
                        }
                    }

                    // Second phase: entries present in the target folder but absent from the
                    // source are considered for deletion, and only when the mode allows it.
                    if (mode.isDeleteMissingItemsPossible(myContext)) {
                        FileObject[] targetChildren = getType(target, targetExists) == FileType.FOLDER ? getChildren(target) : NO_CHILDREN;
                        for (FileObject targetChild : targetChildren) {
                            // Here the target is the remote side in server-side modification, so
                            // its name check uses the presentable form; otherwise it uses the
                            // local path.
                            if (myContext.getConfig().isExcludedByName(
                                    myContext.isServerSideModification() ? myContext.getServer().getPresentablePath(targetChild) : getLocalPath(targetChild))) {
                                continue;
                            }

                            // Each target child is looked up from its own side. Excluded ones are
                            // recorded, and ones owned by another mapping are left alone, so only
                            // entries under the current mapping can be deleted.
                            if (myContext.isServerSideModification()) {
                                Pair<DeploymentPathMapping, Boolean> childMapping = myContext.getConfig().getNearestMappingDeploy2Local(targetChild, false, myContext.getServer());
                                if (childMapping.getFirst() == null && childMapping.getSecond()) {
                                    errorsAndExclusions.addExcludedPath(targetChild, false, myContext);
                                    continue;
                                }
                                else if (mapping != childMapping.getFirst()) {
                                    continue;
                                }
                            }
                            else {
                                Pair<DeploymentPathMapping, Boolean> childMapping = myContext.getConfig().getNearestMappingForLocal(targetChild, false, true, false, myContext.getServer());
                                if (childMapping.getFirst() == null && childMapping.getSecond()) {
                                    errorsAndExclusions.addExcludedPath(targetChild, true, myContext);
                                    continue;
                                }
                                else if (mapping != childMapping.getFirst()) {
                                    continue;
                                }
                            }

                            // The current mapping maps the target child back to where its source
                            // would be.
                            FileObject sourceChild;
                            if (myContext.isServerSideModification()) {
                                sourceChild = mapping.mapToLocalFile(targetChild, myContext.getServer());
                            }
                            else {
                                sourceChild = myContext.findRemoteFile(mapping.mapToDeployPath(targetChild, myContext.getServer()), getType(target, targetExists) != FileType.IMAGINARY);
                            }

                            // Before anything is deleted, a missing source path that is excluded
                            // on the source side is reported instead, so its counterpart is kept.
                            if (!sourceChild.exists()) {
                                if (myContext.isServerSideModification()) {
                                    Pair<DeploymentPathMapping, Boolean> childMapping =
                                            myContext.getConfig().getNearestMappingForLocal(sourceChild, false, true, false, myContext.getServer());
                                    if (childMapping.getFirst() == null && childMapping.getSecond()) {
                                        errorsAndExclusions.addExcludedPath(sourceChild, true, myContext);
                                        continue;
                                    }
                                }
                                else {
                                    Pair<DeploymentPathMapping, Boolean> childMapping =
                                            myContext.getConfig().getNearestMappingDeploy2Local(sourceChild, false, myContext.getServer());
                                    if (childMapping.getFirst() == null && childMapping.getSecond()) {
                                        errorsAndExclusions.addExcludedPath(sourceChild, false, myContext);
                                        continue;
                                    }
                                }
                                // A non-file target child is deleted only if no mapping below it
                                // points at something that exists on the target side. For example,
                                // if /www/old has no source but another mapping deploys to an
                                // existing /www/old/shared, /www/old is kept.
                                if (!(targetChild.getType() == FileType.FILE)) {
                                    Pair<List<DeploymentPathMapping>, Boolean> descendantMappings;
                                    if (myContext.isServerSideModification()) {
                                        descendantMappings = myContext.getConfig().getChildMappingsDeploy2Local(targetChild, myContext.getServer());
                                    }
                                    else {
                                        descendantMappings = myContext.getConfig().getChildMappingsForLocal(targetChild, true, false, myContext.getServer());
                                    }
                                    boolean canDelete = true;
                                    for (DeploymentPathMapping descendantMapping : descendantMappings.getFirst()) {
                                        FileObject descendant;
                                        if (myContext.isServerSideModification()) {
                                            descendant = myContext.findRemoteFile(descendantMapping.getFullDeployPath(myContext.getServer()), getType(target, targetExists) != FileType.IMAGINARY);
                                        }
                                        else {
                                            descendant = getLocalFile(descendantMapping.getLocalPath());
                                        }

                                        if (descendant.exists()) {
                                            canDelete = false;
                                            break;
                                        }
                                    }
                                    if (canDelete) {
                                        myResult.add(new TransferOperation.Delete(targetChild, targetChild.getType() == FileType.FOLDER, true));
                                    }
                                }
                                else {
                                    // A target file whose source is missing goes to the deployment
                                    // mode, as at the top of process but with the flag false.
                                    mode.sourceNotExist(targetChild, myContext, myResult, false);
                                }
                            }
                        }
                    }
                }
            }

            return errorsAndExclusions;
        }

        /**
         * Asks the checker whether an object equivalent to source was already reached in this
         * walk. If so, a warning is logged and an error naming both paths is returned. Otherwise
         * an empty result is returned, which process treats as no duplicate.
         */
        private ErrorsAndExclusions storeCheckAndReportDuplicatePath(@NotNull FileObject source) {
            FileObject previousObject = myChecker.getAlreadyProcessedFileObject(source);
            if (previousObject != null) {
                String errorMessage = "Skipping duplicate path: " + source.getName().getPath() + " looks like a recursive symlink to " + previousObject.getName().getPath();
                LOG.warn(errorMessage);
                return ErrorsAndExclusions.reportErrors(Collections.singletonList(errorMessage));
            }
            return new ErrorsAndExclusions();
        }
    }

    /**
     * A VFS path containing a backslash is rejected. The message shows the path in protocol form
     * for protocol-based access, and in local OS form otherwise. Null means the name is supported.
     */
    @Nullable
    public static String getErrorMessageForUnsupportedName(@NotNull FileName fileName, @NotNull Mappable mappable) {
        if (fileName.getPath().contains("\\")) {
            String presentablePath;
            if (mappable.getAccessType().isProtocolBased()) {
                presentablePath = fileName.getPath();
            }
            else {
                presentablePath = getLocalPath(fileName);
            }
            return "Path '" + presentablePath + "' is not supported because it contains '\\'.";
        }
        else {
            return null;
        }
    }
}
