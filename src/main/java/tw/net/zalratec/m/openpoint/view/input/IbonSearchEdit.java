/*
 * Wraps a search box made of a magnifier icon, an edit field, a clear icon and a cancel label, and
 * turns user actions into calls on an optional SearchListener. A text watcher shows the clear icon
 * while the field holds text and reports onTextCleared when the field becomes empty. The
 * keyboard's search action hides the keyboard and passes the trimmed text to onQueryChanged. The
 * clear and cancel views only report their taps and leave the field's content to the listener.
 * setCurrentType switches margins, hint and theming between two arrangements.
 */
package tw.net.zalratec.m.openpoint.view.input;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import app.misc.ThemeHelper;
import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class IbonSearchEdit extends RelativeLayout implements View.OnClickListener {
    //region //region custom variable
    private ThemeHelper themeHelper;
    private RelativeLayout rootContainer; //外層容器
    private RelativeLayout searchBox; //搜尋欄容器
    private ImageView searchIcon; //搜尋鏡放大 icon
    private AppCompatEditText editText; // 搜尋欄輸入框
    private ImageView clearIcon; // 清除輸入框內容
    /**
     * Last value given to setCurrentType, starting at 1.
     */
    private int searchType = 1;
    //endregion
    //region //region component
    private SearchListener callBack;
    //endregion
    //region //region super constructor
    public IbonSearchEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IbonSearchEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    //endregion
    //region //region findview
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ibon_search_edit, this);
        rootContainer = (RelativeLayout) findViewById(R.id.layout_title_search_container);
        searchBox = (RelativeLayout) findViewById(R.id.layout_title_search_box);
        searchIcon = (ImageView) findViewById(R.id.layout_title_search_icon);
        editText = (AppCompatEditText) findViewById(R.id.layout_title_search_edittext);
        clearIcon = (ImageView) findViewById(R.id.layout_title_search_clear);
        TextView cancelView = (TextView) findViewById(R.id.layout_title_search_cancel);
        // Kept for setCurrentType, which checks it for null before applying the theme.
        themeHelper=ThemeHelper.getInstance();
        //region callback
        clearIcon.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        //endregion
        //region //region initD
        setClearVisible(false);
        //endregion
        setupListeners();
    }

    private void submitSearch() {
        // Hides the keyboard even when no listener is set.
        hideKeyboard();
        if (callBack != null) {
            Editable editable = editText.getText();
            // A null Editable skips the callback; otherwise the query is trimmed, so "  tea "
            // arrives as "tea" and spaces alone arrive as an empty string.
            if (editable != null) {
                callBack.onQueryChanged(editable.toString().trim());
            }
        }
    }

    private void setupListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including text set from code, so a programmatic clear also
                // fires onTextCleared.
                if (s.length() > 0) {
                    setClearVisible(true);
                } else {
                    setClearVisible(false);//如果編輯框中的文字被清空則清除按鈕隱藏
                    if (callBack != null) {
                        callBack.onTextCleared();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Only the search action is consumed; returning false for other actions lets the
                // field apply its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                    return true;//消耗事件
                }
                return false;
            }
        });
    }
    //endregion
    //region //region widget
    private void setClearVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so views positioned
        // against it do not move.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        clearIcon.setVisibility(visibility);
    }

    public AppCompatEditText getSearchEditText() {
        return editText;
    }

    public void hideKeyboard() {
        // Clearing focus first drops the cursor; the field's window token lets the
        // application-wide input manager close the keyboard for it.
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) GlobalApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void showKeyboardDelayed(final Activity activity, long delayMillis) {
        // Focus is requested at once, while the show request is posted to run after delayMillis on
        // the view's queue; the activity's input manager then shows the keyboard implicitly for
        // the focused field.
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, delayMillis);
    }
    //endregion
    //region //region life cycle
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The clear icon only notifies; the listener must empty the field, and the watcher then
        // reports onTextCleared.
        if (id == R.id.layout_title_search_clear) {
            if (callBack != null) {
                callBack.onClearClicked();
            }
        } else if (id == R.id.layout_title_search_cancel) {
            if (callBack != null) {
                callBack.onCancelClicked();
            }
        }
    }
    //endregion
    //region //region util method
    public void setCurrentType(int currentType) {

        this.searchType = currentType;
        // Type 1 sets box margins of 16 and 12 and 8 on both sides of the icon, all through
        // dpToPx, plus the home search hint in gray. When a theme helper exists, it also passes
        // 32, 32 and 17 to the ThemeHelper icon and text methods.
        if (currentType == 1) {

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchBox.getLayoutParams();
            params.setMarginStart(CommonUtils.dpToPx(16));
            params.setMarginEnd(CommonUtils.dpToPx(12));
            // Reassigning the params makes the view take the new margins on its next layout;
            // changing the object alone does not request one.
            searchBox.setLayoutParams(params);

            RelativeLayout.LayoutParams searchIconParams = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
            searchIconParams.setMarginStart(CommonUtils.dpToPx(8));
            searchIconParams.setMarginEnd(CommonUtils.dpToPx(8));
            searchIcon.setLayoutParams(searchIconParams);

            editText.setHint(getContext().getString(R.string.ibon_home_search_bar_hint));
            editText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.gray));

            if (themeHelper != null) {
                ThemeHelper.applyIconTheme(searchIcon,32, 32, themeHelper.getCurrentTheme());
                ThemeHelper.applyTextTheme(editText,17, themeHelper.getCurrentTheme());
            }

        } else if (currentType == 2) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchBox.getLayoutParams();
            params.setMarginStart(CommonUtils.dpToPx(4));
            params.setMarginEnd(CommonUtils.dpToPx(10));
            searchBox.setLayoutParams(params);
            RelativeLayout.LayoutParams searchIconParams = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
            searchIconParams.setMarginStart(CommonUtils.dpToPx(8));
            searchIconParams.setMarginEnd(CommonUtils.dpToPx(0));
            searchIcon.setLayoutParams(searchIconParams);
            editText.setHint("");
            editText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.wallet_expire_grey));
        }
    }
    //endregion
    //region //region inner interface
    public interface SearchListener {
        void onQueryChanged(String query);

        void onClearClicked();

        void onCancelClicked();

        void onTextCleared();
    }
    //endregion
    public void setSearchCallBack(SearchListener callBack) {
        this.callBack = callBack;
    }
}
