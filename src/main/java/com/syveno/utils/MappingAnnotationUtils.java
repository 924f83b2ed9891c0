/*
 * transformEntity makes one target per source element through clazz's no-argument constructor,
 * then copies values along field pairs that pairs builds once per source class and caches for that
 * call. find picks the source field of each pair, fields gathers instance fields up the class
 * chain, and convert adapts each value to the target field's type or yields null. Reflection,
 * constructor and number-parsing failures propagate as exceptions and end the whole transform.
 */
package com.syveno.utils;

import com.syveno.utils.annotation.MapProperty;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Copies records between the server's DTOs and the local entities by field name. A field marked
 * with MapProperty takes its value from, or gives it to, the field of the other class that the
 * annotation names (a local sampleId and the server's id).
 */
public class MappingAnnotationUtils {

    public static <T> List<T> transformEntity(List<?> sources, Class<T> clazz) throws Exception {
        List<T> result = new ArrayList<>();
        // A null list gives an empty list; a null element in the list fails at getClass.
        if (sources == null) {
            return result;
        }
        // The cache lives only for this call and is keyed by runtime class, so mixed subclasses in
        // one list each get their own pairing.
        Map<Class<?>, Map<Field, Field>> pairsByClass = new HashMap<>();
        for (Object source : sources) {
            Map<Field, Field> pairs = pairsByClass.get(source.getClass());
            if (pairs == null) {
                pairs = pairs(source.getClass(), clazz);
                pairsByClass.put(source.getClass(), pairs);
            }
            T target = clazz.newInstance();
            for (Map.Entry<Field, Field> pair : pairs.entrySet()) {
                Field targetField = pair.getKey();
                Object value = convert(pair.getValue().get(source), targetField.getType());
                // A primitive field cannot hold null, so it keeps its default (0, false); a
                // reference field is set to null.
                if (value != null || !targetField.getType().isPrimitive()) {
                    targetField.set(target, value);
                }
            }
            result.add(target);
        }
        return result;
    }

    /**
     * Each target field and the source field that fills it, worked out once per pair of classes.
     * A source field that an annotated target field names is that field's alone (the DTO's "id" is
     * the entity's business id, not its row id).
     */
    private static Map<Field, Field> pairs(Class<?> sourceClass, Class<?> targetClass) {
        List<Field> sourceFields = fields(sourceClass);
        List<Field> targetFields = fields(targetClass);
        // Names that annotated target fields pull from, gathered first so the second loop knows
        // all of them before it reaches any field.
        Set<String> claimed = new HashSet<>();
        for (Field targetField : targetFields) {
            MapProperty map = targetField.getAnnotation(MapProperty.class);
            if (map != null) claimed.add(map.mapProperty());
        }
        Map<Field, Field> pairs = new LinkedHashMap<>();
        for (Field targetField : targetFields) {
            // An unannotated target field whose own name is claimed gets no source: e.g. if
            // sampleId is annotated with "id", the target's own id field is not filled from the
            // source's id.
            if (claimed.contains(targetField.getName()) && targetField.getAnnotation(MapProperty.class) == null) {
                continue;
            }
            Field sourceField = find(sourceFields, targetField);
            if (sourceField != null) {
                pairs.put(targetField, sourceField);
            }
        }
        return pairs;
    }

    /**
     * The source field for a target field: the one that either annotation names, else the same name.
     */
    private static Field find(List<Field> sourceFields, Field targetField) {
        MapProperty targetMap = targetField.getAnnotation(MapProperty.class);
        // An empty mapProperty on the target falls back to the field's own name.
        String wanted = targetMap != null && !targetMap.mapProperty().isEmpty() ? targetMap.mapProperty() : targetField.getName();
        Field byName = null;
        for (Field field : sourceFields) {
            MapProperty sourceMap = field.getAnnotation(MapProperty.class);
            // An annotated source field naming this target wins at once; a same-name match is only
            // a fallback, and a later match replaces an earlier one, so a superclass field beats a
            // same-named subclass field.
            if (sourceMap != null && targetField.getName().equals(sourceMap.mapProperty())) {
                return field;
            }
            if (field.getName().equals(wanted)) {
                byName = field;
            }
        }
        return byName;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // Walks from the class up to, but not including, Object, so inherited fields are included;
        // static fields are skipped.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    // Lets get and set reach private fields.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object convert(Object value, Class<?> type) {
        // Values already of the target type pass through; the extra tests cover primitive targets,
        // for which isInstance is false on the boxed value.
        if (value == null || type.isInstance(value)
                || (type == boolean.class && value instanceof Boolean)
                || (type == short.class && value instanceof Short)
                || (type == char.class && value instanceof Character)
                || (type == byte.class && value instanceof Byte)) {
            return value;
        }
        if (type == String.class) {
            // A Date is formatted by TimeUtil.getYMDHMS; any other value uses toString.
            return value instanceof Date ? TimeUtil.getYMDHMS((Date) value) : value.toString();
        }
        if (type == Date.class) {
            // A number is read as milliseconds since the epoch; anything else is parsed from its
            // text by TimeUtil.convertToDate.
            return value instanceof Number ? new Date(((Number) value).longValue()) : TimeUtil.convertToDate(value.toString());
        }
        // Narrowing follows Java's rules: e.g. a Long 5000000000 becomes the int 705032704, and a
        // Double 2.9 becomes the int 2.
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class || type == int.class) return number.intValue();
            if (type == Long.class || type == long.class) return number.longValue();
            if (type == Double.class || type == double.class) return number.doubleValue();
            if (type == Float.class || type == float.class) return number.floatValue();
        }
        // Empty text gives null; text that is not a number makes valueOf throw
        // NumberFormatException.
        if (value instanceof String && !((String) value).isEmpty()) {
            String text = (String) value;
            if (type == Integer.class || type == int.class) return Integer.valueOf(text);
            if (type == Long.class || type == long.class) return Long.valueOf(text);
            if (type == Double.class || type == double.class) return Double.valueOf(text);
            if (type == Float.class || type == float.class) return Float.valueOf(text);
        }
        // Any other pairing, such as a Number for a short or byte field or a Boolean for an int
        // field, gives null.
        return null;
    }
}
