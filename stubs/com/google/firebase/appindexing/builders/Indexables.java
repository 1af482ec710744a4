// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing): builds index
// entries.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Indexable;

public final class Indexables {

    public static Indexable newSimple(String name, String url) {
        return new Simple(name, url);
    }

    /** The stand-in's entry: a name and the URL it stands for. */
    public static final class Simple implements Indexable {

        public final String name;

        public final String url;

        Simple(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }
}
