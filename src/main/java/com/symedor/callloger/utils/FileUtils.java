/*
 * Static helpers for loading an image into a view with fallback text, for reading, writing and
 * deleting one file in the app's private data directory named by AppConstants.adDataFileKey, and
 * for creating a directory path. Exceptions from image loading and file I/O are printed and
 * swallowed, not passed to callers.
 */
package com.symedor.callloger.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

    /**
     * Does nothing unless both views are given; the fallback text is set before Glide starts
     * loading.
     */
    public static void loadImage(ImageView roundImageView,String imageUrl,String fallbackText, TextView txtContactImageNotAvailable, Activity activity) {
        if (txtContactImageNotAvailable != null && roundImageView != null) {
            txtContactImageNotAvailable.setText(fallbackText);
            try {
                // A thumbnail at 0.2 of the full size shows first.
                Glide.with(activity).load(imageUrl)
                        .thumbnail(0.2f)
                        .into(roundImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static void writeFile(Context context, String content) {
        // Overwrites, not appends, the file named by AppConstants.adDataFileKey.
        try (FileWriter fw = new FileWriter(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileKey)) {
            fw.write(content);
            fw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when the file is missing or unreadable; the buffer is sized by
     * available() and decoded with the platform default charset.
     */
    public static String readFile(Context context) {
        String content = "";
        try (FileInputStream fis = new FileInputStream(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileKey)) {
            byte[] data = new byte[fis.available()];
            fis.read(data);
            content = new String(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    public static void deleteFile(Context context) {
        File file = new File(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileKey);
        if (file.exists()) {
            file.delete();
        }
    }
    /**
     * Creates missing parent folders too; the File is returned even if creation failed.
     */
    public static File ensureDirectory(String path){
        File f = new File(path);
        if(!f.exists()){
            f.mkdirs();
        }
        return f;
    }
}
