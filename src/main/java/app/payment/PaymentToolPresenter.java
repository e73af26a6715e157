/*
 * Drives the card-management actions of a payment tool screen. showCardMenu shows a card's details
 * with two choices. Editing the name opens a dialog whose confirm button sends a rename request,
 * handled by TransferMsgHandler. Deleting asks for confirmation, then sends a request built from
 * the card's panId, handled by CardNameHandler. Both requests go through one NetworkApiClient,
 * their query objects are created on first use and then reused, and both handlers reload the
 * activity's payment methods on success.
 */
package app.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqEditCreditCardName;
import tw.com.quanodex.weldefen.framework.credit_card.PaymentToolActivity;
import tw.com.quanodex.weldefen.framework.ui.ContentDialog;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

import api.ApiServiceHolder;
import app.bank.CardMasker;
import app.calrafen.CreditCardHint;
import card.CreditCardItem;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.StyleIds;
import netrequest.NetworkApiClient;
import netrequest.RequestBuilder;

public final class PaymentToolPresenter {
    public FetchCreditCardQuery creditCardQuery;
    public FetchTransferQuery transferQuery;
    public Activity activity;
    /**
     * Created once per presenter and shared by every request it sends; handlers also read its
     * transportFactory to decrypt responses.
     */
    public NetworkApiClient requestSender;
    public PaymentToolActivity toolActivity;
    public FetchUpdateQuery updateQuery;

    public PaymentToolPresenter(Activity activity) {
        this.activity = activity;
        this.requestSender = new NetworkApiClient(activity, new ApiServiceHolder());
        // toolActivity stays null for any other Activity, yet the dialogs and requests below use
        // it as their context.
        if (activity instanceof PaymentToolActivity) {
            this.toolActivity = (PaymentToolActivity) activity;
        }
    }

    /**
     * Builder for requests that carry no card data; the passed response is ignored.
     */
    public final RequestBuilder<Object, BaseRequest> emptyRequest() {
        return new RequestBuilder<Object, BaseRequest>() {
            @Override
            public BaseRequest build(Object response) {
                return new BaseRequest();
            }
        };
    }

    /**
     * panId and newName are captured when the builder is made, so every build uses those values.
     */
    public final RequestBuilder<Object, BaseRequest> renameRequest(String panId, String newName) {
        return new RequestBuilder<Object, BaseRequest>() {
            @Override
            public BaseRequest build(Object resp) {
                ReqEditCreditCardName r = new ReqEditCreditCardName();
                r.setPanID(panId);
                r.setCreditCardAbbr(newName);
                return r;
            }
        };
    }

    public final void showCardMenu(final CreditCardItem item) {
        LayoutInflater inflater = LayoutInflater.from(toolActivity);
        View content = inflater.inflate(LayoutIds.cardMenuHeader, null);
        ((TextView) content.findViewById(ResourceIds.cardTitle)).setText(item.title);
        ((TextView) content.findViewById(ResourceIds.cardName)).setText(item.cardName);
        ((TextView) content.findViewById(ResourceIds.cardNumber)).setText(CardMasker.mask(item.cardNumber));

        ImageView brandLogo = content.findViewById(ResourceIds.cardBrandLogo);
        // Types 1 to 3 each pick a brand logo; any other type leaves the image untouched.
        int type = item.type;
        if (type == 1) {
            brandLogo.setImageResource(DrawableIds.cardTypeOneLogo);
        } else if (type == 2) {
            brandLogo.setImageResource(DrawableIds.cardTypeTwoLogo);
        } else if (type == 3) {
            brandLogo.setImageResource(DrawableIds.cardTypeThreeLogo);
        }

        Context ctx = toolActivity;
        ContentDialog.Builder builder = new ContentDialog.Builder(ctx);
        builder.customView = content;
        // Item order matters: index 0 is edit name and index 1 is delete, matching the which
        // values checked in onItemAction.
        builder.items = new String[]{
                ctx.getString(StringIds.cardMenuEditName),
                toolActivity.getString(StringIds.cardMenuDelete),
        };
        builder.title = toolActivity.getString(StringIds.cardMenuTitle);
        builder.cancelable = true;
        builder.listener = which -> PaymentToolPresenter.this.onItemAction(item, which);
        builder.create();
    }

    private void onItemAction(CreditCardItem item, int which) {
        // which 0 opens the rename dialog and which 1 asks to confirm deletion; other values do
        // nothing.
        if (which == 0) {
            Dialog dialog = new Dialog(toolActivity, StyleIds.cardDialog);
            dialog.setContentView(LayoutIds.editCardNameDialog);
            // Not cancelable, so only the two buttons close it.
            dialog.setCancelable(false);
            dialog.show();
            Window window = dialog.getWindow();
            // The window is sized after show(), taking the full width with wrapped height and
            // centered.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);

            final EditText editor = dialog.findViewById(ResourceIds.cardNameInput);
            TextView cancelBtn = dialog.findViewById(ResourceIds.cancelButton);
            TextView confirmBtn = dialog.findViewById(ResourceIds.confirmButton);
            // Prefilled with the current name; the edited text is read only when confirm is
            // pressed.
            editor.setText(item.cardName);
            cancelBtn.setOnClickListener(v -> dialog.dismiss());
            confirmBtn.setOnClickListener(v ->
                    PaymentToolPresenter.this.renameCard(item, editor, dialog, v));
        } else {
            if (which == 1) {
                showDeleteDialog(item);
            }
        }
    }

    private void deleteCard(final CreditCardItem item, DialogInterface dialog, int which) {
        CardNameHandler handler = new CardNameHandler(this, toolActivity);
        NetworkApiClient requestSender = this.requestSender;
        // Created on the first delete and reused for later ones.
        if (creditCardQuery == null) {
            creditCardQuery = new FetchCreditCardQuery();
        }
        FetchCreditCardQuery query = creditCardQuery;
        String panId = item.panId;
        // The mapper sends only the panId; CardNameHandler reacts to the result.
        requestSender.subscribe(requestSender.execute(query, new CreditCardRequestMapper(panId)), handler);
    }

    private void renameCard(final CreditCardItem item, EditText editText, Dialog dialog, View view) {
        String panId = item.panId;
        // An empty field is sent as an empty name.
        String newName = editText.getText().toString();
        TransferMsgHandler handler = new TransferMsgHandler(this, toolActivity);
        NetworkApiClient requestSender = this.requestSender;
        if (transferQuery == null) {
            transferQuery = new FetchTransferQuery();
        }
        requestSender.subscribe(requestSender.execute(transferQuery, renameRequest(panId, newName)),
                handler);
        // The dialog is dismissed after the request is handed to subscribe.
        dialog.dismiss();
    }

    public final void showDeleteDialog(final CreditCardItem item) {
        Context ctx = toolActivity;
        // Only the confirming button triggers deleteCard, with the item captured by the lambda.
        DialogUtils.showTwoButtonDialog(
                ctx, ctx.getString(StringIds.deleteCardConfirm), null,
                (dialog, which) -> PaymentToolPresenter.this.deleteCard(item, dialog, which));
    }

    /**
     * Receives the decoded hint from CardHintHandler, and only when decryption yields content.
     */
    public interface CardHintListener {
        void onHint(CreditCardHint hint);
    }
}
