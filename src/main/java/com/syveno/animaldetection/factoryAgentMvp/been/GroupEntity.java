/*
 * Carries one group of a list: a header, a footer and its children, with no expand or selected
 * state. The constructor stores the given list itself, so later changes to that list show here.
 */
package com.syveno.animaldetection.factoryAgentMvp.been;

import java.io.Serializable;
import java.util.List;

/**
 * 分组
 */
public class GroupEntity implements Serializable {

    public String header;
    public String footer;
    /**
     * This is null until it is set or passed to the constructor.
     */
    public List<ChildEntity> children;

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

    public List<ChildEntity> getChildren() {
        return children;
    }

    public void setChildren(List<ChildEntity> children) {
        this.children = children;
    }

    public GroupEntity() {
    }

    public GroupEntity(String header, String footer, List<ChildEntity> children) {
        this.header = header;
        this.footer = footer;
        this.children = children;
    }

}
