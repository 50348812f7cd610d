/*
 * Builds script-side clones of a native widget tree and wires MVC controllers and callbacks onto
 * them. cloneIfNeeded scans the tree with scanWidgetFlags to decide whether a clone is needed,
 * stamps a cloneId, optionally attaches cloned controllers through attachControllers, and posts
 * the recursive clone (initClone or cloneWithTable) to the Lua handler, where linkControllers then
 * binds template controllers. bindCallbacks and rebindTree replace callback entries with handlers
 * from a controller table, guarded by a per-widget flag. findByPath and collectNames walk the same
 * container and template hierarchy, and findByPath's template search shares the static foundWidget
 * with findInChildren.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class WidgetCloner {
    /**
     * Result slot shared by findInChildren's recursion; findByPath resets it to null before each
     * template search, since a stale value would end the next search at once.
     */
    private static Object foundWidget = null;
    private static String idKey = "id";
    /**
     * scanWidgetFlags and collectNames compare against the literal key "masterType" and the
     * literal 1.0 directly, so these constants must stay equal to those literals.
     */
    public static final String MASTER_TYPE_KEY = "masterType";
    public static final int MODE_SHALLOW = 1;
    public static final int MODE_DEEP = 2;
    public static final double MASTER_TYPE_VALUE = 1.0d;
    /**
     * Cycles through 1..2147483647 inside nextCloneId and is never reset elsewhere.
     */
    private static volatile long cloneCounter = 0L;

    /**
     * Returns whether data cloning is needed, whichever branch runs. Example: needsDeepScan true,
     * both flags false and automation off, so shouldClone is false and the else branch's
     * shouldCloneSimple is false too, so nothing is posted.
     */
    public static boolean cloneIfNeeded(final LuaWidget original, final LuaWidget clone, boolean needsDeepScan) {
        Boolean[] result = {false, false};
        if (needsDeepScan) {
            // Mode 2 also treats touch handlers as a reason to set flags[1]; mode 1 ignores them.
            scanWidgetFlags(original, result, 2);
        } else {
            scanWidgetFlags(original, result, 1);
        }
        boolean needsDataClone = result[0].booleanValue();
        boolean hasControllers = result[1].booleanValue();
        if (needsDeepScan && shouldClone(hasControllers, needsDataClone)) {
            // The id is stamped now and stamped again when the posted task runs, because
            // currentCloneId draws a fresh value each time.
            original.setTable("cloneId", nextCloneId());
            // Controllers are attached here, before posting, so the task can read each widget's
            // clonedController; the result becomes the isTemplate argument of cloneAsync.
            boolean hasCtrl = attachControllers(original, false);
            if (original instanceof GestureFlexWidget) {
                ((GestureFlexWidget) original).pending = hasCtrl;
            }
            cloneAsync(original, clone, hasCtrl);
        } else {
            if (shouldCloneSimple(needsDataClone)) {
                original.setTable("cloneId", nextCloneId());
                cloneLater(original, clone);
            }
        }
        return needsDataClone;
    }

    public static void cloneLater(final LuaWidget original, final LuaWidget clone) {
        Runnable cloneTask = new Runnable() {
            @Override
            public void run() {
                original.setTable("cloneId", WidgetCloner.currentCloneId());
                WidgetCloner.initClone(original, clone, false);
            }
        };
        // The clone runs later on the Lua handler, not in this call.
        KonyMain.getLuaHandler().post(cloneTask);
    }

    /**
     * Returns at once if the clone already exists. Children are cloned with forUI true and added
     * to master first, and master is then added under node when node is given; child nodes get
     * null, so only the top call attaches to a parent.
     */
    public static void initClone(LuaWidget master, LuaWidget node, boolean forUI) {
        if (master.isJsObjectCloneCreated()) {
            return;
        }
        LuaWidgetHandler handler = KonyMain.getVM();
        master.ѹѹ0479047904790479ѹ0479(forUI);
        if (master instanceof GestureFlexWidget) {
            GestureFlexWidget container = (GestureFlexWidget) master;
            ArrayList<LuaWidget> kids = container.children;
            int count = kids.size();
            for (int i = 0; i < count; i++) {
                initClone(kids.get(i), null, true);
            }
            handler.addChildren(master, kids);
        }
        if (node != null) {
            ArrayList<LuaWidget> temp = new ArrayList<>(1);
            temp.add(master);
            handler.addChildren(node, temp);
        }
    }

    /**
     * Shallow check: true only when a widget in the tree has one of the two entries tested first
     * in scanWidgetFlags.
     */
    public static boolean needsClone(LuaWidget w) {
        Boolean[] result = {false, false};
        scanWidgetFlags(w, result, 1);
        return result[0].booleanValue();
    }

    /**
     * flags[0] and flags[1] are written in place and only ever set to true, so one array collects
     * results across the whole recursion. Setting flags[0] or the master/boolean case of flags[1]
     * returns without visiting children; the touch-handler case keeps scanning.
     */
    public static void scanWidgetFlags(LuaWidget w, Boolean[] flags, int mode) {
        if (w.getTable(LuaWidget.Н041D041DНННН) != LuaNil.nil || w.getTable(LuaWidget.Н041DН041DННН) != LuaNil.nil) {
            flags[0] = true;
            return;
        }
        // Grouped as (masterType present and equal to 1.0) or (the boolean entry present and
        // true); the second entry is cast to Boolean.
        if (w.getTable("masterType") != LuaNil.nil && w.getTable("masterType").equals(Double.valueOf(1.0d)) || (w.getTable(LuaWidget.Ѳ0472ѲѲ0472ѲѲ) != LuaNil.nil && ((Boolean) w.getTable(LuaWidget.Ѳ0472ѲѲ0472ѲѲ)).booleanValue())) {
            flags[1] = true;
            return;
        }
        if (!flags[1].booleanValue() && mode == 2 && (w.getTable("onTouchStart") != LuaNil.nil || w.getTable("onTouchEnd") != LuaNil.nil || w.getTable("onTouchMove") != LuaNil.nil || w.getTable("onTouchCancel") != LuaNil.nil)) {
            flags[1] = true;
        }
        LuaWidget inner = w;
        // A template is scanned through its inner widget, so its own children list is never read.
        if (inner instanceof TemplateWidget) {
            inner = ((TemplateWidget) inner).innerWidget;
        }
        if (inner instanceof GestureFlexWidget) {
            GestureFlexWidget container = (GestureFlexWidget) inner;
            ArrayList<LuaWidget> children = container.children;
            int count = children.size();
            for (int i = 0; i < count; i++) {
                // Once any child sets flags[0], the remaining siblings are skipped.
                if (!flags[0].booleanValue()) {
                    scanWidgetFlags(children.get(i), flags, mode);
                }
            }
        }
    }

    /**
     * The first result with at least two entries is cached on the widget and returned on later
     * calls without rescanning.
     */
    public static Boolean[] getCloneFlags(LuaWidget w) {
        Boolean[] arr = {false, false};
        if (w.щ0449щщ0449щ0449 != null && w.щ0449щщ0449щ0449.length >= 2) {
            return w.щ0449щщ0449щ0449;
        }
        scanWidgetFlags(w, arr, 2);
        // flags[0] true or automation on forces flags[1] true, so flags[1] here means either
        // reason applies; e.g. {true,false} becomes {true,true}.
        if (arr[0].booleanValue() || arr[1].booleanValue() || KonyApplication.automationEnabled) {
            arr[1] = true;
        }
        w.щ0449щщ0449щ0449 = arr;
        return arr;
    }

    public static boolean shouldClone(boolean hasDataBinding, boolean hasControllers) {
        // Plain OR, so the order of the two arguments makes no difference.
        return hasDataBinding || hasControllers || KonyApplication.automationEnabled;
    }

    public static boolean shouldCloneSimple(boolean hasDataBinding) {
        return hasDataBinding || KonyApplication.automationEnabled;
    }

    /**
     * Same steps as the deep branch of cloneIfNeeded with no scan; the tree clone itself is still
     * posted through cloneAsync.
     */
    public static void cloneSync(LuaWidget original, LuaWidget clone) {
        original.setTable("cloneId", nextCloneId());
        boolean hasCtrl = attachControllers(original, false);
        if (original instanceof GestureFlexWidget) {
            ((GestureFlexWidget) original).pending = hasCtrl;
        }
        cloneAsync(original, clone, hasCtrl);
    }

    /**
     * isTemplate carries the attachControllers result, so the controller steps in the task run
     * only when some widget in the tree received a cloned controller.
     */
    public static void cloneAsync(final LuaWidget original, final LuaWidget clone, final boolean isTemplate) {
        Runnable cloneTask = new Runnable() {
            @Override
            public void run() {
                original.setTable("cloneId", WidgetCloner.currentCloneId());
                WidgetCloner.cloneWithTable(original, clone, false, original.clonedController);
                if (isTemplate) {
                    if (original.clonedController != null) {
                        if (original instanceof GestureFlexWidget) {
                            GestureFlexWidget gfw = (GestureFlexWidget) original;
                            // User data is filled with clone only when empty, so an existing value
                            // is kept.
                            if (gfw.getUserData() == null) {
                                ((GestureFlexWidget) original).setUserData(clone);
                            }
                        }
                        if (original.Ѳ0472Ѳ0472047204720472) {
                            MvcControllerUtils.bindController(original);
                        }
                    }
                    // Runs whenever isTemplate is true, even if original itself has no controller,
                    // because nested templates may have one.
                    WidgetCloner.linkControllers(original);
                }
            }
        };
        KonyMain.getLuaHandler().post(cloneTask);
    }

    /**
     * Only containers are walked; a template child with a controller is bound to its master
     * controller using the controller's "Name" entry, and then its inner widget is walked.
     */
    public static void linkControllers(LuaWidget node) {
        if (!(node instanceof GestureFlexWidget)) {
            return;
        }
        GestureFlexWidget container = (GestureFlexWidget) node;
        ArrayList<LuaWidget> children = container.children;
        int count = children.size();
        for (int i = 0; i < count; i++) {
            LuaWidget child = children.get(i);
            if (child instanceof TemplateWidget) {
                if (((TemplateWidget) child).innerWidget.clonedController != null) {
                    MvcControllerUtils.bindMasterController(child, ((TemplateWidget) child).innerWidget, ((TemplateWidget) child).innerWidget.clonedController.getTable("Name"));
                    linkControllers(((TemplateWidget) child).innerWidget);
                }
            }
            if (child instanceof GestureFlexWidget) {
                linkControllers(child);
            }
        }
    }

    /**
     * Like initClone, except that a template is cloned through its inner widget, which uses its
     * own clonedController instead of the table passed down, and a template's own children list is
     * not walked.
     */
    public static void cloneWithTable(LuaWidget master, LuaWidget node, boolean forUI, LuaTable luaTable) {
        if (master.isJsObjectCloneCreated()) {
            return;
        }
        LuaWidgetHandler handler = KonyMain.getVM();
        master.ѹѹ0479047904790479ѹ0479(forUI);
        if (master instanceof TemplateWidget) {
            cloneWithTable(((TemplateWidget) master).innerWidget, null, true, ((TemplateWidget) master).innerWidget.clonedController);
        } else {
            if (master instanceof GestureFlexWidget) {
                GestureFlexWidget container = (GestureFlexWidget) master;
                ArrayList<LuaWidget> children = container.children;
                int count = children.size();
                for (int i = 0; i < count; i++) {
                    cloneWithTable(children.get(i), null, true, luaTable);
                }
                handler.addChildren(master, children);
            }
        }
        if (node != null) {
            ArrayList<LuaWidget> temp = new ArrayList<>(1);
            temp.add(master);
            handler.addChildren(node, temp);
        }
    }

    /**
     * Unlike the other entry points, this clones on the calling thread.
     */
    public static void cloneWithId(LuaWidget master, LuaWidget node) {
        master.setTable("cloneId", nextCloneId());
        initClone(master, node, false);
    }

    // Current time plus a wrapping counter, so ids stay distinct within the same millisecond
    private static synchronized long nextCloneId() {
        // Example: at 2147483647, 2147483647 % 2147483647 is 0, plus 1 gives 1, so the counter
        // never reaches zero or overflows.
        cloneCounter = cloneCounter % 2147483647L + 1L;
        return System.currentTimeMillis() + cloneCounter;
    }

    public static Object findByPath(GestureFlexWidget root, String path) {
        if (root == null) {
            return null;
        }
        // A path with one segment is read straight from root, so a missing key returns LuaNil.nil
        // rather than null.
        String[] parts = path.split("\\.");
        if (parts != null && parts.length == 1) {
            return root.getTable(path);
        }
        LuaWidget current = root;
        for (String part : parts) {
            if (current.getTable(part) != LuaNil.nil) {
                // Each segment found on the current widget is cast to LuaWidget and becomes the
                // next lookup target, e.g. "form.row" reads form, then row on it.
                current = (LuaWidget) current.getTable(part);
            } else if (current instanceof TemplateWidget) {
                foundWidget = null;
                GestureFlexWidget innerRoot = ((TemplateWidget) current).getFlexWidget();
                // The search result is returned at once, so any segments after this one are not
                // walked.
                Object temp = findInChildren(innerRoot, part);
                if (temp != null) {
                    return (LuaWidget) temp;
                }
                return null;
            } else {
                return null;
            }
        }
        return current;
    }

    /**
     * Depth-first search comparing ids without case, e.g. "LBL" matches "lbl". Containers are
     * descended into but their own ids are never compared; the result lives in foundWidget and is
     * returned from every level.
     */
    private static Object findInChildren(GestureFlexWidget parent, String targetId) {
        if (parent == null) {
            return null;
        }
        ArrayList<LuaWidget> children = parent.children;
        int count = children.size();
        for (int i = 0; i < count; i++) {
            LuaWidget child = children.get(i);
            if (child instanceof GestureFlexWidget) {
                GestureFlexWidget gfw = (GestureFlexWidget) child;
                findInChildren(gfw, targetId);
                if (foundWidget != null) {
                    break;
                }
            } else {
                Object childId = child.getTable(idKey);
                if (childId != null && childId.toString().equalsIgnoreCase(targetId)) {
                    foundWidget = child;
                    break;
                }
            }
        }
        return foundWidget;
    }

    /**
     * Adds qualified ids in depth-first order, and the LinkedHashSet drops duplicates. Example:
     * root "form" with empty group, template child "row" holding label "lbl": adds "row.lbl", then
     * "row", then "form".
     */
    public static void collectNames(GestureFlexWidget node, LinkedHashSet<String> names) {
        if (node == null) {
            return;
        }
        String groupName = node.getGroupName();
        ArrayList<LuaWidget> kids = node.children;
        int count = node.children.size();
        for (int i = 0; i < count; i++) {
            LuaWidget kid = kids.get(i);
            if (kid instanceof GestureFlexWidget) {
                GestureFlexWidget gfw = (GestureFlexWidget) kid;
                // Nested containers inherit the prefix only when it is non-empty.
                if (groupName.length() > 0) {
                    gfw.setGroupName(groupName);
                }
                collectNames(gfw, names);
            } else if ((kid instanceof TemplateWidget) && (kid.getTable("masterType") == LuaNil.nil || !kid.getTable("masterType").equals(Double.valueOf(1.0d)))) {
                GestureFlexWidget gfw2 = ((TemplateWidget) kid).getFlexWidget();
                if (groupName.length() > 0) {
                    gfw2.setGroupName(groupName + kid.getTable(idKey).toString() + ".");
                } else {
                    gfw2.setGroupName(kid.getTable(idKey).toString() + ".");
                }
                collectNames(gfw2, names);
            }
            // Added after any recursion, so a child's descendants come before the child itself.
            names.add(groupName + kid.getTable(idKey).toString());
            kid.Ѣ046204620462Ѣ0462Ѣ0462();
        }
        // Only a node without a prefix adds its own id, so the root is added last and prefixed
        // containers are not listed by this line.
        if (groupName.length() == 0) {
            names.add(node.getTable(idKey).toString());
        }
        groupName = "";
    }

    /**
     * The widget flag makes repeat calls do nothing until rebindTree clears it.
     */
    public static void bindCallbacks(LuaWidget target, LuaTable source) {
        if (target.ѲѲѲ0472047204720472 || source == null) {
            return;
        }
        for (String key : target.Ѻ047AѺ047AѺ047A047AѺ()) {
            Object callback = target.getTable(key);
            if (callback != null && callback != LuaNil.nil) {
                String name = null;
                if (callback instanceof Function) {
                    name = ((Function) callback).jscallbackName;
                    if (name != null) {
                        String[] parts = name.split(" ");
                        // A callback name of two space-separated words keeps only the second, e.g.
                        // "function onTap" becomes "onTap".
                        if (parts.length == 2) {
                            name = parts[1];
                        }
                    }
                } else if (callback instanceof String) {
                    name = (String) callback;
                }
                if (name != null) {
                    Object handler = source.getTable(name);
                    // A name missing from the source leaves the existing entry unchanged.
                    if (handler != null && handler != LuaNil.nil) {
                        target.setTable(key, handler);
                    }
                }
            }
        }
        target.ѲѲѲ0472047204720472 = true;
    }

    /**
     * hasCtrl is only ever set to true and is threaded through the recursion, so the result is
     * true if the input was true or any widget in the subtree received a controller.
     */
    public static boolean attachControllers(LuaWidget node, Boolean hasCtrl) {
        if (node instanceof TemplateWidget) {
            ((TemplateWidget) node).innerWidget.clonedController = (LuaTable) MvcControllerUtils.getClonedMasterController(node);
            ((TemplateWidget) node).innerWidget.setTable("controller", ((TemplateWidget) node).innerWidget.clonedController);
            hasCtrl = true;
            // After a template is handled, its inner widget's children are walked instead of the
            // template's own.
            node = ((TemplateWidget) node).innerWidget;
        } else if (node.getTable("_voltmxControllerName") != LuaNil.nil && node.Ѳ0472Ѳ0472047204720472) {
            node.clonedController = (LuaTable) MvcControllerUtils.getClonedController(node);
            node.setTable("controller", node.clonedController);
            hasCtrl = true;
        }
        if (node instanceof GestureFlexWidget) {
            GestureFlexWidget parent = (GestureFlexWidget) node;
            ArrayList<LuaWidget> kids = parent.children;
            int count = kids.size();
            for (int i = 0; i < count; i++) {
                LuaWidget kid = kids.get(i);
                hasCtrl = Boolean.valueOf(attachControllers(kid, hasCtrl));
            }
        }
        return hasCtrl.booleanValue();
    }

    /**
     * Clears the flag first so bindCallbacks runs again. Containers pass the same table to their
     * children, while a template's inner widget is rebound with its own clonedController.
     */
    public static void rebindTree(LuaWidget widget, LuaTable newCallbacks) {
        LuaTable callbacks = newCallbacks;
        widget.ѲѲѲ0472047204720472 = false;
        bindCallbacks(widget, callbacks);
        if (widget instanceof TemplateWidget) {
            rebindTree(((TemplateWidget) widget).innerWidget, ((TemplateWidget) widget).innerWidget.clonedController);
        } else {
            if (widget instanceof GestureFlexWidget) {
                GestureFlexWidget container = (GestureFlexWidget) widget;
                ArrayList<LuaWidget> children = container.children;
                int count = children.size();
                for (int i = 0; i < count; i++) {
                    rebindTree(children.get(i), callbacks);
                }
            }
        }
    }

    /**
     * Draws a new value each call, so two calls never return the same id from the same counter
     * step.
     */
    public static long currentCloneId() {
        return nextCloneId();
    }
}
