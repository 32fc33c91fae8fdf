/* Stand-in for Firebase's com.google.firebase.firestore.CollectionReference (see FirebaseFirestore). */
package com.google.firebase.firestore;

/**
 * Joins paths with "/", unlike Firestore, which validates them.
 */
public class CollectionReference {
    private final FirebaseFirestore store;
    private final String path;

    CollectionReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(store, path + "/" + documentPath);
    }
}
