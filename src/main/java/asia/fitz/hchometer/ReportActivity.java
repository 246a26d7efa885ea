/*
 * Shows the stored tests in a vertical RecyclerView and attaches an ItemTouchHelper that passes
 * the swiped row's position to ReportListAdapter.remove, which the screen relies on to drop the
 * row.
 */
package asia.fitz.hchometer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import asia.fitz.hchometer.model.HCHOTest;

/**
 * Lists every stored HCHOTest; a row swiped aside is removed with its test and records.
 */
public class ReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        RecyclerView reportList = findViewById(R.id.reportList);
        reportList.setLayoutManager(new LinearLayoutManager(this));
        // Tests are read once here; rows saved later appear only when the screen is created again.
        final ReportListAdapter adapter = new ReportListAdapter(HCHOTest.getAll());
        reportList.setAdapter(adapter);

        // Drag flags of 0 and an onMove that returns false turn off reordering, leaving only left
        // or right swipes.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                adapter.remove(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(reportList);
    }
}
