/*
 * A dialog fragment that announces a new version and drives a single action button. The Builder
 * puts the version and change log into the fragment arguments and sets cancelability. The button
 * text, enabled state and click listener live in plain fields instead. onCreateView applies
 * whatever those fields hold when the view is made, and the setters push later changes straight
 * onto the live button as the caller's download advances.
 */
package com.tortarix.app.buz.upgrade.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tortarix.nebula.R;

/**
 * The "new version" dialog: version, change log and one button whose text and action follow the
 * download (start, progress, install). Not cancelable for a forced upgrade.
 */
public class UpgradeDialog extends DialogFragment {
    static final String ARG_VERSION = "version";
    static final String ARG_LOGS = "upgrade_logs";

    /**
     * Kept in fields rather than arguments so they can change after show; a value set before the
     * view exists is applied by onCreateView.
     */
    String buttonText;
    boolean buttonEnabled = true;
    View.OnClickListener onButtonClick;

    Button button;

    public static class Builder {
        private String version;
        private String buttonText;
        /**
         * Defaults to true; build hands it to setCancelable.
         */
        private boolean canCancel = true;
        private String upgradeLogs;
        private View.OnClickListener onButtonClick;

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder buttonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder canCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        public Builder upgradeLogs(String upgradeLogs) {
            this.upgradeLogs = upgradeLogs;
            return this;
        }

        public Builder onButtonClick(View.OnClickListener onButtonClick) {
            this.onButtonClick = onButtonClick;
            return this;
        }

        public UpgradeDialog build() {
            UpgradeDialog dialog = new UpgradeDialog();
            Bundle arguments = new Bundle();
            arguments.putString(ARG_VERSION, version);
            arguments.putString(ARG_LOGS, upgradeLogs);
            dialog.setArguments(arguments);
            // With false, back presses and outside touches no longer dismiss the dialog.
            dialog.setCancelable(canCancel);
            dialog.buttonText = buttonText;
            dialog.onButtonClick = onButtonClick;
            return dialog;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upgrade_dialog, container, false);
        // Missing arguments count as empty; a null version leaves the title as the prefix alone.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        String version = arguments.getString(ARG_VERSION);
        ((TextView) view.findViewById(R.id.upgrade_title)).setText("发现新版本 " + (version == null ? "" : version));
        ((TextView) view.findViewById(R.id.upgrade_logs)).setText(arguments.getString(ARG_LOGS));
        button = view.findViewById(R.id.upgrade_button);
        button.setText(buttonText);
        button.setEnabled(buttonEnabled);
        // The wrapper reads onButtonClick at click time, so a listener set later by
        // setOnButtonClick takes effect, and a null listener makes the click do nothing.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClick != null) {
                    onButtonClick.onClick(v);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dropping the view reference makes later setter calls only store their value, to be
        // applied if the view is made again.
        button = null;
        super.onDestroyView();
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        if (button != null) {
            button.setText(buttonText);
        }
    }

    public void enableButton(boolean enabled) {
        this.buttonEnabled = enabled;
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    public void setOnButtonClick(View.OnClickListener onButtonClick) {
        this.onButtonClick = onButtonClick;
    }
}
