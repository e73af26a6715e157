/*
 * Keeps a card-number field grouped with spaces. filter inserts spaces into incoming text at the
 * group gaps and rejects text longer than the CardType found through CardType.fromCardNumber on
 * i_2.a's result. afterTextChanged stores the value, re-spaces the text and removes the character
 * before a deleted gap. isValid needs full length for the type and c_2.a.
 */
package io.card.payment;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

class b_2 implements Validator {
    static final int[] a = {4, 11}; // for 4-6-5 (15 digits)
    static final int[] b = {4, 9, 14}; // for 4-4-4-4 grouping (all other lengths)
    private String c;
    /**
     * Gap position set in filter when a lone space there is deleted. afterTextChanged then also
     * removes the character before it and resets this to 0; for example, deleting the space in
     * "4111 1" leaves "41111", and the follow-up removal gives "4111".
     */
    private int d;

    public b_2() {
        super();
    }

    public b_2(String value) {
        super();
        this.c = value;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String cardNumber = i_2.a(s.toString());
        CardType cardType = CardType.fromCardNumber(cardNumber);
        this.c = cardNumber;

        int pos = d;
        if (pos > 1) {
            int prev = pos - 1;
            d = 0;
            if (pos > prev) {
                s.delete(prev, pos);
            }
        }

        // Puts a space exactly at 4 and 11 for 15-digit types, or at 4, 9 and 14 for 14- and
        // 16-digit types, and removes spaces elsewhere. The i-- re-checks a position after a
        // deletion.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((cardType.numberLength() == 15 && (i == 4 || i == 11)) ||
                    ((cardType.numberLength() == 16 || cardType.numberLength() == 14) && (i == 4 || i == 9 || i == 14))) {
                if (c != ' ') {
                    s.insert(i, " ");
                }
            } else if (c == ' ') {
                s.delete(i, i + 1);
                i--;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Spanned spans = new SpannableStringBuilder(dest).replace(dstart, dend, source, start, end);
        String digits = i_2.a(spans.toString());

        CardType cardType = CardType.fromCardNumber(digits);
        // An empty result rejects the edit.
        if (digits.length() > cardType.numberLength()) return "";

        SpannableStringBuilder sb = new SpannableStringBuilder(source);
        int[] gapPositions = cardType.numberLength() == 15 ? a : b;
        int potentiallyDeletedSpacesCount = dend - dstart;

        for (int i = 0; i < gapPositions.length; i++) {
            if (source.length() == 0 && dstart == gapPositions[i] && dest.charAt(dstart) == ' ') {
                d = gapPositions[i];
            }

            // A space goes into the source where the edit crosses a gap. For a type that is not 15
            // digits, typing "5" at dstart 4 into "4111" gives index 0 and a returned " 5", so the
            // field reads "4111 5".
            if (dstart - potentiallyDeletedSpacesCount <= gapPositions[i] && dstart + end - potentiallyDeletedSpacesCount >= gapPositions[i]) {
                int index = gapPositions[i] - dstart;
                if (index == end || (index >= 0 && index < end && sb.charAt(index) != ' ')) {
                    sb.insert(index, " ");
                    end++;
                }
            }
        }

        return sb;
    }

    @Override
    public String getValue() {
        return c;
    }

    @Override
    public boolean hasFullLength() {
        if (TextUtils.isEmpty(c)) {
            return false;
        }
        CardType cardType = CardType.fromCardNumber(c);
        return c.length() == cardType.numberLength();
    }

    @Override
    public boolean isValid() {
        // c changes only in the constructor and afterTextChanged, so validity reflects the last
        // completed edit.
        if (!hasFullLength()) {
            return false;
        }
        if (!c_2.a(c)) {
            return false;
        }
        return true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
