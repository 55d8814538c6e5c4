/*
 * Text watcher that reformats an amount field in place after each edit.
 */
package valnovan.com.dashboard.search;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.DecimalFormat;

/**
 * Groups the digits of a currency amount by thousands while it is typed, e.g. 1500000 shows as
 * 1,500,000. Anything but digits is dropped.
 */
class CurrencyTextWatcher implements TextWatcher {

    private final DecimalFormat formatter = new DecimalFormat("###,###");
    private boolean formatting = false;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The replace below calls this method again; that nested call leaves the text alone.
        if (formatting) return;
        // Separators inserted earlier are non-digits too and get stripped, so "12a34" becomes
        // "1234", shown as "1,234"; leading zeros vanish, as "007" gives "7".
        String digits = s.toString().replaceAll("[^0-9]", "");
        // BigInteger takes any number of digits without overflow; text with no digits at all is
        // cleared to empty.
        String text = digits.length() == 0 ? "" : formatter.format(new java.math.BigInteger(digits));
        // Replacing only when the text differs avoids a needless edit.
        if (!text.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), text);
            formatting = false;
        }
    }
}
