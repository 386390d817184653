/*
 * Shows a two-column grid of the media files found in a status folder on external storage, once
 * the storage permission allows reading. onCreateView builds the grid and asks
 * StatusPermissionHandler for the read permission. handlePermissionGranted scans the folder, keeps
 * image and .mp4 files, sorts them newest first and swaps them into statuses. The adapter reads
 * statuses at bind time, so replacing the list and notifying redraws the grid. As the activity's
 * back handler, the page leaves by showing the browser and removing itself.
 */
package app.status;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.main.BaseFragment;

import com.cyneren.smart.MainActivity;
import com.cyneren.smart.downloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The WhatsApp status page: a grid of the images and videos in WhatsApp's status folder.
 */
public class StatusFragment extends BaseFragment implements MainActivity.BackHandler {
    /**
     * Request code sent with the permission request so the answer can be matched to it.
     */
    public static final int REQUEST_READ_STORAGE = 107;
    /**
     * A path relative to the external storage root; handlePermissionGranted appends it to that
     * root.
     */
    public static final String STATUS_FOLDER = "/WhatsApp/Media/.Statuses";

    public View rootView;
    public RecyclerView statusList;
    public TextView noStatusView;
    /**
     * Files shown, newest first. The adapter and its click listeners index into it by position.
     */
    public List<StatusItem> statuses = new ArrayList<>();
    public StatusPermissionHandler permissionHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered first so the back key reaches handleBack while this page is shown.
        getMainActivity().setBackHandler(this);
        rootView = inflater.inflate(R.layout.status_page, container, false);
        statusList = rootView.findViewById(R.id.rv_status_list);
        noStatusView = rootView.findViewById(R.id.tv_no_status);
        statusList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        statusList.setAdapter(new StatusAdapter());
        // Lists at once when already granted, else after the user answers the request.
        permissionHandler = new StatusPermissionHandler(this, getActivity());
        permissionHandler.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_READ_STORAGE);
        return rootView;
    }

    /**
     * Reads the status folder and shows its images and .mp4 files, or that there are none.
     */
    public void handlePermissionGranted() {
        // The answer may come after the page was closed.
        if (rootView == null || !isAdded()) {
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory() + STATUS_FOLDER);
        List<File> files = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable. The list then stays
        // empty and the empty-state text is shown.
        File[] listed = folder.listFiles();
        if (listed != null) {
            for (File file : listed) {
                // Directories are skipped. formatOf lower-cases the extension, so "A.JPG" passes,
                // while a hidden name like ".nomedia" yields ".nomedia" and is rejected.
                if (file.isFile() && isStatusFormat(formatOf(file.getName()))) {
                    files.add(file);
                }
            }
        }
        // Sorts by modification time, descending: comparing b to a puts the larger, newer
        // timestamp first. Long.compare avoids the overflow that subtracting and casting to int
        // could cause.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<StatusItem> items = new ArrayList<>();
        for (File file : files) {
            items.add(new StatusItem(formatOf(file.getName()), file.getAbsolutePath()));
        }
        // The list is assigned whole before notifying, so the adapter never sees a half-built
        // list.
        statuses = items;
        statusList.getAdapter().notifyDataSetChanged();
        // Exactly one of the empty-state text and the grid is visible.
        noStatusView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        statusList.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The extension with its dot, in lower case; "" when the name has none.
     */
    public static String formatOf(String name) {
        int dot = name.lastIndexOf('.');
        // Uses the last dot, so "clip.final.MP4" gives ".mp4" and a name ending in a dot gives
        // ".". Locale.ROOT keeps the lower-casing independent of the device language.
        return dot < 0 ? "" : name.substring(dot).toLowerCase(Locale.ROOT);
    }

    /**
     * Must agree with onBindViewHolder, which treats ".mp4" as video and decodes every other
     * accepted format as an image.
     */
    public static boolean isStatusFormat(String format) {
        return format.equals(".jpg") || format.equals(".jpeg") || format.equals(".png")
                || format.equals(".gif") || format.equals(".mp4");
    }

    /**
     * Returns the current list object; a later handlePermissionGranted replaces it, so callers
     * must fetch it again.
     */
    public static List<StatusItem> getStatuses(StatusFragment fragment) {
        return fragment.statuses;
    }

    /**
     * Removes this fragment and returns to the browser.
     */
    @Override
    public void handleBack() {
        // The browser is shown first. commit only schedules the removal, which then runs on the
        // main thread.
        getMainActivity().getBrowserFragment().showBrowser();
        FragmentTransaction t = getFragmentManager().beginTransaction();
        t.remove(this);
        t.commit();
    }

    /**
     * Binds the grid cells: a preview, the kind of file, and a share button.
     */
    public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusHolder> {
        /**
         * Exposes the enclosing fragment to code that holds only the adapter, such as the click
         * listeners built in onBindViewHolder.
         */
        public final StatusFragment owner = StatusFragment.this;

        @Override
        public StatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StatusHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.status_item, parent, false));
        }

        @Override
        public void onBindViewHolder(StatusHolder holder, int position) {
            // The position indexes the same list getItemCount counts, so it stays in range after
            // notifyDataSetChanged.
            StatusItem item = statuses.get(position);
            // Videos get a fixed icon instead of a frame. Every other format is decoded from its
            // file during binding.
            if (item.format.equals(".mp4")) {
                holder.preview.setImageResource(R.drawable.status_video);
                holder.kind.setText(R.string.status_video);
            } else {
                holder.preview.setImageBitmap(decodePreview(item.path));
                holder.kind.setText(R.string.status_image);
            }
            // New listeners on each bind, since a recycled holder must act for the position it now
            // shows.
            holder.itemView.setOnClickListener(new OpenStatusClickListener(this, position));
            holder.share.setOnClickListener(new ShareStatusClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return statuses.size();
        }

        public class StatusHolder extends RecyclerView.ViewHolder {
            public ImageView preview;
            public TextView kind;
            public TextView share;

            public StatusHolder(View itemView) {
                super(itemView);
                preview = itemView.findViewById(R.id.iv_status_preview);
                kind = itemView.findViewById(R.id.tv_status_kind);
                share = itemView.findViewById(R.id.btn_status_share);
            }
        }
    }

    /**
     * A reduced copy of the image, about 256 px wide, so a full grid stays small in memory; null if unreadable.
     */
    public static Bitmap decodePreview(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while halving again would still leave at least 256 px. Example:
        // width 1080 gives 540 (size 2), then 270 (size 4); 135 is too small, so it stops at 4 and
        // the preview is 270 px wide. A width under 512 keeps size 1.
        while (options.outWidth / (options.inSampleSize * 2) >= 256) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes the pixels at the chosen size; a file that cannot be decoded
        // yields null, which setImageBitmap shows as no image.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
