// Stand-in for the Realtime Database's DatabaseReference: a path; an object is kept as its fields.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private static final Map<String, Object> root = new LinkedHashMap<>();
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(name);
        return new DatabaseReference(childPath);
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        Map<String, Object> node = root;
        for (String name : path.subList(0, path.size() - 1)) {
            node = (Map<String, Object>) node.computeIfAbsent(name, k -> new LinkedHashMap<String, Object>());
        }
        // Only Strings are stored as given; other values become maps of their fields, where the
        // Realtime Database keeps numbers as numbers and treats null as delete.
        node.put(path.get(path.size() - 1), value instanceof String ? value : fieldsOf(value));
        Query.changed();
    }

    Object get() {
        Object node = root;
        for (String name : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
        }
        return node;
    }

    public Query orderByChild(String key) {
        return new Query(this, key);
    }

    private static Map<String, Object> fieldsOf(Object value) {
        Map<String, Object> fields = new LinkedHashMap<>();
        try {
            for (Field field : value.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.put(field.getName(), field.get(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return fields;
    }
}
