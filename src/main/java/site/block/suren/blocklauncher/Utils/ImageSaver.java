/*
 * Stores and reloads one bitmap at a file named by two chainable setters, defaulting to image.png
 * in the images folder. Save and load find the same file only when both are given the same names.
 */
package site.block.suren.blocklauncher.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a bitmap as a PNG in the app's private folder directoryName, and reads it back.
 */
public class ImageSaver {
    private final Context context;
    private String directoryName = "images";
    private String fileName = "image.png";

    public ImageSaver(Context context) {
        this.context = context;
    }

    public ImageSaver setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public ImageSaver setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
        return this;
    }

    private File createFile() {
        // getDir creates the folder when it is absent, so a load before any save simply finds no
        // file and decodeFile yields null.
        return new File(context.getDir(directoryName, Context.MODE_PRIVATE), fileName);
    }

    public void save(Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(createFile())) {
            // PNG is lossless, so the quality of 100 has no effect. try-with-resources closes the
            // stream whether or not compress succeeds.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the saved bitmap, or null when there is none.
     */
    public Bitmap load() {
        return BitmapFactory.decodeFile(createFile().getPath());
    }
}
