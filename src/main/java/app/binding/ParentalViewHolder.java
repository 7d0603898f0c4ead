/*
 * Holds the six views of the parental code dialog exactly as the caller passes them. The fields
 * are final, so a holder always points at the views it was built with, and a null argument stays
 * null.
 */
package app.binding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * The views of parental_controls_dialog.
 */
public class ParentalViewHolder {
    public final ConstraintLayout root;
    public final MaterialButton okButton;
    public final ConstraintLayout dialogLayout;
    public final EditText password;
    public final TextView codeText;
    public final TextView passwordLabel;

    /**
     * Nothing is looked up or checked here. The two ConstraintLayout parameters share a type, so
     * swapping root and dialogLayout would still compile.
     */
    public ParentalViewHolder(ConstraintLayout root, MaterialButton okButton, ConstraintLayout dialogLayout,
                              EditText password, TextView codeText, TextView passwordLabel) {
        this.root = root;
        this.okButton = okButton;
        this.dialogLayout = dialogLayout;
        this.password = password;
        this.codeText = codeText;
        this.passwordLabel = passwordLabel;
    }
}
