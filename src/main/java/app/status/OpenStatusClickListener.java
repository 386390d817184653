/*
 * On click, opens WhatsappStatusView for the status at the stored position, passing its format and
 * path as the extras "format" and "path".
 */
package app.status;

import android.content.Intent;
import android.view.View;

import com.cyneren.smart.whatsapp_feature.WhatsappStatusView;

public class OpenStatusClickListener implements View.OnClickListener{

    public final StatusFragment.StatusAdapter holder;
    public final int position;

    public OpenStatusClickListener(StatusFragment.StatusAdapter holder, int position){
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.owner.getActivity(), WhatsappStatusView.class);
        // The status list is read from the fragment at click time, so position must still be a
        // valid index then or get throws.
        intent.putExtra("format", ((StatusItem) StatusFragment.getStatuses(holder.owner).get(position)).format);
        intent.putExtra("path", ((StatusItem) StatusFragment.getStatuses(holder.owner).get(position)).path);
        holder.owner.getActivity().startActivity(intent);
    }
}
