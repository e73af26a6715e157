/*
 * Item-click listener for a channel list that opens the amount top-up screen, copying the host
 * activity's cash limits and the clicked channel's merchant name into the intent. The clicked
 * position indexes the ChannelList array inside the JSON given at construction, so the list on
 * screen must follow the same order as that array.
 */
package weldefen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.quanodex.weldefen.framework.topup.AmountTopupActivity;
import tw.com.quanodex.weldefen.framework.topup.CashTopupCallback;

public final class TopUpChannelClickListener implements AdapterView.OnItemClickListener {
    public final CashTopupCallback host;
    public final JSONObject channelList;

    public TopUpChannelClickListener(CashTopupCallback host, JSONObject channelList) {
        this.host = host;
        this.channelList = channelList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent i = new Intent(host.cashTopupActivity, AmountTopupActivity.class);
            i.putExtra("TOPUP_UI", "TOPUP_CASH_AMOUNT");
            // The extras map exactly as written: TotalCoins takes cashLimit, AvailableTopUp takes
            // cashMaximum, and TopUpLimit takes cashMinimum.
            i.putExtra("TOPUP_CASH_TotalCoins", host.cashTopupActivity.cashLimit);
            i.putExtra("TOPUP_CASH_AvailableTopUp", host.cashTopupActivity.cashMaximum);
            i.putExtra("TOPUP_CASH_TopUpLimit", host.cashTopupActivity.cashMinimum);
            // A missing key or an out-of-range position throws JSONException here, before
            // startActivity, so in that case the click only prints a stack trace.
            i.putExtra("TOPUP_CASH_MerchantName", channelList.getJSONArray("ChannelList").getJSONObject(position).getString("MerchantName"));
            host.cashTopupActivity.startActivity(i);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
