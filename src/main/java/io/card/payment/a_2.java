/*
 * Validator that accepts any text. filter returns null, so edits pass unchanged; the watcher
 * callbacks do nothing; and the value is the constructor's string, or null without one.
 * hasFullLength and isValid always return true.
 */
package io.card.payment;

import android.text.Editable;
import android.text.Spanned;

class a_2 implements Validator {
    private String a;

    public a_2() {
        super();
    }

    public a_2(String value) {
        super();
        this.a = value;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }

    @Override
    public String getValue() {
        return a;
    }

    @Override
    public boolean hasFullLength() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
