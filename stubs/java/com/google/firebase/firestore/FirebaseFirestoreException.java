/* Stand-in for Firebase's com.google.firebase.firestore.FirebaseFirestoreException (see FirebaseFirestore);
   the in-memory store never fails, so its listeners always get null here. */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
}
