/*
 * Lets the user pick a phone number from the device contacts, with a live search box. onCreate
 * wires the search views and the adapter, then asks for the contacts permission. loadContacts runs
 * once the permission is held: at once when already granted, from onGranted, or from
 * onSpecialActivityResult. It reads each contact's numbers, drops exact name and number repeats,
 * sorts by name and hands the list to the adapter. The adapter keeps the full list and a filtered
 * copy that is rebuilt on every keyword change. Tapping a row cleans the number, stores it in
 * AppSession.selectedContactPhone, posts AppSession.contactSelectedCode and closes the screen.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.CommonUtils;
import app.misc.EventPoster;
import app.preferences.AppSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;

/**
 * 包含讀取、處理聯絡人資訊，將聯絡人資訊顯示在畫面上
 * 包含搜尋聯絡人功能
 */
public class SearchContactsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Contact rows; its data comes from adapter, which is only filled by loadContacts.
     */
    private RecyclerViewEmptySupport contactsList;
    private ContactsAdapter adapter;
    private EditText searchInput;
    private ImageView clearButton;
    private ImageView searchButton;
    private TextView cancelButton;

    /**
     * Rechecks READ_CONTACTS after returning to this screen; with it the list is loaded, without
     * it the screen has nothing to show and closes.
     */
    @Override
    protected void onSpecialActivityResult() {
        super.onSpecialActivityResult();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            finish();
        }
    }

    /**
     * Clear and cancel both empty the box and push the empty keyword so the full list shows again.
     * setText("") also fires the TextWatcher, which sets the same keyword. Cancel then moves focus
     * to contacts_action_container so the focus listener swaps the cancel text back to the search
     * icon.
     */
    @Override
    public void onClick(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view.getId() == R.id.contacts_clear_input) {
            searchInput.setText("");
            adapter.setKeyword(searchInput.getText().toString());
        } else if (view.getId() == R.id.contacts_search) {
            searchInput.requestFocus();
            // 強制顯示鍵盤
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else if (view.getId() == R.id.contacts_cancel) {
            CommonUtils.hideKeyboard(this);
            searchInput.setText("");
            adapter.setKeyword(searchInput.getText().toString());
            searchInput.clearFocus();
            //給它一個東西focus
            findViewById(R.id.contacts_action_container).requestFocus();
        }
    }

    /**
     * The title defaults to the transfer string; a non-empty "title" extra replaces it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_search_contacts);

        String title = this.getString(R.string.wallet_exchange_transfer_normal);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }

        titleBar.setMyTitle(title);
        titleBar.setLeftButton(2, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        contactsList = (RecyclerViewEmptySupport) this.findViewById(R.id.contacts_list);
        searchInput = (EditText) findViewById(R.id.contacts_input);
        clearButton = (ImageView) findViewById(R.id.contacts_clear_input);
        searchButton = (ImageView) findViewById(R.id.contacts_search);
        cancelButton = (TextView) findViewById(R.id.contacts_cancel);

        // While the box has focus the cancel text replaces the search icon; losing focus restores
        // the icon.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    cancelButton.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.GONE);
                } else {
                    cancelButton.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Filters on every keystroke, so the IME search action is not needed to see results. A
            // non-empty box gets the orange raised style and the clear button; an empty box gets
            // the grey flat style. It relies on adapter, created below, existing before any text
            // is entered.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    searchInput.setBackground(ContextCompat.getDrawable(SearchContactsActivity.this, R.drawable.bg_for_contacts_search_orange));
                    searchInput.setElevation(4.0f);
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    searchInput.setBackground(ContextCompat.getDrawable(SearchContactsActivity.this, R.drawable.bg_for_contacts_search_grey));
                    searchInput.setElevation(0.0f);
                    clearButton.setVisibility(View.GONE);
                }
                adapter.setKeyword(searchInput.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The search key re-applies the keyword and hides the keyboard; returning true consumes
        // it, while other actions return false and keep default handling.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    adapter.setKeyword(searchInput.getText().toString());
                    CommonUtils.hideKeyboard(SearchContactsActivity.this);
                    return true;
                }
                return false;
            }
        });

        // Example of the cleaning below: "+886 912 345 678" loses spaces and the plus to give
        // "886912345678", then the leading 886 is cut, leaving "912345678".
        adapter = new ContactsAdapter(this, new ContactsAdapter.ContactSelectListener() {
            @Override
            public void onContactSelected(String phone) {
                // 只保留數字並去掉 886 國碼
                String clearPhone = phone.trim().replaceAll("\\s+", "").replaceAll("\\D", "");
                if (clearPhone.startsWith("+886")) {
                    clearPhone = clearPhone.substring(4);
                } else if (clearPhone.startsWith("886")) {
                    clearPhone = clearPhone.substring(3);
                }

                // The number travels back through the static session field plus an event code, not
                // through an Intent result, so listeners of that code must read
                // AppSession.selectedContactPhone.
                AppSession.selectedContactPhone = clearPhone;
                EventPoster.postCode(AppSession.contactSelectedCode);
                finish();
            }
        });

        contactsList.setLayoutManager(new LinearLayoutManager(this));
        contactsList.setAdapter(adapter);

        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // A true result is taken to mean the permission is already held and leads to loadContacts
        // at 214; the callbacks cover the other outcomes. In the permanently denied dialog, which
        // can't be dismissed, the user either opens this app's settings page (request code 26393)
        // or cancels, which closes the screen.
        boolean existsPermission = permissionManager.request(this, new PermissionHelper.Permission[]{PermissionHelper.Permission.Contacts}, "", new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(List<String> denyList) {
                loadContacts();
            }

            @Override
            public void onDenied(List<String> denyList) {
                finish();
            }

            @Override
            public void onPermanentlyDenied(List<String> denyList) {
                // 顯示提示框引導使用者進入App設定頁允許權限
                new AlertDialog.Builder(SearchContactsActivity.this)
                        .setMessage(R.string.dialog_permission_contact_for_transfer)
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_btn_go_setting,
                                (dialog, which) -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, 26393);
                                })
                        .setNegativeButton(R.string.dialog_btn_cancel, (dialog, which) -> finish()).show();
            }
        });

        if (existsPermission) {
            loadContacts();
        }
    }

    /**
     * Runs one phone query per contact that reports a number and builds one ContactItem per
     * number, so a contact with two numbers yields two rows. Each call appends to the adapter's
     * full list.
     */
    public void loadContacts() {
        List<ContactItem> contactList = new ArrayList<>();
        // 取得Content Resolver
        ContentResolver cr = getContentResolver();
        // 取得聯絡人資料集
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        //如果有連絡人就進入迴圈去抓資料
        if (cursor.getCount() > 0) {

            while (cursor.moveToNext()) {	//如果有下一個就繼續。

                //用cursor和getColumnIndex來抓到所需要的資料
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));


                // HAS_PHONE_NUMBER comes back as a numeric string; contacts whose value is 0 are
                // skipped without a phone query.
                if (Integer.parseInt(cursor.getString(
                        cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {


                    // The contact id is bound through the "?" selection argument, limiting the
                    // rows to this contact's numbers.
                    Cursor pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);
                    while (pCur.moveToNext()) {

                        //另外new出另一個String來用做取得cellPhone
                        String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String cellPhone = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Removing whitespace makes "0912 345 678" and "0912345678" equal for the
                        // duplicate check below and in the shown row.
                        phoneNo = phoneNo.replaceAll("\\s+", "");
                        ContactItem contactItem = new ContactItem(name, phoneNo);

                        // 略過姓名與電話皆相同的重複聯絡人
                        ArrayList<Boolean> una = new ArrayList<>();
                        一:
                        for (int i = 0; i < contactList.size(); i++) {
                            if (contactList.get(i).getName().equals(name) && contactList.get(i).getPhone().equals(phoneNo)) {
                                una.add(false);
                                break 一;
                            }
                        }
                        if (!una.contains(false)) {
                            contactList.add(contactItem);
                        }
                    }
                    // The per-contact phone cursor is closed before the next contact.
                    pCur.close();
                }
            }
        }
        cursor.close();
        // String.compareTo orders by UTF-16 code units, so the order is case-sensitive and ignores
        // locale collation; uppercase Latin names sort before lowercase ones.
        Collections.sort(contactList, new Comparator<ContactItem>() {
            public int compare(ContactItem first, ContactItem second) {
                return first.getName().compareTo(second.getName());
            }
        });
        adapter.addContacts(contactList);
    }

    /**
     * One name and number pair, one per phone row shown.
     */
    private static class ContactItem {
        private String name;
        private String phone;

        public ContactItem(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * allContacts holds everything loaded; items is the filtered copy the list displays and that
     * positions index into.
     */
    private static class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> {
        private Context context;
        private List<ContactItem> items;
        private List<ContactItem> allContacts;
        private ContactSelectListener listener;
        /**
         * An empty keyword means no filtering.
         */
        private String keyword;

        public interface ContactSelectListener {
            void onContactSelected(String phone);
        }

        public ContactsAdapter(Context context, ContactSelectListener listener) {
            this.context = context;
            items = new ArrayList<>();
            allContacts = new ArrayList<>();
            this.listener = listener;
            keyword = "";
        }

        /**
         * A tap passes the stored number, already free of whitespace, to the listener, which
         * cleans it further.
         */
        @Override
        public void onBindViewHolder(ContactViewHolder holder, int position) {
            ContactItem contactItem = items.get(position);
            holder.nameText.setText(contactItem.getName());
            holder.phoneText.setText(contactItem.getPhone());
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onContactSelected(contactItem.getPhone());
                }
            });
        }

        @Override
        public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_contacts, parent, false);
            return new ContactViewHolder(view);
        }

        /**
         * Rebuilds items from allContacts each time, so narrowing and widening the keyword both
         * work. A contact stays when the lowercased keyword is a substring of its normalized,
         * lowercased name or number; for example "Ann" becomes "ann" and keeps "Joanna". Only the
         * contact text goes through CommonUtils.normalize. After a removal i is stepped back so
         * the element that moved into slot i is still checked.
         */
        public void applyFilter() {
            items = new ArrayList<>(allContacts);
            if (!TextUtils.isEmpty(keyword)) {
                String lowerKeyword = keyword.toLowerCase(Locale.US);
                for (int i = 0; i < items.size(); i++) {
                    ContactItem item = items.get(i);
                    String name = CommonUtils.normalize(item.getName()).toLowerCase(Locale.US);
                    String myPhone = CommonUtils.normalize(item.getPhone()).toLowerCase(Locale.US);
                    if (!name.contains(lowerKeyword) && !myPhone.contains(lowerKeyword)) {
                        items.remove(i);
                        i--;
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Every keyword change refilters at once and refreshes the whole list.
         */
        public void setKeyword(String k) {
            keyword = k;
            applyFilter();
        }

        /**
         * Appends rather than replaces, then filters with the current keyword.
         */
        public void addContacts(List<ContactItem> contactList) {
            allContacts.addAll(contactList);
            applyFilter();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ContactViewHolder extends RecyclerView.ViewHolder {
            View itemContainer;
            TextView nameText;
            TextView phoneText;

            public ContactViewHolder(View itemView) {
                super(itemView);
                itemContainer = itemView.findViewById(R.id.item_container);
                nameText = (TextView) itemView.findViewById(R.id.item_name);
                phoneText = (TextView) itemView.findViewById(R.id.item_phone);
            }
        }
    }
}
