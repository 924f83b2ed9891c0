/*
 * Carries one group of a list whose rows can open and close: a header, a footer, its children and
 * two flags, expand and selected. The no-argument constructor leaves both flags false and the
 * other fields null. The full constructor stores the given list itself, so later changes to that
 * list show through here.
 */
package com.syveno.animaldetection.factoryAgentMvp.been;

import java.io.Serializable;
import java.util.List;

/**
 * 可展开的分组
 */
public class ExpandableGroupEntity implements Serializable {

    public String header;
    public String footer;
    /**
     * These are primitive booleans, so a fresh group is collapsed and unselected until set, and
     * they can never be null.
     */
    public boolean expand;
    /**
     * This is null after the no-argument constructor; code reading it must check before taking its
     * size.
     */
    public List<ChildEntity> children;
    public boolean selected;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<ChildEntity> getChildren() {
        return children;
    }

    public void setChildren(List<ChildEntity> children) {
        this.children = children;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ExpandableGroupEntity() {
    }

    public ExpandableGroupEntity(String header, String footer, boolean expand, List<ChildEntity> children, boolean selected) {
        this.header = header;
        this.footer = footer;
        this.expand = expand;
        this.children = children;
        this.selected = selected;
    }

}
