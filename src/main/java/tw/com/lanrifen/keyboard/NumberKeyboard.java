/*
 * On-screen numeric keypad that keeps its own buffer of at most six digits and reports it to a
 * KeyPressListener after each key press. Keys live in a TreeMap keyed 2001 to 2012, and its
 * ascending order lays out 1 to 9, the submit key, 0 and the delete key across a three-column
 * KeyboardGridView. A single click listener identifies the pressed key by the value text in its
 * cell. "y" fires the submit listener, "x" deletes the last digit, and any other value is appended
 * while room remains.
 */
package tw.com.lanrifen.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class NumberKeyboard extends LinearLayout {
    private KeyboardAdapter adapter;
    private KeyPressListener btnListener;
    private KeyPressListener keyListener;
    /**
     * Holds the digits typed so far; the click handler appends only while it is shorter than
     * maxLength.
     */
    private StringBuffer inputBuffer;
    private int maxLength;
    private Map<Integer, KeyItem> keys;
    private OnClickListener clickListener;

    public NumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxLength = 6;
        // A sorted map, so entry order, and thus grid position, follows the integer keys; for
        // example, 2010 sits at position 9, the first cell of the fourth row.
        this.keys = new TreeMap<Integer, KeyItem>() {
            private static final long serialVersionUID = -6073162347380278922L;

            {
                this.put(2001, new KeyItem("1", "1", 0));
                this.put(2002, new KeyItem("2", "2", 0));
                this.put(2003, new KeyItem("3", "3", 0));
                this.put(2004, new KeyItem("4", "4", 0));
                this.put(2005, new KeyItem("5", "5", 0));
                this.put(2006, new KeyItem("6", "6", 0));
                this.put(2007, new KeyItem("7", "7", 0));
                this.put(2008, new KeyItem("8", "8", 0));
                this.put(2009, new KeyItem("9", "9", 0));
                // Submit key, with an empty label and no icon until setSubmitKey replaces it.
                this.put(2010, new KeyItem("", "y", 0));
                this.put(2011, new KeyItem("0", "0", 0));
                this.put(2012, new KeyItem("x", "x", 0));
            }
        };
        this.clickListener = new OnClickListener() {
            public void onClick(View v) {
                TextView myText = (TextView)v.findViewById(KeyboardViewIds.keyValue);
                String buttonText = myText.getText().toString();
                // Submit sends "" to keyListener, not the buffer; the digits still go to
                // btnListener below.
                if (buttonText.equals("y")) {
                    if (NumberKeyboard.this.keyListener != null) {
                        NumberKeyboard.this.keyListener.onKeyPress("");
                    }
                } else if (buttonText.equals("x")) {
                    // Delete on an empty buffer does nothing; otherwise one digit goes, so "123"
                    // becomes "12".
                    if (NumberKeyboard.this.inputBuffer.length() > 0) {
                        NumberKeyboard.this.inputBuffer.delete(NumberKeyboard.this.inputBuffer.length() - 1, NumberKeyboard.this.inputBuffer.length());
                    }
                } else if (NumberKeyboard.this.inputBuffer.length() < NumberKeyboard.this.maxLength) {
                    NumberKeyboard.this.inputBuffer.append(buttonText);
                }

                if (NumberKeyboard.this.inputBuffer.length() > 0) {
                    String str = NumberKeyboard.this.inputBuffer.toString();
                    NumberKeyboard.this.inputBuffer.delete(0, NumberKeyboard.this.inputBuffer.length());
                    NumberKeyboard.this.inputBuffer.append(str);
                }

                // Reached on every press when set, including submit and presses that change
                // nothing.
                if (NumberKeyboard.this.btnListener != null) {
                    NumberKeyboard.this.btnListener.onKeyPress(NumberKeyboard.this.inputBuffer.toString());
                }

            }
        };
        this.initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, KeyboardStyleables.NumberKeyboard);
        // getDimension returns pixels, which KeyboardAdapter applies as a raw px size; a missing
        // attribute gives 0.
        float textSize = ta.getDimension(KeyboardStyleables.NumberKeyboard_textSize, 0.0F);
        int textColor = ta.getColor(KeyboardStyleables.NumberKeyboard_textColor, 0);
        int backgroundColor = ta.getColor(KeyboardStyleables.NumberKeyboard_backgroundColor, 0);
        Drawable overlayDrawable = ta.getDrawable(KeyboardStyleables.NumberKeyboard_overlayDrawable);
        ta.recycle();
        this.inputBuffer = new StringBuffer(this.maxLength);
        GridView gridView = new KeyboardGridView(context);
        gridView.setNumColumns(3);
        gridView.setBackgroundColor(backgroundColor);
        this.adapter = new KeyboardAdapter(context);
        // The entries are copied into a list here, in TreeMap order.
        ArrayList<Map.Entry<Integer, KeyItem>> items = new ArrayList<>(this.keys.entrySet());
        this.adapter.setItems(items);
        this.adapter.setTextSize(textSize);
        this.adapter.setTextColor(textColor);
        this.adapter.setOnKeyClickListener(this.clickListener);
        this.adapter.setOverlayDrawable(overlayDrawable);
        gridView.setAdapter(this.adapter);
        this.addView(gridView);
    }

    /**
     * Empties the buffer and hands the resulting empty string to the given listener; btnListener
     * is not told.
     */
    public void emitPassword(KeyPressListener listener) {
        this.inputBuffer.delete(0, this.inputBuffer.length());
        listener.onKeyPress(this.inputBuffer.toString());
    }

    public void setSubmitKey(String title, int iconResId, KeyPressListener listener) {
        this.keyListener = listener;
        // Keeps value "y" so the adapter and the click handler still treat this cell as the submit
        // key.
        this.keys.put(2010, new KeyItem(title, "y", iconResId));
    }

    public void setBtnOnClickListener(KeyPressListener listener) {
        this.btnListener = listener;
    }
}
