package com.syveno.animaldetection.infrastructure.dto.company;

/**
 * 菜单权限: the words of a record's comma list of permissions.
 */
public class MenuPermission {

    /**
     * These are lower-case literals, and equals is case-sensitive, so "Update" would not match
     * UPDATE.
     */
    public static final String UPDATE = "update";
    public static final String DELETE = "delete";
}
