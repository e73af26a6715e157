/*
 * Supplies one data-bound row per DialogButtonModel for a dialog's button list. For each row,
 * getView writes the adapter's dialog into the model, inflates the alert-button layout, and binds
 * the model together with the shared EventHandler. convertView is never reused, so every call
 * inflates a new binding.
 */
package ui.list;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import java.util.List;

import app.events.EventHandler;
import app.res.ResourceIdBlockE;
import model.DialogButtonModel;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemAlertBtnBinding;

/**
 * 對話框的按鈕填入adapter
 */
public final class DialogButtonAdapter extends BaseAdapter {
    
    public LayoutInflater inflater;
    public List<DialogButtonModel> buttons;
    public EventHandler presenter;
    public Dialog dialog;

    public DialogButtonAdapter(
            Context context, Dialog dialog, List<DialogButtonModel> buttons, EventHandler presenter) {
        super();
        this.dialog = dialog;
        this.buttons = buttons;
        this.presenter = presenter;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return buttons.size();
    }

    @Override
    public final Object getItem(int position) {
        return buttons.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the row position, so it identifies a button only while the list stays
        // unchanged.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        DialogButtonModel button = buttons.get(position);
        // Changes the shared model itself, so every button this adapter displays ends up referring
        // to this adapter's dialog.
        button.dialog = dialog;

        IcpSdkListItemAlertBtnBinding binding = DataBindingUtil
                .inflate(inflater, ResourceIdBlockE.alertButtonLayout, parent, false);
        view = binding.getRoot();
        binding.setDialogButtonModel(button);
        binding.setDialogButtonPresenter(presenter);

        return view;
    }
}
