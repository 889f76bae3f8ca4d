/*
 * Static builders for AlertDialog-based dialogs. One is a message dialog with up to two buttons,
 * whose View listeners are adapted by Btn. Another is a list dialog whose rows use the caller's
 * gravity and whose taps go to an AbstractOnItemClickListener. A third passes through to
 * UpdateAppDialog.
 */
package com.mirero.component.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mirero.ChenHuiWan.common.model.AppUpdate;

import java.util.List;

/**
 * Builds and shows the app's standard dialogs.
 */
public class Dialogs {

    /**
     * Shows a message dialog; the first button is the positive one, the second the negative one.
     * Every button closes the dialog after its listener has run.
     */
    public static void showDialog(Context context, String title, String msg, int gravity, Btn... btns) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
        // Buttons after the second are ignored; with none, the dialog closes only by back or an
        // outside tap.
        if (btns.length > 0) {
            builder.setPositiveButton(btns[0].text, btns[0].toDialogListener());
        }
        if (btns.length > 1) {
            builder.setNegativeButton(btns[1].text, btns[1].toDialogListener());
        }
        // show() must come before findViewById, because the message TextView exists only once the
        // dialog's content is created.
        AlertDialog dialog = builder.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setGravity(gravity);
    }

    /**
     * Shows a list of items; a tap reports the item to the listener and closes the dialog.
     */
    public static Dialog showListDialog(Context context, String title, List<String> items, final int gravity,
                                        final AbstractOnItemClickListener listener) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // simple_list_item_1 is a bare TextView, so the cast holds; the gravity is applied
                // on each bind, recycled rows included.
                view.setGravity(gravity);
                return view;
            }
        };
        // Passing a null item listener leaves the builder's own click handling out; create() sets
        // up the content, so getListView below returns the list.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setAdapter(adapter, null).create();
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs before dismiss and must not be null, or the tap
                // throws.
                listener.onItemClick(parent, view, position);
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    public static void showUpdateDialog(Activity activity, AppUpdate update) {
        UpdateAppDialog.getInstance(activity, update).show();
    }

    /**
     * A dialog button: its text and an optional click listener, which gets the button view.
     */
    public static class Btn {
        /**
         * A string resource id, passed to the builder's int overloads.
         */
        private int text;
        private View.OnClickListener onClick;

        public Btn(@StringRes int text, View.OnClickListener onClick) {
            this.text = text;
            this.onClick = onClick;
        }

        private DialogInterface.OnClickListener toDialogListener() {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onClick != null) {
                        // getButton(which) maps BUTTON_POSITIVE or BUTTON_NEGATIVE to the real
                        // Button, which is what the View listener receives.
                        onClick.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            };
        }
    }

    public abstract static class AbstractOnItemClickListener {
        /**
         * Like AdapterView.OnItemClickListener but without the row id.
         */
        public abstract void onItemClick(AdapterView<?> parent, View view, int position);
    }
}
