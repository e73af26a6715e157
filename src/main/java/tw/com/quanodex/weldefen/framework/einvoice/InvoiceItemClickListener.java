/*
 * Opens the detail screen for a tapped invoice row. The row position indexes the EinvoiceData
 * array of the JSON held here, and that entry's EinvoiceNum is passed on together with the
 * holder's selectedPeriod.
 */
package tw.com.quanodex.weldefen.framework.einvoice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

public final class InvoiceItemClickListener implements AdapterView.OnItemClickListener {
    public final EinvoiceActivityInfoList holder;
    public final JSONObject data;

    public InvoiceItemClickListener(EinvoiceActivityInfoList holder, JSONObject data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        try {
            intent = new Intent(holder, EinvoiceActivityInfoDetail.class);
            intent.putExtra("EinvoiceNum", this.data.getJSONArray("EinvoiceData")
                    .getJSONObject(position).getString("EinvoiceNum"));
            intent.putExtra("EinvoicePeriod", holder.selectedPeriod);
            holder.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
