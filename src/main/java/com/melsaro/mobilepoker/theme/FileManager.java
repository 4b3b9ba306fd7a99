package com.melsaro.mobilepoker.theme;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files the app keeps on the device: downloaded themes, updates, emoticon sounds and the debug log,
 * all under one base folder.
 */
public class FileManager {

    private static final int BUFFER_SIZE = 8192;

    /**
     * The app's external files folder (the internal one when there is no external storage), always
     * ending with a separator.
     */
    public String getBasePath(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return base.getAbsolutePath() + File.separator;
    }

    public boolean fileExists(String path) {
        return new File(path).isFile();
    }

    /**
     * Deletes the folder with everything in it. A missing folder is ignored.
     */
    public void deleteFolder(String path) {
        delete(new File(path));
    }

    /**
     * Blocking download of url into target; the parent folders are created. A partly written file
     * is removed on failure.
     */
    public void downloadFile(String url, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create folder " + parent);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            target.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Unpacks the zip archive into the folder, which is emptied first.
     */
    public void unzip(String archivePath, String folderPath) throws IOException {
        deleteFolder(folderPath);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(archivePath))) {
            byte[] buffer = new byte[BUFFER_SIZE];
            String folderCanonical = new File(folderPath).getCanonicalPath() + File.separator;
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                if (entry.isDirectory()) {
                    continue;
                }
                File target = new File(folderPath, entry.getName());
                if (!target.getCanonicalPath().startsWith(folderCanonical)) {
                    throw new IOException("Entry outside folder: " + entry.getName());
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("Cannot create folder " + parent);
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
