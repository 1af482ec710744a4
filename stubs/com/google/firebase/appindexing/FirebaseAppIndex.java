// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing). The real index is
// kept on the device by Google Play services; the stand-in keeps it in the app's preferences
// ("app-index-stand-in": URL -> name). The real update and removeAll return a Task; nothing here
// waits for one, and the stand-in's work is done when they return.
package com.google.firebase.appindexing;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.appindexing.builders.Indexables;

public final class FirebaseAppIndex {

    private final SharedPreferences index;

    private FirebaseAppIndex(Context context) {
        index = context.getSharedPreferences("app-index-stand-in", Context.MODE_PRIVATE);
    }

    public static FirebaseAppIndex getInstance(Context context) {
        return new FirebaseAppIndex(context.getApplicationContext());
    }

    public void update(Indexable... indexables) {
        SharedPreferences.Editor editor = index.edit();
        for (Indexable indexable : indexables) {
            // Any Indexable not made by Indexables.newSimple fails this cast with a
            // ClassCastException, while the real update takes any Indexable.
            Indexables.Simple entry = (Indexables.Simple) indexable;
            editor.putString(entry.url, entry.name);
        }
        editor.commit();
    }

    public void removeAll() {
        index.edit().clear().commit();
    }
}
