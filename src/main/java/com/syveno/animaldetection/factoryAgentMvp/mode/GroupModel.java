/*
 * Builds demo data for grouped lists: size groups, each with childCount child entries, labeled
 * with 1-based group and item numbers.
 */
package com.syveno.animaldetection.factoryAgentMvp.mode;

import com.syveno.animaldetection.factoryAgentMvp.been.ChildEntity;
import com.syveno.animaldetection.factoryAgentMvp.been.ExpandableGroupEntity;
import com.syveno.animaldetection.factoryAgentMvp.been.GroupEntity;

import java.util.ArrayList;

public class GroupModel {
    /**
     * getGroups(2, 3) gives two groups of three children each, six in all; each group also gets
     * header and footer labels.
     */
    public static ArrayList<GroupEntity> getGroups(int size, int childCount) {
        ArrayList<GroupEntity> groups = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ArrayList<ChildEntity> data = new ArrayList<>();
            for (int j = 0; j < childCount; j++) {
                data.add(new ChildEntity(("第" + (i + 1) + "组第" + (j + 1) +"项")));
            }
            groups.add(new GroupEntity(("第" + (i + 1) + "组头部"), ("第" + (i + 1) + "组尾部"), data));
        }
        return groups;

    }

    public static ArrayList<ExpandableGroupEntity> getExpandableGroups(int size, int childCount) {
        ArrayList<ExpandableGroupEntity> groups = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ArrayList<ChildEntity> data = new ArrayList<>();
            for (int j = 0; j < childCount; j++) {
                data.add(new ChildEntity(("第" + (i + 1) + "组第" + (j + 1) +"项")));
            }
            // Passes the same fixed flags, true and false, to every expandable group.
            groups.add(new ExpandableGroupEntity(("第" + (i + 1) + "组头部"), ("第" + (i + 1) + "组尾部"), true,data,false));
        }
        return groups;
    }

}
