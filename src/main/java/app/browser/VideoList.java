/*
 * Holds the videos found for one window and shows them in a RecyclerView with a download action on
 * each row. ResourceCheckThread calls add on the UI thread. ItemAdapter renders items by position,
 * and ItemHolder turns a row click into queueDownload, which writes a DownloadItem to the
 * persisted DownloadStore.
 */
package app.browser;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadItem;
import app.download.storage.DownloadStore;

import com.cyneren.smart.downloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos found on the current page, shown in the window's overlay. Each row's download action
 * queues the video in the DownloadStore.
 */
public class VideoList {
    /**
     * Filled by ResourceCheckThread: link is the resource URL, page and name are the page's URL
     * and title, type is the bare MIME type, and size is the byte length or -1.
     */
    public static class Video {
        public String name;
        public String link;
        public String page;
        public String type;
        public long size;
    }

    public final Context context;
    public final List<Video> items = new ArrayList<>();
    public final RecyclerView recyclerView;

    public VideoList(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ItemAdapter());
    }

    // A link already in the list is not added twice.
    public void add(Video video) {
        // A linear scan by link, so a page that requests the same video URL twice still gets one
        // row.
        for (Video item : items) {
            if (item.link.equals(video.link)) {
                return;
            }
        }
        items.add(video);
        // Only the new last row is announced, so the existing rows keep their positions.
        recyclerView.getAdapter().notifyItemInserted(items.size() - 1);
    }

    // "video/mp4" is queued as type "video/mp4" with extension "mp4".
    public void queueDownload(Video video) {
        DownloadStore store = DownloadStore.load(context);
        DownloadItem item = new DownloadItem();
        // Takes everything after the first slash; a type with no slash gives the whole type, since
        // indexOf returns -1 and the substring starts at 0.
        item.extension = video.type.substring(video.type.indexOf('/') + 1);
        item.title = video.name;
        // A null page title becomes an empty base name, which is passed with the extension to the
        // store's uniqueFileName.
        item.fileName = store.uniqueFileName(video.name == null ? "" : video.name, item.extension);
        item.type = video.type;
        item.url = video.link;
        // The item reaches disk only through save; the toast names the chosen fileName.
        store.items.add(item);
        store.save(context);
        Toast.makeText(context, context.getString(R.string.browser_video_queued, item.fileName), Toast.LENGTH_SHORT).show();
    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.browser_video_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            Video video = items.get(position);
            holder.name.setText(video.name);
            // A negative size means the length is unknown, so the row shows the MIME type;
            // otherwise Formatter shortens the byte count.
            holder.size.setText(video.size < 0 ? video.type : Formatter.formatShortFileSize(context, video.size));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView name;
        public final TextView size;

        public ItemHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.browser_video_name);
            size = itemView.findViewById(R.id.browser_video_size);
            itemView.findViewById(R.id.browser_video_download).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the row is being removed or is not yet laid out, so the click is
            // ignored.
            if (position != RecyclerView.NO_POSITION) {
                queueDownload(items.get(position));
            }
        }
    }
}
