/*
 * Shows a setup screen whose buttons open the check, light setup and report screens, or close this
 * one.
 */
package asia.fitz.hchometer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SetupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
    }

    /**
     * Each handler takes a View so that a layout button can name it as its onClick method.
     */
    public void enterCheckManActivity(View view){
        Intent intent = new Intent(this,CheckManActivity.class);
        startActivity(intent);
    }

    public void enterLightSetupActivity(View view){
        Intent intent = new Intent(this, LightSetupActivity.class);
        startActivity(intent);
    }

    public void enterReportActivity(View view){
        Intent intent = new Intent(this, ReportActivity.class);
        startActivity(intent);
    }

    /**
     * Sets RESULT_OK with an empty intent before finishing, so a caller that started this screen
     * for a result sees success.
     */
    public void exitSetupActivity(View view){
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
