// Stand-in for the Realtime Database's Query: matching children, sent at once and on every change.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    private static final List<Query> watched = new ArrayList<>();
    private final DatabaseReference reference;
    private final String key;
    private String value;
    private ValueEventListener listener;
    private Map<String, Object> delivered;

    Query(DatabaseReference reference, String key) {
        this.reference = reference;
        this.key = key;
    }

    public Query equalTo(String value) {
        this.value = value;
        return this;
    }

    public void addValueEventListener(ValueEventListener listener) {
        this.listener = listener;
        watched.add(this);
        deliver();
    }

    static void changed() {
        for (Query query : new ArrayList<>(watched)) {
            query.deliver();
        }
    }

    private void deliver() {
        Map<String, Object> matches = new LinkedHashMap<>();
        Object node = reference.get();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                // Only children whose field equals the equalTo value match, and equalTo is
                // required; the Realtime Database returns all children, sorted by that field,
                // without it.
                if (child.getValue() instanceof Map && value.equals(((Map<?, ?>) child.getValue()).get(key))) {
                    matches.put((String) child.getKey(), new LinkedHashMap<>((Map<?, ?>) child.getValue()));
                }
            }
        }
        if (!matches.equals(delivered)) {
            delivered = matches;
            listener.onDataChange(new DataSnapshot(matches));
        }
    }
}
