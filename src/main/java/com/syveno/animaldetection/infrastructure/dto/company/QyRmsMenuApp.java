/*
 * Describes one menu entry: an id, a name, eName, three int settings and an icon string.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import java.io.Serializable;

/**
 * 企业菜单项
 */
public class QyRmsMenuApp implements Serializable {

    public String id;
    public String name;
    /**
     * The accessors for eName are named geteName and seteName after the field's spelling, so
     * rename all three together.
     */
    public String eName;
    /**
     * type, flag and display are primitive ints that read 0 when they are not set. This class
     * defines no meaning for their values.
     */
    public int type;
    public int flag;
    public int display;
    public String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
