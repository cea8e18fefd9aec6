/*
 * A compound input widget that inflates a layout holding a text field and a clear button, adds it
 * to itself, and keeps the button visible only while the field holds text. A text watcher toggles
 * the button on every edit, and pressing the button hides it and empties the field. The setters
 * forward hint and colour settings to the inner field.
 */
package cn.talsato.tp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.talsato.tp.R;

public class DeleteEditeText extends LinearLayout {
    ImageButton btn;
    EditText et;

    public DeleteEditeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflate = LayoutInflater.from(context);
        // With a null parent the inflated view is not attached yet; addView below attaches it.
        View delEditText = inflate.inflate(R.layout.deleteedittext, null);
        et = (EditText) delEditText.findViewById(R.id.delteed_editText);
        btn = (ImageButton) delEditText.findViewById(R.id.delete_imageButton);
        addView(delEditText);
        // Must run after et and btn are looked up, since it registers listeners on both.
        init();
    }

    public void setHint(String txt) {
        et.setHint(txt);
    }

    public void setHintTextColor(int color) {
        et.setHintTextColor(color);
    }

    public void setTextColor(int color) {
        et.setTextColor(color);
    }

    /**
     * Returns an empty string when the field is empty.
     */
    public String getText() {
        return et.getText().toString();
    }

    protected void showImageButton() {
        // isShown is also false when an ancestor is hidden, so the button may be set VISIBLE again
        // while the widget is off screen.
        if (btn.isShown() == false) {
            btn.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        et.addTextChangedListener(myTextWatcher);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // setText("") also fires onTextChanged with length 0, which hides the button a
                // second time.
                hideImageButton();
                et.setText("");
            }
        });
    }

    protected void hideImageButton() {
        if (btn.isShown()) {
            btn.setVisibility(View.GONE);
        }
    }

    /**
     * A field initializer runs before the constructor body, so the watcher already exists when
     * init registers it.
     */
    private TextWatcher myTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Typing "a" into an empty field gives length 1 and shows the button; deleting it
            // gives 0 and hides it.
            if (s.length() == 0) {
                hideImageButton();
            } else {
                showImageButton();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
