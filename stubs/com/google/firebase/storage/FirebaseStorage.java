package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for Firebase Storage, whose client and server can't be had here. The object gs://B/P is
 * the file B/P below the folder that the system property firebase.storage.dir names (stubs/storage
 * by default).
 */
public class FirebaseStorage {
    private static final String SCHEME = "gs://";

    /**
     * Makes a new instance on each call, unlike Firebase, which returns one shared default
     * instance.
     */
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReferenceFromUrl(String url) {
        if (!url.startsWith(SCHEME) || url.indexOf('/', SCHEME.length()) < 0) {
            throw new IllegalArgumentException("Not a gs://bucket/path URL: " + url);
        }
        File root = new File(System.getProperty("firebase.storage.dir", "stubs/storage"));
        return new StorageReference(url, new File(root, url.substring(SCHEME.length())));
    }
}
