/*
 * Shows stored HCHOTest results in a RecyclerView, one row per test, with its start date, start
 * and end times, and average, high and low values. onBindViewHolder fills a ReportItemViewHolder
 * from the item at a position. remove takes a test out of the list, deletes it and the HCHORecord
 * rows whose connectDate equals its begin time, and then tells the view to animate the removal.
 */
package asia.fitz.hchometer;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import asia.fitz.hchometer.model.HCHORecord;
import asia.fitz.hchometer.model.HCHOTest;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ReportListAdapter extends RecyclerView.Adapter{
    /**
     * The constructor stores the caller's list itself, so removals made here also change the list
     * the caller holds.
     */
    List<HCHOTest> items;

    public ReportListAdapter(List<HCHOTest> hchoTests){
        items = hchoTests;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportItemViewHolder viewHolder = (ReportItemViewHolder)holder;
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        HCHOTest item = items.get(position);
        String dateString = format.format(item.begin);

        // Row views are recycled, so the background and visibility are set again on every bind.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
        viewHolder.dateTitle.setVisibility(View.VISIBLE);
        viewHolder.dateTitle.setText(dateString);

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        String beginString = timeFormat.format(item.begin);
        String endString = timeFormat.format(item.end);

        viewHolder.beginTitle.setVisibility(View.VISIBLE);
        viewHolder.beginTitle.setText(beginString);
        viewHolder.endTitle.setVisibility(View.VISIBLE);
        viewHolder.endTitle.setText(endString);
        // Values are cut off, not rounded, to exactly two decimals: 0.089 shows as "0.08" and 0.3
        // as "0.30".
        DecimalFormat decimalFormat = new DecimalFormat("0");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(2);
        viewHolder.averageValue.setText(decimalFormat.format(item.average));
        viewHolder.highValue.setText(decimalFormat.format(item.high));
        viewHolder.lowValue.setText(decimalFormat.format(item.low));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * position must be valid, or items.get throws. The entry leaves the list before
     * notifyItemRemoved, so getItemCount already shows the smaller size when the view is told.
     */
    public void remove(int position){
        HCHOTest item = items.get(position);
        if(items.contains(item)){
            items.remove(position);
            item.delete();
            //delete local db records
            List<HCHORecord> hchoRecords = HCHORecord.getRecordsByConnectedDate(item.begin);
            for(int i=0;i<hchoRecords.size();i++){
                HCHORecord hchoRecord = hchoRecords.get(i);
                hchoRecord.delete();
            }
            notifyItemRemoved(position);
        }
    }
}
