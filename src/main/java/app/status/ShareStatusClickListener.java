/*
 * On click, offers the status at the stored position to other apps through a chooser titled "Send
 * Status via:", sending its path as an ACTION_SEND stream.
 */
package app.status;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class ShareStatusClickListener implements View.OnClickListener {

    public final StatusFragment.StatusAdapter holder;
    public final int position;

    public ShareStatusClickListener(StatusFragment.StatusAdapter holder, int position){
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The list is read at click time, so a position past its end throws.
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(((StatusItem) StatusFragment.getStatuses(holder.owner).get(position)).path));
        share.setType("file/*");
        holder.owner.getActivity().startActivity(Intent.createChooser(share, "Send Status via:"));
    }
}
