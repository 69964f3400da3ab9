/*
 * Mutable configuration bean whose clone and accessors keep its ExtraConfig and ActionBean
 * children apart from callers by copying them. setExtra and getExtra clone on the way in and on
 * the way out, setChildren clones each non-null child, and getChildren returns a fresh list
 * without nulls. The tags list is stored and returned as given, so it stays shared with whoever
 * passed it in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AdSourceConfig implements Cloneable{
    private boolean enabled = true;

    private int sortOrder;


    private List<String> tags;

    private List<ActionBean> children;

    private int priority;

    private int timeout;

    private String label;

    private ExtraConfig extra;

    public AdSourceConfig() {
    }

    @Override
    public Object clone() {
        // super.clone() copies every field shallowly; extra and children are then replaced with
        // copies, while tags still points at the original's list.
        Object cloneObject = null;
        try {
            cloneObject = super.clone();
            if (extra != null) {
                ((AdSourceConfig) cloneObject).setExtra((ExtraConfig) extra.clone());
            }

            // Null entries are dropped, and setChildren clones each child again, so the copy ends
            // up holding clones of clones.
            if (children != null) {
                List<ActionBean> actionList = new ArrayList<>();
                for (ActionBean obj : children) {
                    if (obj == null) {
                        continue;
                    }
                    actionList.add((ActionBean) obj.clone());
                }
                ((AdSourceConfig) cloneObject).setChildren(actionList);
            }

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Falls back to returning this object itself rather than a copy.
            return this;
        }

        return cloneObject;
    }


    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Returns a new list without null entries, but its elements are the stored objects themselves,
     * not clones; null when no children were ever set.
     */
    public List<ActionBean> getChildren() {
        if (children == null) {
            return null;
        }

        List<ActionBean> actionList = new ArrayList<>();

        for (ActionBean obj : children) {
            if (obj == null) {
                continue;
            }
            actionList.add(obj);
        }

        return actionList;
    }

    public String getLabel() {
        return label;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setChildren(List<ActionBean> children) {
        // A null argument leaves the current children unchanged instead of clearing them.
        if (children != null) {
            this.children = new ArrayList<>();
            for (ActionBean obj : children) {
                if (obj != null) {
                    this.children.add((ActionBean) obj.clone());
                }
            }
        }
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getPriority() {
        return priority;
    }

    public ExtraConfig getExtra() {
        if (extra == null) {
            return null;
        }

        return (ExtraConfig) extra.clone();
    }

    public void setExtra(ExtraConfig extra) {
        // A null argument keeps the current extra value.
        if (extra != null) {
            this.extra = (ExtraConfig) extra.clone();
        }
    }
}
