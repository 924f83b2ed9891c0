/*
 * Holds a single string, the child, as one entry of a group's list; both constructors and the
 * setter write the same public field, which stays null after the no-argument constructor.
 */
package com.syveno.animaldetection.factoryAgentMvp.been;

import java.io.Serializable;

/**
 * 子项
 */
public class ChildEntity implements Serializable {

    public String child;

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public ChildEntity() {
    }

    public ChildEntity(String child) {
        this.child = child;
    }

}
