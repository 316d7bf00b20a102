/*
 * Static helpers that read and write whole UTF-8 text files in a folder named feedback at the root
 * of external storage. Each call opens and closes its own stream, and I/O failures are printed or
 * turned into an empty string instead of being thrown, so callers never handle an IOException.
 */
package com.example.feedback;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Files of the feedback screen (the user id and the conversation), kept in one folder on the
 * external storage.
 */
public final class FileHelper {
    private FileHelper() {
    }

    /** The feedback folder; made when missing. */
    public static File getStorageDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "feedback");
        // mkdirs returns false both when it fails and when the folder already exists, so its
        // result is ignored and the folder is returned either way.
        dir.mkdirs();
        return dir;
    }

    public static void createFile(File dir, String name) {
        try {
            // createNewFile leaves an existing file and its content untouched.
            new File(dir, name).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeFile(String content, File dir, String name) {
        try {
            // A FileOutputStream opened without append replaces any earlier content.
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file's text, or "" when it can't be read. */
    public static String readFile(File dir, String name) {
        File file = new File(dir, name);
        // The buffer is sized from the file's length before opening; a missing file has length 0,
        // and opening it then throws.
        byte[] data = new byte[(int) file.length()];
        try {
            FileInputStream in = new FileInputStream(file);
            int read = 0;
            // read may return fewer bytes than asked, so the loop continues from the offset
            // reached; with a 10-byte file and a first read of 6, the next read asks for 4 at
            // offset 6.
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            in.close();
        } catch (IOException e) {
            // A missing file raises FileNotFoundException, an IOException, so it also yields "".
            return "";
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
