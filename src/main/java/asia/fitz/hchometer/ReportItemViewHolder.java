/*
 * Holds the six text views of one report_item row, so a RecyclerView adapter can fill a row
 * without looking the views up again on each bind.
 */
package asia.fitz.hchometer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

public class ReportItemViewHolder extends RecyclerView.ViewHolder {
    TextView dateTitle, beginTitle, endTitle, averageValue, highValue, lowValue;
    public ReportItemViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView adds the row view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.report_item, parent, false));
        this.dateTitle = itemView.findViewById(R.id.dateTitle);
        this.beginTitle = itemView.findViewById(R.id.beginTime);
        this.endTitle = itemView.findViewById(R.id.endTime);
        this.averageValue = itemView.findViewById(R.id.averageValue);
        this.highValue = itemView.findViewById(R.id.highValue);
        this.lowValue = itemView.findViewById(R.id.lowValue);
    }
}
