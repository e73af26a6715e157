/*
 * RecyclerView adapter that lists bound bank accounts using one row layout. The caller assigns the
 * accounts list and supplies a context and a long-click listener. Each bind loads the bank logo
 * through Glide, or sets a default drawable, and shows the bank name. It then shows either a
 * maintenance hint or the masked last account number, each in its own color. Long-pressing a row
 * passes that row's account to the listener.
 */
package app.ui.bankaccount;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bank.CardMasker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.res.ColorIds;
import app.res.DrawableIds;
import res.LayoutIds;
import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.api.res.model.item.BoundBankAccount;

import app.auth.XmlConfigReader;

/**
 * 銀行帳號 Adapter
 */
public final class BankAccountAdapter extends RecyclerView.Adapter {
    public OnAccountLongClickListener listener;

    /**
     * Assigned directly by the caller; null counts as an empty list, and each bind reads it by
     * adapter position.
     */
    public List<BoundBankAccount> accounts;

    /**
     * Used for Glide requests, color lookups and reading the maintenance hint text.
     */
    public Context context;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.bankAccountItemLayout, parent, false);
        return new BankAccountAdapter.BankAccountViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only BankAccountViewHolder.
        bindAccount((BankAccountViewHolder) holder, position);
    }

    @Override
    public final int getItemCount() {
        return accounts != null ? accounts.size() : 0;
    }

    public BankAccountAdapter(OnAccountLongClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public final class BankAccountViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name;
        public TextView accountNo;
        public View root;

        public BankAccountViewHolder(View view) {
            super(view);
            root = view;
            logo = (ImageView) view.findViewById(ResourceIds.logoImage);
            name = (TextView) view.findViewById(ResourceIds.nameText);
            accountNo = (TextView) view.findViewById(ResourceIds.accountNoText);
        }
    }

    public interface OnAccountLongClickListener {
        public void onAccountLongClick(BoundBankAccount account);
    }

    /**
     * 绑定view与数据
     */
    public final void bindAccount(BankAccountAdapter.BankAccountViewHolder viewHolder, int position) {
        // A null entry skips every view update, so the row keeps whatever its recycled holder last
        // showed; the long-click listener is still set and will pass null.
        BoundBankAccount account = accounts.get(position);
        if (account != null) {
            if (account.BankLogoImage != null) {
                // Requests a circle-cropped logo and lets Glide choose its disk cache strategy
                // automatically.
                RequestOptions options = new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                Glide.with(context).load(account.BankLogoImage).apply(options).into(viewHolder.logo);
            } else {
                viewHolder.logo.setImageResource(DrawableIds.defaultBankLogo);
            }

            viewHolder.name.setText(account.BankName);
            TextView accountText;
            Resources resources;
            int colorId;
            // An account under maintenance shows the configured hint in place of its number and
            // uses the maintenance color.
            if (account.IsMaintain) {
                viewHolder.accountNo.setText(XmlConfigReader.getText2(context, "BankMaintaHintInList"));
                accountText = viewHolder.accountNo;
                resources = context.getResources();
                colorId = ColorIds.colorMaintain;
            } else {
                viewHolder.accountNo.setText(CardMasker.mask(account.AccountLastNo));
                accountText = viewHolder.accountNo;
                resources = context.getResources();
                colorId = ColorIds.colorNormal;
            }

            // The color is set in both branches, which resets it when a recycled holder moves
            // between a maintenance account and a normal one.
            accountText.setTextColor(resources.getColor(colorId));
        }

        // Set on every bind so that a recycled row reports its current account, not the one it
        // showed before.
        viewHolder.root.setOnLongClickListener(view -> onAccountLongClick(account, view));
    }

    /**
     * 长按
     */
    private boolean onAccountLongClick(BoundBankAccount account, View view) {
        // Returning true marks the long press as handled.
        listener.onAccountLongClick(account);
        return true;
    }
}
