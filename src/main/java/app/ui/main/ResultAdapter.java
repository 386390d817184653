/*
 * Builds site entries by pairing two resource arrays by index, then shows each entry's name in a
 * cell of the home grid. Each cell's click listener is attached once, when the holder is created,
 * and receives both the holder and the adapter. The click handling therefore reads the entry from
 * results.
 */
package app.ui.main;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyneren.smart.MainActivity;
import com.cyneren.smart.downloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home grid of video sites, read from the browser_site_names and browser_site_urls arrays.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultHolder> {
    public static class Result {
        public final String name;
        public final String url;

        public Result(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }

    public final MainActivity activity;
    public final List<Result> results = new ArrayList<>();

    public ResultAdapter(MainActivity activity) {
        this.activity = activity;
        Resources res = activity.getResources();
        String[] names = res.getStringArray(R.array.browser_site_names);
        String[] urls = res.getStringArray(R.array.browser_site_urls);
        // The loop is bounded by names. urls needs at least as many entries, or the read throws
        // ArrayIndexOutOfBoundsException; extra URLs are ignored.
        for (int i = 0; i < names.length; i++) {
            results.add(new Result(names[i], urls[i]));
        }
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.browser_site_item, parent, false);
        return new ResultHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        // Only the name is shown; the URL stays in results for the click handling.
        holder.name.setText(results.get(position).name);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public static class ResultHolder extends RecyclerView.ViewHolder {
        public final ResultAdapter adapter;
        public final TextView name;

        public ResultHolder(View itemView, ResultAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            name = itemView.findViewById(R.id.browser_site_name);
            // Set once per holder, not per bind. It gets the holder rather than a fixed position,
            // so it can serve whatever row the holder shows later.
            itemView.setOnClickListener(new SearchItemClickListener(this, adapter));
        }
    }
}
