/*
 * Lets the user set two thresholds, greenValue and redValue, with two NumberPickers. Picker index
 * i stands for i*0.01 and is shown with the labels in rangeSet. doGreenPicker and doRedPicker show
 * one picker and hide the other, and onContentClick hides both. Each of these reads the pickers
 * back into the fields, keeps red no lower than green, and refreshes the three buttons, the middle
 * one showing the green~red band. exitLightSetupActivity stores the picker values in the first
 * HCHORange, creating one if none exist.
 */
package asia.fitz.hchometer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import asia.fitz.hchometer.model.HCHORange;

import java.text.DecimalFormat;
import java.util.List;

public class LightSetupActivity extends AppCompatActivity {
    /**
     * Display labels for picker indexes 0 to 149. rangeSet[i] is i*0.01 formatted to two places,
     * so index 8 shows "0.08" and index 149 shows "1.49".
     */
    final String[] rangeSet = new String[150];
    /**
     * Starting thresholds used until onCreate loads the stored range. doDefault restores these
     * same numbers.
     */
    Double greenValue = 0.08;
    Double redValue = 0.3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_setup);

        final DecimalFormat df = new DecimalFormat("0.00");
        for (int i = 0; i < 150; ++i) {
            rangeSet[i] = df.format(i*0.01);
        }

        List<HCHORange> hchoRanges = HCHORange.getAll();
        // When no range is stored, a new HCHORange is saved at once and its own field values are
        // used, so the screen starts from whatever that new object holds.
        if (!hchoRanges.isEmpty()) {
            greenValue = hchoRanges.get(0).warning;
            redValue = hchoRanges.get(0).danger;
        } else {
            HCHORange hchoRange = new HCHORange();
            hchoRange.save();
            greenValue = hchoRange.warning;
            redValue = hchoRange.danger;
        }

        final NumberPicker green_numberPicker= findViewById(R.id.greenPicker);
        green_numberPicker.setMinValue(0);
        green_numberPicker.setMaxValue(149);
        green_numberPicker.setDisplayedValues(rangeSet);
        // Blocks focus on the picker's inner text field, so the value can only be changed by
        // scrolling, not typed in.
        green_numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Value to index: dividing by 0.01 in floating point can land a hair under the whole
        // number, which a plain cast would truncate one step too low. Math.round brings it to the
        // nearest index.
        green_numberPicker.setValue((int) Math.round(greenValue/0.01));

        final NumberPicker red_numberPicker= findViewById(R.id.redPicker);
        red_numberPicker.setMinValue(0);
        red_numberPicker.setMaxValue(149);
        red_numberPicker.setDisplayedValues(rangeSet);
        red_numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        red_numberPicker.setValue((int) Math.round(redValue/0.01));

        Button greenBtn = findViewById(R.id.green_btn);
        greenBtn.setText(df.format(greenValue));
        Button redBtn = findViewById(R.id.red_btn);
        redBtn.setText(df.format(redValue));
        Button orangeBtn = findViewById(R.id.orange_btn);
        orangeBtn.setText(df.format(greenValue)+ "~"+df.format(redValue));
    }

    public void exitLightSetupActivity(View v) {
        final NumberPicker green_numberPicker= findViewById(R.id.greenPicker);
        final NumberPicker red_numberPicker= findViewById(R.id.redPicker);
        // Reads both pickers rather than the fields, so whatever is scrolled there is saved even
        // if no button has refreshed the fields.
        greenValue = green_numberPicker.getValue()*0.01;
        redValue = red_numberPicker.getValue()*0.01;

        List<HCHORange> hchoRanges = HCHORange.getAll();
        if (!hchoRanges.isEmpty()) {
            hchoRanges.get(0).warning = greenValue;
            hchoRanges.get(0).danger = redValue;
            hchoRanges.get(0).save();
        } else {
            // Two-argument constructor used when no range exists yet, taking warning then danger,
            // matching how onCreate reads them back.
            HCHORange hchoRange = new HCHORange(greenValue,redValue);
            hchoRange.save();
        }

        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }


    public void onContentClick(View v) {
        final NumberPicker green_numberPicker= findViewById(R.id.greenPicker);
        green_numberPicker.setVisibility(View.INVISIBLE);
        final NumberPicker red_numberPicker= findViewById(R.id.redPicker);
        red_numberPicker.setVisibility(View.INVISIBLE);

        final DecimalFormat df = new DecimalFormat("0.00");
        Button greenBtn = findViewById(R.id.green_btn);
        greenValue = green_numberPicker.getValue()*0.01;
        greenBtn.setText(df.format(greenValue));
        Button redBtn = findViewById(R.id.red_btn);
        redValue = red_numberPicker.getValue()*0.01;
        redBtn.setText(df.format(redValue));
        Button orangeBtn = findViewById(R.id.orange_btn);
        // Keeps red no lower than green. If red 0.05 is picked under green 0.08, red becomes 0.08
        // and its picker moves to index 8.
        if (redValue < greenValue) {
            redValue = greenValue;
            redBtn.setText(df.format(redValue));
            red_numberPicker.setValue((int) Math.round(redValue/0.01));
        }

        orangeBtn.setText(df.format(greenValue)+ "~"+df.format(redValue));
    }

    public void doGreenPicker(View v) {
        Log.i("HCHO","GreenPicker");

        final NumberPicker green_numberPicker= findViewById(R.id.greenPicker);
        green_numberPicker.setVisibility(View.VISIBLE);
        final NumberPicker red_numberPicker= findViewById(R.id.redPicker);
        red_numberPicker.setVisibility(View.INVISIBLE);
        final DecimalFormat df = new DecimalFormat("0.00");

        Button greenBtn = findViewById(R.id.green_btn);
        // The green button is blanked while its picker is open, and only red is read back here.
        // The check below compares red with the green value last read, not with the green picker's
        // current position.
        greenBtn.setText("");
        Button redBtn = findViewById(R.id.red_btn);
        redValue = red_numberPicker.getValue()*0.01;
        redBtn.setText(df.format(redValue));
        Button orangeBtn = findViewById(R.id.orange_btn);
        if (redValue < greenValue) {
            redValue = greenValue;
            redBtn.setText(df.format(redValue));
            red_numberPicker.setValue((int) Math.round(redValue/0.01));
        }
        orangeBtn.setText(df.format(greenValue)+ "~"+df.format(redValue));

    }

    public void doRedPicker(View v) {
        Log.i("HCHO","RedPicker");
        final NumberPicker green_numberPicker= findViewById(R.id.greenPicker);
        green_numberPicker.setVisibility(View.INVISIBLE);
        final NumberPicker red_numberPicker= findViewById(R.id.redPicker);
        red_numberPicker.setVisibility(View.VISIBLE);
        final DecimalFormat df = new DecimalFormat("0.00");
        Button greenBtn = findViewById(R.id.green_btn);
        // Mirror of doGreenPicker: green is read back from its picker and shown, the red button is
        // blanked, and redValue stays as last read until its picker closes.
        greenValue = green_numberPicker.getValue()*0.01;
        greenBtn.setText(df.format(greenValue));
        Button redBtn = findViewById(R.id.red_btn);
        redBtn.setText("");
        Button orangeBtn = findViewById(R.id.orange_btn);
        if (redValue < greenValue) {
            redValue = greenValue;
            redBtn.setText(df.format(redValue));
            red_numberPicker.setValue((int) Math.round(redValue/0.01));
        }

        orangeBtn.setText(df.format(greenValue)+ "~"+df.format(redValue));
    }

    public void doDefault(View v) {
        Log.i("HCHO","Default");
        // Restores the starting thresholds on screen only. Nothing is saved until
        // exitLightSetupActivity runs.
        greenValue = 0.08;
        redValue = 0.3;

        final NumberPicker green_numberPicker= findViewById(R.id.greenPicker);
        green_numberPicker.setValue((int) Math.round(greenValue/0.01));
        final NumberPicker red_numberPicker= findViewById(R.id.redPicker);
        red_numberPicker.setValue((int) Math.round(redValue/0.01));

        final DecimalFormat df = new DecimalFormat("0.00");
        Button greenBtn = findViewById(R.id.green_btn);
        greenBtn.setText(df.format(greenValue));
        Button redBtn = findViewById(R.id.red_btn);
        redBtn.setText(df.format(redValue));
        Button orangeBtn = findViewById(R.id.orange_btn);
        if (redValue < greenValue) {
            redValue = greenValue;
            redBtn.setText(df.format(redValue));
            red_numberPicker.setValue((int) Math.round(redValue/0.01));
        }

        orangeBtn.setText(df.format(greenValue)+ "~"+df.format(redValue));

    }


}
