/*
 * Date-range picker for the card given by the "index" extra, showing its nickname, bank name and
 * card number. The week and month buttons each send a tracking event and open DrawerICC4Activity
 * with the same index and a Period of "1" or "2". Nickname edits follow the same weight-8 rule as
 * DrawerICC2Activity and write accepted text into the shared CardInfo, which DrawerICC2Activity
 * reads again in onResume. Exit finishes this screen, DrawerICC2Activity through its static close,
 * and DrawerICC1Activity.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.model.CardInfo;
import tw.net.zalratec.mobile.openpoint.util.DialogHelper;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.Logger;
import tw.net.zalratec.m.openpoint.view.AutofitTextView;

public class DrawerICC3Activity extends AppCompatActivity implements DialogHelper.DialogListener {
    private static final String TAG = DrawerICC3Activity.class.getSimpleName();

    /**
     * Lets close() finish this instance; onDestroy clears it only when it still points here, so it
     * does not drop a newer instance.
     */
    private static Activity activity;
    private Context context;

    private EditText nicknameEdit;
    private AutofitTextView bankNameView;
    private AutofitTextView cardNoView;
    private ImageView weekButton;
    private ImageView monthButton;

    private int index;
    private CardInfo card;
    private NicknameWatcher nicknameWatcher;
    private String nickname = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(R.layout.activity_drawer_icc3);
        index = getIntent().getIntExtra("index", 0);
        // The index must be valid for cardList; this is the same CardInfo object that
        // DrawerICC2Activity edits.
        card = DrawerICC1Activity.cardList.get(index);
        initViews();
    }

    @Override
    public void onDialogResult(String title, boolean cancel, Bundle args) {
        // Restores the text from one edit before the rejected one. The setText re-enters the
        // watcher, which stores that text in the card again.
        if (title.equals("DLG_NICKNAME_MAX8_CLOSE")) {
            card.setNickname(nickname);
            nicknameEdit.setText(nickname);
            nicknameEdit.setSelection((nicknameEdit.getText().length()));
            Logger.debug(TAG, "DLG_NICKNAME_MAX8_CLOSE");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (GlobalApplication.inBackground) {
            GlobalApplication.onBackToForeground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Picks up nickname changes made to the same card by other screens.
        nicknameEdit.setText(card.getNickname());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
        Logger.debug(TAG, "onDestroy");
    }

    public static void close() {
        if (activity != null) {
            activity.finish();
        }
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.drawer_title);
        title.setText("日期區間選擇");

        View back = findViewById(R.id.drawer_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
            }
        });

        View exit = findViewById(R.id.drawer_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                // Closes the whole card flow, not just this screen, while back closes only this
                // screen.
                DrawerICC2Activity.close();
                DrawerICC1Activity.finishCurrent();
            }
        });

        nicknameEdit = (EditText) findViewById(R.id.etNickname);
        bankNameView = (AutofitTextView) findViewById(R.id.atvBankName);
        cardNoView = (AutofitTextView) findViewById(R.id.atv_card);

        nicknameEdit.setText(card.getNickname());
        bankNameView.setText(card.getBankName(DrawerICC1Activity.bankNames));
        cardNoView.setText(card.getCardNo());

        weekButton = (ImageView) findViewById(R.id.iv_week);
        monthButton = (ImageView) findViewById(R.id.iv_month);

        weekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the tracking event before starting the next screen.
                GlobalApplication.sendTrack("buttonPress", "Member_balance_lastweek", null, null);
                final Intent i = new Intent(context, DrawerICC4Activity.class);
                // The period code chosen here is passed through as a string extra.
                i.putExtra("Period", "1");
                i.putExtra("index", index);
                startActivity(i);
            }
        });

        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalApplication.sendTrack("buttonPress", "Member_balance_lastmonth", null, null);
                final Intent i = new Intent(context, DrawerICC4Activity.class);
                i.putExtra("Period", "2");
                i.putExtra("index", index);
                startActivity(i);
            }
        });

        // Attached after the initial setText, so loading the stored nickname skips the length
        // check.
        nicknameWatcher = new NicknameWatcher();
        nicknameEdit.addTextChangedListener(nicknameWatcher);
    }

    class NicknameWatcher implements TextWatcher {
        Pattern pattern = Pattern.compile("[a-zA-Z0-9 `\\-~!@#$%^&*()_+=\\[\\]{}|\\\\;':\",./<>?]");

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Always keeps the previous text so that the dialog handler can put it back.
            nickname = s.toString();
            Logger.debug(TAG, nickname);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final String content = s.toString();
            // Characters outside the pattern count as two
            final int sizeEng = countAsciiChars(content);
            // Each unit outside the pattern weighs 2, so 4 such characters reach the limit of 8,
            // and 3 of them plus 3 letters give 9, which is rejected.
            final int sizeChi = (content.length() - sizeEng) * 2;
            final String message = String.format("C%d + E%d = T%d , %s", sizeChi, sizeEng, content.length(), content);
            Logger.debug(TAG, message);
            final int total = sizeChi + sizeEng;

            // Over the limit the card keeps its last accepted nickname; otherwise the text,
            // including an empty one, is stored at once.
            if (total > 8) {
                DialogHelper.newInstance(
                        getString(R.string.dialog_title),
                        "名稱長度最長4個中文(8個英文)字",
                        new String[]{
                                getString(R.string.dialog_btn_back),
                        })
                        .show(getSupportFragmentManager(), "DLG_NICKNAME_MAX8_CLOSE");
            } else {
                card.setNickname(content);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.info(TAG, this.toString());
        }

        /**
         * Returns 0 for an empty string; each UTF-16 unit is tested on its own.
         */
        private int countAsciiChars(String text) {
            int count = 0;
            for (int i = 0; i < text.length(); i++) {
                String character  = text.substring(i, i+1);
                Matcher matcher = pattern.matcher(character);
                if (matcher.matches()) {
                    count++;
                }
            }
            return count;
        }
    }


}
