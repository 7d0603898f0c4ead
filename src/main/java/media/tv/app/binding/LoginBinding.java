/*
 * Groups the login screen's views as final fields. The constructor only stores the references it
 * is given, so the caller must inflate or find each view, and nothing here checks for null.
 */
package media.tv.app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * The views of activity_login.
 */
public final class LoginBinding {
    /**
     * rootView and rootView2 are separate fields of the same type, and whether they point at one
     * view depends on what the caller passes.
     */
    public final ConstraintLayout rootView;
    /**
     * The four MaterialButtons are doLogin, facebookLogin, moveToLogin and signupButton; none gets
     * a listener here.
     */
    public final MaterialButton doLogin;
    public final MaterialButton facebookLogin;
    public final TextView forgotPasswordPrompt;
    public final ConstraintLayout loginContainer;
    public final ConstraintLayout loginLayoutContainer;
    public final ImageView loginLogo;
    public final ImageView loginLogo2;
    public final ConstraintLayout loginOptions;
    public final MaterialButton moveToLogin;
    public final EditText password;
    public final TextView passwordHint;
    public final ConstraintLayout rootView2;
    public final MaterialButton signupButton;
    public final TextView signupHeader;
    public final TextView signupHeader2;
    /**
     * spacerLeft and spacerRight are Space views, which take layout room but draw nothing.
     */
    public final Space spacerLeft;
    public final Space spacerRight;
    public final TextView terms;
    public final TextView terms2;
    public final EditText username;
    public final TextView usernameHint;

    /**
     * Parameters follow the field order exactly. Many neighbours share a type (five
     * ConstraintLayouts, seven TextViews, two EditTexts, two ImageViews), so swapped arguments
     * still compile and only show up as the wrong view being used.
     */
    public LoginBinding(ConstraintLayout rootView, MaterialButton doLogin, MaterialButton facebookLogin,
                        TextView forgotPasswordPrompt, ConstraintLayout loginContainer,
                        ConstraintLayout loginLayoutContainer, ImageView loginLogo, ImageView loginLogo2,
                        ConstraintLayout loginOptions, MaterialButton moveToLogin, EditText password,
                        TextView passwordHint, ConstraintLayout rootView2, MaterialButton signupButton,
                        TextView signupHeader, TextView signupHeader2, Space spacerLeft, Space spacerRight,
                        TextView terms, TextView terms2, EditText username, TextView usernameHint) {
        this.rootView = rootView;
        this.doLogin = doLogin;
        this.facebookLogin = facebookLogin;
        this.forgotPasswordPrompt = forgotPasswordPrompt;
        this.loginContainer = loginContainer;
        this.loginLayoutContainer = loginLayoutContainer;
        this.loginLogo = loginLogo;
        this.loginLogo2 = loginLogo2;
        this.loginOptions = loginOptions;
        this.moveToLogin = moveToLogin;
        this.password = password;
        this.passwordHint = passwordHint;
        this.rootView2 = rootView2;
        this.signupButton = signupButton;
        this.signupHeader = signupHeader;
        this.signupHeader2 = signupHeader2;
        this.spacerLeft = spacerLeft;
        this.spacerRight = spacerRight;
        this.terms = terms;
        this.terms2 = terms2;
        this.username = username;
        this.usernameHint = usernameHint;
    }
}
