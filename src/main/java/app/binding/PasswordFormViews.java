/*
 * Finds the old and new password fields and the change button under a given root view, once, when
 * the object is built.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tv.galviren.tvapp.R;

/**
 * The views of parental_password_dialog, the change-password form.
 */
public class PasswordFormViews {
    public final View root;
    public final EditText oldPassword;
    public final EditText newPassword;
    public final Button okButton;

    /**
     * Each findViewById gives null when root has no view with that id, and the field then stays
     * null.
     */
    public PasswordFormViews(View root) {
        this.root = root;
        oldPassword = root.findViewById(R.id.old_password);
        newPassword = root.findViewById(R.id.new_password);
        okButton = root.findViewById(R.id.btn_change_password);
    }
}
