/*
 * An EditText that regroups its text into blocks of four characters separated by single spaces
 * after every edit, then puts the cursor back near where the user was typing. Each constructor
 * installs the same TextWatcher, and all the work happens in onTextChanged. Calling setText from
 * inside that callback fires the watcher again at once, so the isRun flag makes the nested call
 * only clear the flag instead of formatting a second time.
 */
package com.branovo.housing.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * <p>自定义EditText，添加银行卡类型输入</p>
 *
 */
public class HPEditText extends EditText {

    /**
     * Set true before setText so the onTextChanged call that setText itself triggers takes the
     * else branch and clears the flag.
     */
    private boolean isRun = false;
    private String formattedText = "";

    public HPEditText(Context context) {
        super(context);
        setBankCardTypeOn();
    }

    public HPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBankCardTypeOn();
    }

    public HPEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBankCardTypeOn();
    }

    public void setBankCardTypeOn() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!isRun) {
                    isRun = true;
                    formattedText = "";
                    // Spaces are stripped first so earlier separators are never counted as digits
                    // when the groups are rebuilt.
                    String newStr = s.toString().replace(" ", "");
                    int index = 0;
                    // Strict < keeps a full last group without a trailing space: "1234567890"
                    // becomes "1234 5678 " and then the tail "90", giving "1234 5678 90", while
                    // "12345678" gives "1234 5678".
                    while (index + 4 < newStr.length()) {
                        formattedText += newStr.substring(index, index + 4) + " ";
                        index += 4;
                    }
                    formattedText += newStr.substring(index, newStr.length());
                    // The caret is read before setText, because setText moves it.
                    int i = getSelectionStart();
                    setText(formattedText);
                    try {
                        // An insertion (before == 0) whose caret lands on a multiple of 5 has just
                        // crossed a separator, so the caret jumps past the new space: typing "5"
                        // after "1234" gives i = 5, text "1234 5", and the caret moves to 6.
                        if ((i % 5 == 0) && before == 0) {
                            if ((i + 1) <= formattedText.length()) {
                                setSelection(i + 1);
                            } else {
                                setSelection(formattedText.length());
                            }
                        } else if (before == 1
                                && (i < formattedText.length())) {
                            setSelection(i);
                        } else if (before == 0 && i < formattedText.length()) {
                            setSelection(i);
                        } else {
                            setSelection(formattedText.length());
                        }

                    } catch (Exception e) {

                    }
                } else {
                    isRun = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            private void insertText(EditText editText, String mText) {
                editText.getText().insert(getSelectionStart(), mText);
            }
        });
    }
}
