// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing): one entry of the
// on-device index, a name for a URL the app opens.
package com.google.firebase.appindexing;

public interface Indexable {
}
