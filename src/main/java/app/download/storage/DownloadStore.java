package app.download.storage;

import android.content.Context;
import android.os.Environment;

import app.bridge.ProtocolHelper;
import app.download.DownloadItem;

import com.cyneren.smart.VDApp;
import com.cyneren.smart.downloader.R;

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
 * Saved and loaded whole by Java serialization in downloads.dat. There is no explicit
 * serialVersionUID, so changing fields can make an existing file unreadable, and load then returns
 * an empty store.
 */
public class DownloadStore implements Serializable {
    // The list of items in the store
    public List<DownloadItem> items = new ArrayList<>();

    /**
     * Returns a non-existent filename for the given name. To do that, a sequential number
     * will be added if the required name is already taken. For Example: possible candidates
     * are "file name 1", "file name 2", "file name 3", etc.
     *
     * @param fileName  the original file name
     * @param extension the file extension
     * @return a non-existent filename.
     */
    public final String uniqueFileName(String fileName, String extension) {
        // Keeps word characters, spaces and ( ) ' ! [ ] -, then trims. For example "a/b: c?"
        // becomes "ab c".
        fileName = fileName.replaceAll("[^\\w ()'!\\[\\]\\-]", "").trim();
        // The name is capped at 127 characters; a name emptied by the filter becomes "video".
        if (fileName.length() > 127) fileName = fileName.substring(0, 127);
        else if (fileName.equals("")) fileName = "video";

        File videoFile = new File(Environment.getExternalStoragePublicDirectory(VDApp.instance
                .getApplicationContext().getString(R.string.app_name)),
                ProtocolHelper.concatThree(fileName, ".", extension));

        StringBuilder builder = new StringBuilder(fileName);
        int copyNum = 0;
        // The counter rises until no such file exists in the public folder named by app_name; if
        // "clip.mp4" is taken, the name becomes "clip 1".
        while (videoFile.exists()) {
            builder = new StringBuilder(fileName);
            copyNum++;
            builder.append(" ").append(copyNum);
            videoFile = new File(Environment.getExternalStoragePublicDirectory(VDApp.instance
                    .getApplicationContext().getString(R.string.app_name)), builder + "." + extension);
        }

        // Check if this name was given for a previous download that isn't saved yet.
        boolean unique = false;
        // Continues the same counter so the name also differs from item names already in the
        // store. Names are compared without the extension.
        while (!unique) {
            boolean exists = new File(videoFile.getParentFile(), builder + "." + extension).exists();
            for (DownloadItem item : items) {
                if (item.fileName.equals(builder.toString())) {
                    exists = true;
                    break;
                }
            }
            if (exists) {
                builder = new StringBuilder(fileName);
                copyNum++;
                builder.append(" ").append(copyNum);
            } else {
                unique = true;
            }
        }

        return builder.toString();
    }

    /**
     * Loads the saved store from the disk and returns it. If there's no existing store saved
     * to load, this method will return a new store.
     *
     * @param activity the activity creating the object
     * @return a DownloadStore item that is either created or loaded
     */
    public static DownloadStore load(Context activity) {
        // Read the stored download list from storage, if exists
        File downloadList = new File(activity.getFilesDir(), "downloads.dat");
        // Returned unchanged when the file is missing or reading throws IOException or
        // ClassNotFoundException.
        DownloadStore store = new DownloadStore();
        if (downloadList.exists()) {
            try (FileInputStream fileIn = new FileInputStream(downloadList)) {
                ObjectInputStream in = new ObjectInputStream(fileIn);
                store = (DownloadStore) in.readObject();
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            }
        }
        return store;
    }

    /**
     * Returns the first element in the queue.
     *
     * @return first element
     */
    public DownloadItem peekFirst() {
        // Returns null when the store is empty.
        return items.size() > 0 ? items.get(0) : null;
    }

    /**
     * Removes the element that is in the head of the queue.
     *
     * @param activity the activity removing the item
     */
    public void removeFirst(Context activity) {
        // An empty store is left alone and nothing is written.
        if (items.size() > 0) {
            items.remove(0);
            save(activity);
        }
    }

    /**
     * Saves the store to the disk so it can be loaded later.
     *
     * @param activity the activity saving the store
     */
    public void save(Context activity) {
        // Saving the download list
        File downloadList = new File(activity.getFilesDir(), "downloads.dat");
        // Overwrites the whole file; write failures are only printed, and the in-memory list
        // keeps its state.
        try (FileOutputStream fileOut = new FileOutputStream(downloadList)) {
            ObjectOutputStream out = new ObjectOutputStream(fileOut);
            out.writeObject(this);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
