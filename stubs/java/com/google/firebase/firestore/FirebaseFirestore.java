/* Stand-in for Firebase's com.google.firebase.firestore.FirebaseFirestore, which no public registry serves:
   an in-memory document store for this process. Documents are kept as maps (an object is mapped field by field
   with Gson, as Firestore maps a bean's properties); writing a document notifies its snapshot listeners on the
   main thread, so a test can write a command document and watch the app act on it. */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized DocumentSnapshot read(String path) {
        Map<String, Object> data = documents.get(path);
        return new DocumentSnapshot(data == null ? null : new HashMap<>(data));
    }

    void write(String path, Object value) {
        Map<String, Object> data = GSON.fromJson(GSON.toJsonTree(value), new TypeToken<Map<String, Object>>() { }.getType());
        List<EventListener<DocumentSnapshot>> targets;
        synchronized (this) {
            documents.put(path, data);
            targets = new ArrayList<>(listeners.getOrDefault(path, new ArrayList<>()));
        }
        for (EventListener<DocumentSnapshot> listener : targets) notify(path, listener);
    }

    synchronized ListenerRegistration listen(String path, EventListener<DocumentSnapshot> listener) {
        listeners.computeIfAbsent(path, k -> new ArrayList<>()).add(listener);
        // Like Firestore, a new listener first gets the document as it is now.
        notify(path, listener);
        return () -> {
            synchronized (FirebaseFirestore.this) {
                listeners.get(path).remove(listener);
            }
        };
    }

    private void notify(String path, EventListener<DocumentSnapshot> listener) {
        main.post(() -> listener.onEvent(read(path), null));
    }
}
