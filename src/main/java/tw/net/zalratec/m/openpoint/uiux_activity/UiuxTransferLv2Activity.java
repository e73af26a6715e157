/*
 * Shows a confirmation card for transferring an exchange item to the member found in the previous
 * step, and sends the transfer. onCreate reads the model, list position, phone and member mid from
 * the intent, fills the title, channel, end date, phone and image, and wires the buttons. Back and
 * cancel both return to UiuxExchangeActivity, while confirm runs a TransferUseCase on a
 * TaskRunner. A complete result opens the success page and publishes the position and result
 * through EventConstants fields and two posted events. A result missing its response, element or
 * result shows a dialog instead.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.common.EventConstants;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_model.ExchangeUIModel;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import tw.net.zalratec.openpoint.uiux_task.usecase.TransferUseCase;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import app.misc.EventPoster;
import app.link.Navigator;

public class UiuxTransferLv2Activity extends BaseActivity {
    private ExchangeUIModel exchangeModel;
    private int position;
    private String phone;
    private String mid;

    private TextView title;
    private TextView exchangeChannel;
    private TextView activeDate;
    private TextView phoneText;
    private TextView cancelButton;
    private TextView confirmButton;
    private ImageView itemImage;

    private TaskRunner<TransferUseCase.Result> transferTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.uiux_transfer_lv2_activity);

        titleBar.setMyTitle(getString(R.string.wallet_exchange_transfer));
        titleBar.setMyBackground(R.drawable.bg_blue_96);
        // Back goes to UiuxExchangeActivity rather than to the previous screen. CLEAR_TOP with
        // SINGLE_TOP removes the screens above an existing instance and reuses that instance;
        // cancel below does the same.
        titleBar.setLeftButton(2, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(UiuxTransferLv2Activity.this, UiuxExchangeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        title = (TextView) findViewById(R.id.card_title);
        exchangeChannel = (TextView) findViewById(R.id.card_exchange_channel);
        activeDate = (TextView) findViewById(R.id.card_active_date);
        phoneText = (TextView) findViewById(R.id.card_phone_text);
        cancelButton = (TextView) findViewById(R.id.card_cancel);
        confirmButton = (TextView) findViewById(R.id.card_confirm);
        itemImage = (ImageView) findViewById(R.id.card_item_image);

        exchangeModel = getIntent().getParcelableExtra("model");
        position = getIntent().getIntExtra("position", 0);
        phone = getIntent().getStringExtra("phone");
        mid = getIntent().getStringExtra("mid");

        // exchangeModel is used without a null check, so every caller must send a "model" extra.
        title.setText(exchangeModel.getTitle());
        // The channel view is null-checked, unlike the other views. With a channel URL, the whole
        // channel text (from 0 to its length) becomes a link to that URL. Without one, it is plain
        // text with the underline removed.
        if (exchangeChannel != null) {
            if (!TextUtils.isEmpty(exchangeModel.getChannelUrl())) {
                exchangeChannel.setText(exchangeModel.getChannel());
                AppUtils.setLinkText(this, exchangeChannel, exchangeModel.getChannel(),
                        exchangeModel.getChannelUrl(), 0, exchangeModel.getChannel().length());
            } else {
                exchangeChannel.setText(exchangeModel.getChannel());
                AppUtils.removeUnderline(exchangeChannel);
            }
        }
        // The date line is a fixed label followed by the end date as formatted by
        // AppUtils.formatDate.
        activeDate.setText(String.format(Locale.CHINESE, "兌換期間：至 %s",
                AppUtils.formatDate(exchangeModel.getEndDate())));
        // Formatting with "%s" shows the phone as received, so a missing "phone" extra would
        // display as "null".
        phoneText.setText(String.format(Locale.CHINESE, "%s", phone));

        // Glide shows ic_logo_item while the image loads and also when loading fails.
        Glide.with(this).load(exchangeModel.getImageUrl())
                .placeholder(R.drawable.ic_logo_item).error(R.drawable.ic_logo_item)
                .into(itemImage);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UiuxTransferLv2Activity.this, UiuxExchangeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitTransfer();
            }
        });
    }

    /**
     * Shows the loading indicator, then runs the transfer for the model and for the mid found in
     * the first step.
     */
    private void submitTransfer() {
        showLoading(true);

        transferTask = new TaskRunner<>(
                new TransferUseCase(exchangeModel, mid),
                new TaskCallbacks.TaskCallback<TransferUseCase.Result>() {
                    @Override
                    public void onSuccess(TransferUseCase.Result v) {
                        showLoading(false);
                        // Any missing link among response, element and result counts as a failure.
                        // The dialog shows the response message, or no message when the response
                        // itself is null.
                        if (v.getResponse() == null || v.getResponse().getElement() == null
                                || v.getResponse().getElement().getResult() == null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(UiuxTransferLv2Activity.this);
                            builder.setMessage(v.getResponse() != null ? v.getResponse().getMessage() : null);
                            builder.setPositiveButton(R.string.dialog_btn_ok, null);
                            builder.show();
                        } else {
                            // The success page receives the phone number as its only argument.
                            Navigator.getInstance().goPage(UiuxTransferLv2Activity.this,
                                    "transferExchangeSuccess", new String[]{phone});
                            // The static fields are set before the events are posted, so code
                            // handling transferDoneEvent or pointsUpdateEvent can read this
                            // position and result.
                            EventConstants.transferPosition = position;
                            EventConstants.transferResult = v.getResponse().getElement().getResult();
                            EventPoster.postCode(EventConstants.transferDoneEvent);
                            EventPoster.postCode(EventConstants.pointsUpdateEvent);
                        }
                    }

                    // Errors hide the loading indicator and show the error in a dialog.
                    @Override
                    public void onError(Throwable t) {
                        showLoading(false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(UiuxTransferLv2Activity.this);
                        builder.setTitle(R.string.wallet_exchange_transfer);
                        builder.setMessage(t.getMessage());
                        builder.setPositiveButton(R.string.dialog_btn_ok, null);
                        builder.show();
                    }
                }
        );
        transferTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the transfer task started by the last confirm tap when the screen is destroyed.
        cancelTask(transferTask);
    }
}
