/*
 * Keeps the list of finished download names in memory and in a serialized file in the app's
 * private files folder. load returns an empty session when the file is missing, unreadable or of
 * an incompatible class, and logs the error. addDownload puts a name first and rewrites the whole
 * file each time.
 */
package app.download.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The completed downloads, newest first, as file names with their extension. Saved whole in
 * completed.dat like DownloadStore.
 */
public class DownloadSession implements Serializable {
    public List<String> items = new ArrayList<>();

    public static DownloadSession load(Context context) {
        File file = new File(context.getFilesDir(), "completed.dat");
        DownloadSession session = new DownloadSession();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                session = (DownloadSession) in.readObject();
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            }
        }
        return session;
    }

    /**
     * Puts the name at the top of the list and saves the list.
     */
    public void addDownload(Context context, String name) {
        // If the write fails, the name stays only in memory and is gone after the next load.
        items.add(0, name);
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(context.getFilesDir(), "completed.dat")))) {
            out.writeObject(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
