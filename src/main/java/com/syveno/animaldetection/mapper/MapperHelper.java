/*
 * Reflection helpers that set a property on an object by calling its matching setter from a
 * supplied method list.
 */
package com.syveno.animaldetection.mapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MapperHelper {

    public static void invoke1(Method[] methodLists,Object menuElement,String name,Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // The name is capitalised and prefixed, so "name" becomes "setName"; an empty name throws
        // from charAt, and a missing setter is silently skipped.
        String tempStr=Character.toUpperCase(name.charAt(0))+name.substring(1);
        String methodName="set"+tempStr;
        Method setMethod=getMethodByName(methodLists,methodName);
        if (setMethod!=null) {
            setMethod.invoke(menuElement, value);
        }
    }

    /**
     * Returns the first method whose name matches, ignoring parameter types, so with overloads the
     * pick depends on array order; returns null if none matches.
     */
    public static Method getMethodByName(Method[] methodLists,String methodName){
        for(Method method:methodLists){
            String name=method.getName();
            if (name.equals(methodName)) {
                return method;
            }
        }
        return null;
    }
}
