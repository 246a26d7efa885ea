/*
 * Shows and edits one inspector's name, email and telephone. onCreate fills the three fields from
 * the first stored Inspector. exitCheckManActivity writes the fields back, updating that first
 * entry or creating one when none exist, then finishes with RESULT_OK.
 */
package asia.fitz.hchometer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import asia.fitz.hchometer.model.Inspector;

import java.util.List;

public class CheckManActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_man);

        List<Inspector> inspectors = Inspector.getAll();
        // With no stored inspector, the fields are left as the layout defines them.
        if (!inspectors.isEmpty()) {
            EditText name = findViewById(R.id.nameEdit);
            EditText email = findViewById(R.id.eMailEdit);
            EditText telephone = findViewById(R.id.phoneEdit);

            name.setText(inspectors.get(0).name, TextView.BufferType.EDITABLE);
            email.setText(inspectors.get(0).email, TextView.BufferType.EDITABLE);
            telephone.setText(inspectors.get(0).telephone, TextView.BufferType.EDITABLE);
        }

    }

    public void exitCheckManActivity(View v) {
        EditText name = findViewById(R.id.nameEdit);
        EditText email = findViewById(R.id.eMailEdit);
        EditText telephone = findViewById(R.id.phoneEdit);

        List<Inspector> inspectors = Inspector.getAll();
        // Only the first Inspector is read or written here, so any further stored entries are left
        // as they are.
        if (inspectors.isEmpty()) {
            Inspector inspector = new Inspector(name.
                    getText().toString(), email.getText().toString(), telephone.getText().toString());
            inspector.save();
        } else {
            inspectors.get(0).name = name.getText().toString();
            inspectors.get(0).email = email.getText().toString();
            inspectors.get(0).telephone = telephone.getText().toString();
            inspectors.get(0).save();
        }

        // The result carries no extras, only RESULT_OK.
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }
}
