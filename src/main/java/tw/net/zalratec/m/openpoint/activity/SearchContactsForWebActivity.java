/*
 * Lets the user pick a phone contact and returns its name and a digits-only number to the calling
 * activity. onCreate wires the search box and the list, then asks for contacts permission; once
 * access is granted, loadContacts reads every contact that has a phone number, drops exact
 * duplicates, sorts by name and hands the list to SearchContactsAdapter. Typing, the search key,
 * the clear icon and the cancel text all push the box text into the adapter's filter, which
 * rebuilds the visible rows. Tapping a row calls back into returnPickedContact, which sets
 * RESULT_OK with result_key_name and result_key_p and closes the screen.
 */
package tw.net.zalratec.m.openpoint.activity;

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
import app.print.PrintFileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper.Permission;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper.PermissionCallback;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;

/**
 * If the screen closes on a denied permission or the back button, no result is set, so the caller
 * receives the default RESULT_CANCELED with no extras.
 */
public class SearchContactsForWebActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchInput;
    private ImageView clearButton;
    private ImageView searchButton;
    private TextView cancelButton;

    /**
     * Created in onCreate before the permission request, because every path that loads contacts
     * ends in adapter.setContacts.
     */
    private SearchContactsAdapter adapter;

    /**
     * Uses String.compareTo, which orders by UTF-16 code unit, so uppercase Latin letters sort
     * before lowercase ones and "Zoe" comes before "amy".
     */
    private static int compareByName(Contact left, Contact right) {
        return left.getName().compareTo(right.getName());
    }

    /**
     * Called by the input's focus listener: while the box has focus the cancel text replaces the
     * search icon, and when focus leaves the search icon comes back.
     */
    private void toggleSearchIcons(View v, boolean hasFocus) {
        if (hasFocus) {
            cancelButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the keyboard's search key by re-filtering with the current text and hiding the
     * keyboard; returning true consumes the action, while any other action returns false so the
     * editor's default handling still runs.
     */
    private boolean onSearchEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            adapter.setFilterText(searchInput.getText().toString());
            CommonUtils.hideKeyboard(this);
            return true;
        }
        return false;
    }

    /**
     * Called by the adapter with the tapped row's values; the activity ends with RESULT_OK so the
     * caller can read both extras.
     */
    private void returnPickedContact(String name, String rawPhone) {
        // Keep digits only and strip the Taiwan country code
        String phone = rawPhone;
        phone = phone.trim().replaceAll("\\s+", "");
        // Example: "+886 912-345-678" loses its spaces, then every non-digit, giving
        // "886912345678", and the 886 branch below cuts it to "912345678"; a local "0912345678"
        // passes through unchanged.
        phone = phone.replaceAll("\\D", "");
        if (phone.startsWith("+886")) {
            phone = phone.substring(4);
        } else if (phone.startsWith("886")) {
            phone = phone.substring(3);
        }

        Intent result = new Intent();
        result.putExtra("result_key_name", name);
        result.putExtra("result_key_p", phone);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onSpecialActivityResult() {
        super.onSpecialActivityResult();
        // Re-checks READ_CONTACTS whenever this hook runs: granted loads the list, anything else
        // closes the screen, so the list is never shown without access.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            finish();
        }
    }

    /**
     * One click handler shared by the search icon, the cancel text and the clear icon registered
     * in onCreate; the branch is chosen by view id.
     */
    @Override
    public void onClick(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (v.getId() == R.id.contacts_clear_input) {
            // Emptying the box and filtering with "" brings back the full contact list.
            searchInput.setText("");
            adapter.setFilterText(searchInput.getText().toString());
        } else if (v.getId() == R.id.contacts_search) {
            searchInput.requestFocus();
            // Forces the soft keyboard open after focusing the box; gaining focus also makes
            // toggleSearchIcons show the cancel text.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else if (v.getId() == R.id.contacts_cancel) {
            CommonUtils.hideKeyboard(this);
            searchInput.setText("");
            adapter.setFilterText(searchInput.getText().toString());
            searchInput.clearFocus();
            // Clearing focus and moving it to the action container makes the focus listener swap
            // the cancel text back to the search icon.
            findViewById(R.id.contacts_action_container).requestFocus();
        }
    }

    /**
     * Views are looked up and the adapter is built before the permission request, so loadContacts
     * always has an adapter to fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_search_contacts);
        titleBar.setMyTitle(getString(R.string.phone_contacts));
        titleBar.setLeftButton(2, "", v -> onBackClick(v));
        RecyclerViewEmptySupport contactsView = findViewById(R.id.contacts_list);
        searchInput = findViewById(R.id.contacts_input);
        clearButton = findViewById(R.id.contacts_clear_input);
        searchButton = findViewById(R.id.contacts_search);
        cancelButton = findViewById(R.id.contacts_cancel);

        searchInput.setOnFocusChangeListener((v, hasfocus) -> toggleSearchIcons(v, hasfocus));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text gets the orange, raised style and the clear icon; empty text goes
                // back to the flat grey style. Filtering then runs on every keystroke, not only on
                // the search key.
                if (s.length() > 0) {
                    searchInput.setBackground(ContextCompat.getDrawable(SearchContactsForWebActivity.this, R.drawable.bg_for_contacts_search_orange));
                    searchInput.setElevation(4.0f);
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    searchInput.setBackground(ContextCompat.getDrawable(SearchContactsForWebActivity.this, R.drawable.bg_for_contacts_search_grey));
                    searchInput.setElevation(0.0f);
                    clearButton.setVisibility(View.GONE);
                }
                adapter.setFilterText(searchInput.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchInput.setOnEditorActionListener((tv, actionId, event) -> onSearchEditorAction(tv, actionId, event));
        adapter = new SearchContactsAdapter(this, (name, phone) -> returnPickedContact(name, phone));
        contactsView.setLayoutManager(new LinearLayoutManager(this));
        contactsView.setAdapter(adapter);
        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // When request returns true the contacts load at once; otherwise the callback decides: a
        // grant loads, a plain denial finishes the screen, and a permanent denial shows a dialog.
        if (permissionManager.request(this, new Permission[]{Permission.Contacts}, "", new PermissionCallback() {
            @Override
            public void onGranted(List<String> grantedPermission) {
                loadContacts();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                finish();
            }

            @Override
            public void onPermanentlyDenied(List<String> deniedPermission) {
                // setCancelable(false) leaves the two buttons as the only ways out: open the app's
                // settings page or finish.
                new AlertDialog.Builder(SearchContactsForWebActivity.this)
                        .setMessage(R.string.dialog_permission_contact_for_transfer)
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_btn_go_setting, (dialog, which) -> openAppSettings(dialog, which))
                        .setNegativeButton(R.string.dialog_btn_cancel, (dialog, which) -> exitOnCancel(dialog, which))
                        .show();
            }

            private void openAppSettings(DialogInterface dialog, int which) {
                // Opens this package's details page in system settings so the user can grant
                // contacts access; the activity stays open while the settings page is shown.
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(i, 26393);
            }

            private void exitOnCancel(DialogInterface dialog, int which) {
                finish();
            }
        })) {
            loadContacts();
        }
    }

    /**
     * Builds the whole list on the calling thread: one query over all contacts, then one phone
     * query for each contact that has a number, so a contact with three numbers can give up to
     * three rows.
     */
    public void loadContacts() {
        Contact contact;
        String id, name, phone;

        List<Contact> contactList = new ArrayList<>();

        ContentResolver cr = getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);
        try {

            // A null cursor or zero rows skips the loop and leaves an empty list, which is still
            // passed to the adapter.
            if ((cur != null ? cur.getCount() : 0) > 0) {
                while (cur != null && cur.moveToNext()) {
                    id = cur.getString(
                            cur.getColumnIndex(ContactsContract.Contacts._ID));
                    name = cur.getString(cur.getColumnIndex(
                            ContactsContract.Contacts.DISPLAY_NAME));
                    // HAS_PHONE_NUMBER is read as a string and parsed; a contact reporting 0 gets
                    // no phone query and no row.
                    int phoneNumCount = Integer.parseInt(cur.getString(cur.getColumnIndex(
                            ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                    if (phoneNumCount > 0) {
                        //數字
                        Cursor pCur = cr.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{id}, null);
                        // Phone rows are matched by CONTACT_ID = ? with this contact's _ID as the
                        // argument; the finally closes this cursor even if reading a row throws.
                        try {
                            while (pCur != null && pCur.moveToNext()) {
                                phone = pCur.getString(pCur.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                                // Only whitespace is removed here, so "0912 345 678" and
                                // "0912345678" under the same name become equal and the second is
                                // skipped, while "0912-345-678" stays a separate row.
                                phone = phone.replaceAll("\\s+", "");
                                contact = new Contact(name, phone);
                                // Skip entries with the same name and number
                                boolean addItem = true;
                                // Linear scan over every row added so far; a row is dropped only
                                // when both name and number match, so two people sharing one
                                // number each keep a row.
                                for (int i = 0; i < contactList.size(); i++) {
                                    if (contactList.get(i).getName().equals(name)
                                            && contactList.get(i).getPhone().equals(phone)) {
                                        addItem = false;
                                        break;
                                    }
                                }
                                if (addItem) {
                                    contactList.add(contact);
                                }
                            }
                        } finally {
                            PrintFileUtils.closeQuietly(pCur);
                        }
                    }
                }
            }
        } finally {
            // The outer cursor is closed after all inner queries are done, also when an exception
            // escapes.
            PrintFileUtils.closeQuietly(cur);
        }

        // Sorting happens once here, and applyFilter copies allContacts in order, so filtered
        // results stay sorted as well.
        Collections.sort(contactList, (item1, item2) -> compareByName(item1,item2));

        adapter.setContacts(contactList);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Name and number pair for one list row; the fields are set only in the constructor.
     */
    private static class Contact {

        private String name;
        private String phone;

        Contact(String contactName, String contactPhone) {
            name = contactName;
            phone = contactPhone;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * Keeps two lists: allContacts holds the loaded data and filteredContacts is what the
     * RecyclerView shows. Every change to the data or to the filter text goes through applyFilter,
     * which rebuilds filteredContacts from allContacts.
     */
    private static class SearchContactsAdapter extends RecyclerView.Adapter<SearchContactsAdapter.ContactViewHolder> {

        private List<Contact> filteredContacts;
        private List<Contact> allContacts;
        private Context context;

        private String filterText;
        private OnContactClickListener listener;

        public interface OnContactClickListener {
            void onContactClick(String name, String phone);
        }

        SearchContactsAdapter(Context context, OnContactClickListener l) {
            this.context = context;
            filteredContacts = new ArrayList<>();
            allContacts = new ArrayList<>();
            listener = l;
            filterText = "";
        }

        /**
         * Appends the given contacts to allContacts, then refreshes the visible rows using the
         * current filter text.
         */
        public void setContacts(List<Contact> contacts) {
            allContacts.addAll(contacts);
            applyFilter();
        }

        @Override
        public void onBindViewHolder(ContactViewHolder holder, int position) {
            Contact contact = filteredContacts.get(position);
            holder.nameView.setText(contact.getName());
            holder.phoneView.setText(contact.getPhone());
        }

        @Override
        public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_contacts, parent, false);
            return new ContactViewHolder(v);
        }

        /**
         * Starts from a full copy, then removes each row whose normalized, lower-cased name and
         * number both lack the lower-cased keyword. Example: keyword "09" keeps "Amy / 0912345678"
         * through the number, and "AMY" becomes "amy" and matches the name. An empty or null
         * filter keeps every row.
         */
        public void applyFilter() {
            filteredContacts = new ArrayList<>(allContacts);

            if (!TextUtils.isEmpty(filterText)) {
                String keyword = filterText.toLowerCase(Locale.US);
                for (int i = 0; i < filteredContacts.size(); i++) {
                    Contact contact = filteredContacts.get(i);
                    String name = CommonUtils.normalizeText(contact.getName()).toLowerCase(Locale.US);
                    String phone = CommonUtils.normalizeText(contact.getPhone()).toLowerCase(Locale.US);
                    if (!name.contains(keyword) && !phone.contains(keyword)) {
                        // The post-decrement steps i back so the element that shifted into this
                        // index after the removal is checked on the next pass.
                        filteredContacts.remove(i--);
                    }
                }
            }
            // A full refresh, because the list object and its contents are replaced as a whole.
            notifyDataSetChanged();
        }

        public void setFilterText(String text) {
            filterText = text;
            applyFilter();
        }

        @Override
        public int getItemCount() {
            return filteredContacts.size();
        }

        /**
         * Declared as an inner, non-static class so the click handler can read the adapter's
         * filteredContacts and listener.
         */
        public class ContactViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener {

            TextView nameView;
            TextView phoneView;
            View itemContainer;

            ContactViewHolder(View itemView) {
                super(itemView);
                itemContainer = itemView.findViewById(R.id.item_container);
                nameView = itemView.findViewById(R.id.item_name);
                phoneView = itemView.findViewById(R.id.item_phone);
                itemContainer.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int i = getAdapterPosition();
                // The position can be NO_POSITION during a layout change, and the list may have
                // shrunk since this row was bound, so both conditions are checked before the row
                // is read.
                if(i != RecyclerView.NO_POSITION && filteredContacts.size() > i) {
                    Contact contact = filteredContacts.get(i);
                    listener.onContactClick(contact.getName(), contact.getPhone());
                }
            }
        }
    }

    /**
     * A plain intent with no extras; the picked contact's extras reach only a caller that started
     * this activity for a result.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, SearchContactsForWebActivity.class);
    }
}
