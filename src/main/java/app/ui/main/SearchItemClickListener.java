package app.ui.main;

import android.view.View;
import android.widget.EditText;

import app.ads.AdHelper;
import app.browser.SearchHandler;

import com.cyneren.smart.downloader.R;

public class SearchItemClickListener implements View.OnClickListener {
    public final ResultAdapter.ResultHolder holder;

    public SearchItemClickListener(ResultAdapter.ResultHolder holder, ResultAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // Every click is counted. On each third click (3, 6, 9 …) the second interstitial is shown
        // only if isLoaded() is true, and the count is never reset.
        AdHelper.retryCount++;
        if (AdHelper.retryCount % 3 == 0 && AdHelper.secondInterstitial.isLoaded()) {
            AdHelper.secondInterstitial.show();
        }

        // The match is exact and case-sensitive. Other entries put their url in the search bar and
        // open it in a browser window.
        if (holder.adapter.results.get(holder.getAdapterPosition()).name.equals("Whatsapp")) {
            holder.adapter.activity.showWhatsapp();
        } else {
            EditText editText = holder.adapter.activity.findViewById(R.id.et_search_bar);
            editText.setText(holder.adapter.results.get(holder.getAdapterPosition()).url);
            SearchHandler searchHandler = holder.adapter.activity.getBrowserFragment();
            searchHandler.loadUrl(holder.adapter.results.get(holder.getAdapterPosition()).url);
            holder.adapter.activity.refreshAdIfReady();
        }
    }
}
