/*
 * Generic expandable-list adapter that serves groups and their children from two parallel lists,
 * where children.get(i) holds the children of groups.get(i). Every lookup tolerates a null list or
 * a position past the end and answers null or zero instead of throwing. Ids are simply positions.
 * Subclasses supply only the view-building methods.
 */
package base;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

public abstract class GroupedListAdapter<Group, Child> extends BaseExpandableListAdapter {
    public Context context;
    public List<Group> groups;
    public List<List<Child>> children;

    public GroupedListAdapter(Context context, List<Group> groups, List<List<Child>> children) {
        this.context = context;
        setGroups(groups);
        setChildren(children);
    }

    /**
     * The setters only swap the references and notify no observers, so a list on screen redraws
     * only after notifyDataSetChanged.
     */
    public final void setChildren(List<List<Child>> children){
        this.children = children;
    }

    public final void setGroups(List<Group> groups){
        this.groups = groups;
    }

    @Override public final Child getChild(int groupPosition, int childPosition) {
        // Example: with two groups, getChild(5, 0) returns null because 5 is past the end of
        // children.
        if (children != null && groupPosition < children.size()) {
            List<Child> groupData = children.get(groupPosition);
            if (groupData != null && childPosition < groupData.size()) {
                return groupData.get(childPosition);
            }
        }
        return null;
    }

    @Override public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override public final int getChildrenCount(int groupPosition) {
        if (children != null && groupPosition < children.size()) {
            List<Child> groupData = children.get(groupPosition);
            if (groupData != null) {
                return groupData.size();
            }
        }
        return 0;
    }

    @Override public final Group getGroup(int groupPosition) {
        if (groups != null && groupPosition < groups.size()) {
            return groups.get(groupPosition);
        }
        return null;
    }

    @Override public final int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are positions, so they change when items move, which is why they are reported as not
     * stable.
     */
    @Override public final boolean hasStableIds() {
        return false;
    }

    @Override public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
