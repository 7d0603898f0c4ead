/*
 * Bundles the views of the sign-up screen, going by their names. The sign-up fields are name,
 * username, email and password, each with a hint label, and they sit beside the buttons. A
 * confirmation group has a header, logo, subheader, verification code field and submit button. The
 * constructor takes all twenty-six views in field order and stores each one unchanged, with no
 * lookup or check. The caller must therefore pass them in exactly this order.
 */
package app.core.main.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * The views of activity_register.
 */
public final class ActivityRegisterBinding {
    /**
     * rootView and rootView2 are separate parameters, and nothing here requires them to be the
     * same view.
     */
    public final ConstraintLayout rootView;
    public final TextView confirmationHeader;
    public final ImageView confirmationLogo;
    public final TextView confirmationSubheader;
    public final EditText email;
    public final TextView emailHint;
    public final MaterialButton facebookSignup;
    public final EditText name;
    public final TextView nameHint;
    public final TextView or;
    public final EditText password;
    public final TextView passwordHint;
    public final ConstraintLayout rootView2;
    public final MaterialButton sendTrialData;
    public final ImageView separator1;
    public final ImageView separator2;
    public final ConstraintLayout signupConfirmationLayout;
    public final ConstraintLayout signupContainer;
    public final ConstraintLayout signupLayoutContainer;
    /**
     * Space views take up room in a layout and draw nothing.
     */
    public final Space spacerLeft;
    public final Space spacerRight;
    public final TextView terms;
    public final EditText username;
    public final TextView usernameHint;
    public final EditText verificationCode;
    public final MaterialButton verificationSubmit;

    /**
     * Several parameters share a type and are easy to swap. For example, name, email, password,
     * username and verificationCode are all EditText, so the compiler will not catch a mix-up
     * among them.
     */
    public ActivityRegisterBinding(ConstraintLayout rootView, TextView confirmationHeader, ImageView confirmationLogo,
                                   TextView confirmationSubheader, EditText email, TextView emailHint,
                                   MaterialButton facebookSignup, EditText name, TextView nameHint, TextView or,
                                   EditText password, TextView passwordHint, ConstraintLayout rootView2,
                                   MaterialButton sendTrialData, ImageView separator1, ImageView separator2,
                                   ConstraintLayout signupConfirmationLayout, ConstraintLayout signupContainer,
                                   ConstraintLayout signupLayoutContainer, Space spacerLeft, Space spacerRight,
                                   TextView terms, EditText username, TextView usernameHint,
                                   EditText verificationCode, MaterialButton verificationSubmit) {
        // These are plain assignments: the binding copies no state and keeps a reference to each
        // view for as long as it lives.
        this.rootView = rootView;
        this.confirmationHeader = confirmationHeader;
        this.confirmationLogo = confirmationLogo;
        this.confirmationSubheader = confirmationSubheader;
        this.email = email;
        this.emailHint = emailHint;
        this.facebookSignup = facebookSignup;
        this.name = name;
        this.nameHint = nameHint;
        this.or = or;
        this.password = password;
        this.passwordHint = passwordHint;
        this.rootView2 = rootView2;
        this.sendTrialData = sendTrialData;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.signupConfirmationLayout = signupConfirmationLayout;
        this.signupContainer = signupContainer;
        this.signupLayoutContainer = signupLayoutContainer;
        this.spacerLeft = spacerLeft;
        this.spacerRight = spacerRight;
        this.terms = terms;
        this.username = username;
        this.usernameHint = usernameHint;
        this.verificationCode = verificationCode;
        this.verificationSubmit = verificationSubmit;
    }
}
