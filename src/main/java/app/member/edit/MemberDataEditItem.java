/*
 * Form item for editing one phone contact's nickname, country code and phone. initView binds three
 * input rows from the layout, hides a fourth and fills the rows from member, so member must be set
 * by the constructor beforehand. refresh validates the rows, compares them with the stored values
 * and checks other contacts for the same number. It then reports exactly one outcome through the
 * inherited listener. Saving only builds a detached, edited copy for the listener; no database
 * write happens here.
 */
package app.member.edit;

import app.model3.PhoneContact;
import app.ui.form.FormItem;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;

import io.realm.RealmModel;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.view.input.InputEdit;

public class MemberDataEditItem extends FormItem {
    /**
     * Loaded in initView and shown on each invalid field and through onError, so refresh depends
     * on initView having run.
     */
    private String errorMessage;
    private InputEdit nicknameField;
    private List<PhoneContact> members;
    private InputEdit countryCodeField;
    private PhoneContact member;
    private String memberId;
    private InputEdit phoneField;

    /**
     * All three fields are checked before returning, so every field that fails isHiddenOrValid
     * shows the error, not just the first one.
     */
    private boolean validateInputs() {
        boolean valid = true;
        if (!isHiddenOrValid(this.nicknameField, null)) {
            this.nicknameField.setError(this.errorMessage);
            valid = false;
        }
        if (!isHiddenOrValid(this.countryCodeField, null)) {
            this.countryCodeField.setError(this.errorMessage);
            valid = false;
        }
        // The phone row is checked last, so the earlier result decides the outcome when the phone
        // passes.
        if (isHiddenOrValid(this.phoneField, null)) {
            return valid;
        }
        this.phoneField.setError(this.errorMessage);
        return false;
    }

    @Override
    public void initView(View view) {
        Context ctx = view.getContext();
        this.errorMessage = ctx.getString(R.string.input_format_mistake);
        this.nicknameField = view.findViewById(R.id.common_data_edit_item_normal_1);
        this.countryCodeField = view.findViewById(R.id.common_data_edit_item_normal_2);
        this.phoneField = view.findViewById(R.id.common_data_edit_item_normal_3);
        // The layout holds four rows, and only the first three are used.
        view.findViewById(R.id.common_data_edit_item_normal_4).setVisibility(View.GONE);
        this.nicknameField.applySampleColor();
        this.countryCodeField.applySampleColor();
        this.phoneField.applySampleColor();
        // Caps the typed nickname at 10 characters.
        this.nicknameField.setInputFilter(new InputFilter[]{new InputFilter.LengthFilter(10)});
        this.nicknameField.setTitle(ctx.getString(R.string.common_data_nickname));
        this.nicknameField.setHint(ctx.getString(R.string.common_data_hint_pls_nickname));
        this.nicknameField.setSample(ctx.getString(R.string.common_data_sample_voucher_friend_nickname));
        this.nicknameField.setText(this.member.getNickname());
        this.countryCodeField.setSampleVisible(false);
        this.countryCodeField.setEditEnable(false);
        this.countryCodeField.setTitle(ctx.getString(R.string.common_data_country_code));
        this.countryCodeField.setText(this.member.getCountryCode());
        this.phoneField.setEditEnable(false);
        this.phoneField.setTitle(ctx.getString(R.string.common_data_phone));
        this.phoneField.setSample(ctx.getString(R.string.common_data_sample_voucher_friend_phone));
        this.phoneField.setText(this.member.getPhone());
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_data_edit_item_normal;
    }

    /**
     * members may be null, which skips the duplicate check, and memberId is this contact's uuid,
     * used to exclude it from that check.
     */
    public MemberDataEditItem(List<PhoneContact> members, PhoneContact member, String memberId) {
        this.members = members;
        this.member = member;
        this.memberId = memberId;
    }

    /**
     * Outcomes: invalid input gives focus and onError. Nothing changed gives onConfirm. A phone
     * already held by another contact gives onCancel. Otherwise the saved contact goes to
     * onItemsChanged.
     */
    @Override
    public void refresh() {
        if (validateInputs()) {
            // Any visible field that differs from the stored value sends refresh down the save
            // path; otherwise onConfirm follows.
            if (isVisibleAndChanged(this.nicknameField, this.member.getNickname()) || isVisibleAndChanged(this.countryCodeField, this.member.getCountryCode()) || isVisibleAndChanged(this.phoneField, this.member.getPhone())) {
                List<PhoneContact> list = this.members;
                if (list != null) {
                    String countryCode = this.countryCodeField.getText();
                    String phone = this.phoneField.getText();
                    // Another entry already uses this phone number
                    for (PhoneContact contact : list) {
                        // The uuid test keeps the edited contact from clashing with its own
                        // unchanged number, and each contact's uuid must be non-null here.
                        if (contact.matches(countryCode, phone) && !contact.getUuid().equals(this.memberId)) {
                            FormListener formListener = this.listener;
                            if (formListener != null) {
                                formListener.onCancel();
                                return;
                            }
                            return;
                        }
                    }
                }
                List<RealmModel> data = new ArrayList<>();
                // try-with-resources closes the Realm instance, and copyFromRealm returns an
                // unmanaged copy, so the setters below change only the copy.
                try (Realm db = Realm.getInstance(GlobalApplication.getRealmConfiguration())) {
                    PhoneContact contact2 = db.copyFromRealm(this.member);
                    // If no copy is returned, onItemsChanged still fires but with an empty list.
                    if (contact2 != null) {
                        contact2.setNickname(this.nicknameField.getText());
                        contact2.setCountryCode(this.countryCodeField.getText());
                        contact2.setPhone(this.phoneField.getText());
                        data.add(contact2);
                    }
                }
                FormListener formListener = this.listener;
                if (formListener != null) {
                    formListener.onItemsChanged(data);
                    return;
                }
                return;
            }
            FormListener formListener = this.listener;
            if (formListener != null) {
                formListener.onConfirm();
                return;
            }
            return;
        }
        requestFocusIfSingle();
        FormListener formListener = this.listener;
        if (formListener != null) {
            formListener.onError(this.errorMessage);
        }
    }
}
