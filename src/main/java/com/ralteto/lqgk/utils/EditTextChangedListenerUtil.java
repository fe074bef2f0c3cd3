package com.ralteto.lqgk.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Character limit for an input box with a counter beside it.
 */
public class EditTextChangedListenerUtil {

    /**
     * Shows "count/maxLength" in countView and keeps editText at no more than maxLength
     * characters: text past the limit is cut off and a toast says so.
     */
    public static void EditextChangedListener(final Context context, EditText editText, final TextView countView, final int maxLength) {
        countView.setText(editText.length() + "/" + maxLength);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > maxLength) {
                    // Deleting changes the text again, so this watcher runs once more with the
                    // cut text and sets the counter then.
                    Toast.makeText(context, "最多只能输入" + maxLength + "字", Toast.LENGTH_SHORT).show();
                    s.delete(maxLength, s.length());
                    return;
                }
                countView.setText(s.length() + "/" + maxLength);
            }
        });
    }
}
