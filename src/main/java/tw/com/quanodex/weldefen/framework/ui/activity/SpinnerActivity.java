package tw.com.quanodex.weldefen.framework.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import res.LayoutIds;
import app.res.ResourceIds;
import tw.com.quanodex.weldefen.framework.ui.CustomSpinner;

/**
 * Picks one entry from a list (code, label) in a drop-down that opens at once. The chosen entry
 * comes back under "SpinnerActivity.Result_Data"; closing the list without a choice finishes with
 * no result.
 */
public class SpinnerActivity extends AppCompatActivity {
    public CustomSpinner spinner;
    public List<Map.Entry<String, String>> entries;

    public static void startForResult(Fragment fragment, int requestCode, List entries) {
        Intent intent = new Intent(fragment.requireContext(), SpinnerActivity.class);
        intent.putExtra("SpinnerActivity.Data", new ArrayList<>(entries));
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activitySpinner);
        entries = (List<Map.Entry<String, String>>) getIntent().getSerializableExtra("SpinnerActivity.Data");
        // Position 0 is the empty first row, so a real choice is always a later position.
        List<String> labels = new ArrayList<>();
        labels.add("");
        for (Map.Entry<String, String> entry : entries) {
            labels.add(entry.getValue());
        }
        spinner = findViewById(ResourceIds.spinner);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, labels));
        spinner.setSpinnerEventsListener(new SpinnerEventsHandler(this));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    Intent data = new Intent();
                    data.putExtra("SpinnerActivity.Result_Data", (Serializable) entries.get(position - 1));
                    setResult(RESULT_OK, data);
                    finish();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner.post(spinner::performClick);
    }

    /**
     * Tells CustomSpinner which screen to close when its list shuts with nothing chosen.
     */
    public static final class SpinnerEventsHandler implements CustomSpinner.SpinnerEventsListener {
        public final SpinnerActivity activity;

        public SpinnerEventsHandler(SpinnerActivity activity) {
            this.activity = activity;
        }
    }
}
