package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Stand-in for Firebase Storage's StorageReference: one object of the stand-in's folder (see
 * FirebaseStorage). Reading an object the folder lacks fails, as a missing object does on the
 * server.
 */
public class StorageReference {
    private final String mUrl;
    private final File mFile;

    StorageReference(String url, File file) {
        mUrl = url;
        mFile = file;
    }

    /**
     * Opens the file at once, unlike Firebase, which returns an asynchronous StreamDownloadTask.
     */
    public InputStream getStream() throws FileNotFoundException {
        return new FileInputStream(mFile);
    }

    @Override
    public String toString() {
        return mUrl;
    }
}
