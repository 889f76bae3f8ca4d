package com.mirero.component.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * Shows or hides the password typed in an EditText on each tap; the button is selected while the
 * password is visible.
 */
public class PsdVisibleChangeListener implements View.OnClickListener {

    private ImageButton mButton;
    private EditText mPassword;

    public PsdVisibleChangeListener(ImageButton button, EditText password) {
        mButton = button;
        mPassword = password;
    }

    @Override
    public void onClick(View v) {
        // The button's selected state is the only record of whether the password is shown.
        boolean visible = !mButton.isSelected();
        mButton.setSelected(visible);
        mPassword.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Keeps the cursor at the end of the text after the display changes.
        mPassword.setSelection(mPassword.getText().length());
    }
}
