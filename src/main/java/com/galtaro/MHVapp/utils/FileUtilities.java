/*
 * Saves a string as UTF-8 into a file in the app's private storage, through the Context given at
 * construction. MODE_PRIVATE replaces any earlier contents of that file.
 */
package com.galtaro.MHVapp.utils;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/* Writes text into the app's private files */
public class FileUtilities {

    Context context;

    public FileUtilities(Context context) {
        this.context = context;
    }

    public void write(String fileName, String data) {
        try {
            FileOutputStream outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                outputStream.write(data.getBytes("UTF-8"));
            } finally {
                outputStream.close();
            }
        } catch (IOException e) {
            // Failures are only logged, so a caller can't tell whether the write took place.
            Log.e("FileUtilities", "File write failed: " + e.toString());
        }
    }
}
