/*
 * Named group of QyRmsMenuApp menus with a second name, eName. Being Serializable, it can be
 * written by Java serialization only if the menus list and every QyRmsMenuApp in it are
 * serializable too; otherwise NotSerializableException is thrown.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import java.io.Serializable;
import java.util.List;

public class MenuGroup implements Serializable {
    private String name;//名称
    private List<QyRmsMenuApp> menus;
    private String eName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<QyRmsMenuApp> getMenus() {
        return menus;
    }

    public void setMenus(List<QyRmsMenuApp> menus) {
        this.menus = menus;
    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }
}
