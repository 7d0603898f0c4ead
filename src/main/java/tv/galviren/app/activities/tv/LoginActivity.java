/*
 * Sets up the login screen and starts the two ways of signing in. `onCreate` inflates
 * `activity_login` and checks that every required view exists, throwing with the missing ID if one
 * does not. It then builds a `LoginBinding`, reads the stored portal, signs out any current
 * Firebase user, adjusts the phone layout, turns parts of the terms text into links and attaches
 * the listeners. Password login runs through `login()`, which shows a blocking progress dialog and
 * runs `LoginInfoFetcher` on a background thread. Facebook results come back through
 * `onActivityResult` into `callbackManager`, whose callback swaps the access token for a Firebase
 * credential. `login`, `showMessageDialog` and `onActivityResult` all use fields set in
 * `onCreate`, so they need it to have finished.
 */
package tv.galviren.app.activities.tv;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.tv.galviren.tvapp.R;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.listeners.LoginClick;
import app.ui.listeners.LoginEditorActionListener;
import app.ui.listeners.LoginFacebookClickListener;
import app.ui.listeners.LoginInfoFetcher;
import app.ui.listeners.LoginTaskListener;
import app.ui.listeners.LoginToggleClick;
import app.ui.listeners.OpenSignUpClick;
import app.ui.listeners.LoginDialogDismissListener;
import media.tv.app.binding.LoginBinding;
import app.update.ScreenMetrics;

import app.dialog.BaseActivity;

import tv.galviren.app.util.Config;

/**
 * The fields are public, and the listener objects created in `onCreate` are each given this
 * activity, so any of them can reach this state.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Created in `onCreate` and then used in two places: `registerCallback` links it to the
     * Facebook callback, and `onActivityResult` passes every result to it.
     */
    public CallbackManager callbackManager;
    /**
     * Opened in `onCreate` on the private preferences file and used there to read `portal`.
     */
    public SharedPreferences preferences;
    public FirebaseAuth auth;
    public FirebaseAnalytics analytics;
    /**
     * One dialog instance serves both login paths. `login()` and the Facebook `onSuccess` set the
     * same message and make it non-cancelable before showing it.
     */
    public ProgressDialog progressDialog;
    public LoginBinding binding;
    /**
     * Read once in `onCreate` from the "portal" key, and null when nothing was ever stored under
     * it.
     */
    public String portal;
    public String usernameText;
    public String passwordText;

    /**
     * The inherited `isLoginScreen` flag is set here, before any lifecycle method runs, so it is
     * already true when `BaseActivity.onCreate` is entered.
     */
    public LoginActivity() {
        isLoginScreen = true;
    }

    /**
     * Needs `progressDialog` from `onCreate`. Called before that, the first line throws a
     * NullPointerException.
     */
    public final void login() {
        progressDialog.setMessage(getString(R.string.login_please_wait));
        progressDialog.setCancelable(false);
        // The dialog cannot be dismissed by back or an outside tap, so the user waits until other
        // code closes it.
        progressDialog.show();

        // Each call makes its own one-thread executor, so the fetch runs off the UI thread and
        // calls never share a queue.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The Handler is bound to the main looper. This is the Android way for code running on the
        // executor thread to post work back to the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new LoginInfoFetcher(this, handler));
        // `shutdown` does not cancel the task just submitted. It only refuses new tasks, and lets
        // the thread end once `LoginInfoFetcher` returns.
        executor.shutdown();
    }

    /**
     * The message is written into the layout's `dialog_title` view, so the text shows as the
     * dialog's title. Each call inflates a new layout and builds a new dialog.
     */
    public final void showMessageDialog(String message) {

        // A null parent means the layout's root ignores any layout params it declares. The dialog
        // then sizes the view through `setView`.
        View rootView = LayoutInflater.from(this).inflate(R.layout.generic_alert, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // `create()` has already built the window, so `getWindow()` is usable here. The fully
        // transparent background lets the inflated layout's own background and shape show without
        // a frame around it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.setView(rootView);
        TextView title = rootView.findViewById(R.id.dialog_title);
        title.setText(message);
        Button okButton = rootView.findViewById(R.id.dialog_ok);
        okButton.setText(R.string.ok);
        // The listener is given both the activity and this dialog, the only reference to the
        // dialog outside this method.
        okButton.setOnClickListener(new LoginDialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Every activity result is passed to `callbackManager` before `super`, whatever the request
     * code. `callbackManager` is only set in `onCreate`, so this needs `onCreate` to have finished.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before `super.onCreate` and before any content is set: portrait
        // on phones, landscape on TV devices.
        if (!Config.isTvDevice) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        // No parent and no attach, so the inflated root stands alone until `setContentView`. Later
        // it is cast to ConstraintLayout, so the layout's root must be one, or the cast throws
        // ClassCastException.
        View inflatedLayout = layoutInflater.inflate(R.layout.activity_login, null, false);
        // `id` always holds the ID of the lookup in progress. If that lookup returns null, control
        // falls through to the throw at the end, which names exactly that ID. A new required view
        // needs the same pattern: set `id`, look the view up, and nest the rest inside the null
        // check.
        int id = R.id.doLogin;
        MaterialButton doLogin = inflatedLayout.findViewById(R.id.doLogin);
        if (doLogin != null) {
            id = R.id.facebookLogin;
            MaterialButton facebookLogin = inflatedLayout.findViewById(R.id.facebookLogin);
            if (facebookLogin != null) {
                id = R.id.forgotPasswordPrompt;
                TextView forgotPasswordPrompt = inflatedLayout.findViewById(R.id.forgotPasswordPrompt);
                if (forgotPasswordPrompt != null) {
                    id = R.id.loginContainer;
                    ConstraintLayout loginContainer = inflatedLayout.findViewById(R.id.loginContainer);
                    if (loginContainer != null) {
                        id = R.id.loginLayoutContainer;
                        ConstraintLayout loginLayoutContainer = inflatedLayout.findViewById(R.id.loginLayoutContainer);
                        if (loginLayoutContainer != null) {
                            id = R.id.loginLogo;
                            ImageView loginLogo = inflatedLayout.findViewById(R.id.loginLogo);
                            if (loginLogo != null) {
                                id = R.id.loginLogo;
                                // The same ID is looked up again, so `loginLogo` and `loginLogo2`
                                // are the same view. The same happens for `signupHeader` and
                                // `terms` below.
                                ImageView loginLogo2 = inflatedLayout.findViewById(R.id.loginLogo);
                                if (loginLogo2 != null) {
                                    id = R.id.loginOptions;
                                    ConstraintLayout loginOptions = inflatedLayout.findViewById(R.id.loginOptions);
                                    if (loginOptions != null) {
                                        id = R.id.moveToLogin;
                                        MaterialButton moveToLogin = inflatedLayout.findViewById(R.id.moveToLogin);
                                        if (moveToLogin != null) {
                                            id = R.id.password;
                                            EditText password = inflatedLayout.findViewById(R.id.password);
                                            if (password != null) {
                                                id = R.id.passwordHint;
                                                TextView passwordHint = inflatedLayout.findViewById(R.id.passwordHint);
                                                if (passwordHint != null) {
                                                    // The cast comes after the lookups above it and
                                                    // before any use of `rootView`, and it throws
                                                    // ClassCastException if the root is another type.
                                                    ConstraintLayout rootView = (ConstraintLayout) inflatedLayout;
                                                    id = R.id.signupButton;
                                                    MaterialButton signupButton = inflatedLayout.findViewById(R.id.signupButton);
                                                    if (signupButton != null) {
                                                        id = R.id.signupHeader;
                                                        TextView signupHeader = inflatedLayout.findViewById(R.id.signupHeader);
                                                        if (signupHeader != null) {
                                                            TextView signupHeader2 = inflatedLayout.findViewById(R.id.signupHeader);
                                                            if (signupHeader2 != null) {
                                                                id = R.id.spacerLeft;
                                                                Space spacerLeft = inflatedLayout.findViewById(R.id.spacerLeft);
                                                                if (spacerLeft != null) {
                                                                    id = R.id.spacerRight;
                                                                    Space spacerRight = inflatedLayout.findViewById(R.id.spacerRight);
                                                                    if (spacerRight != null) {
                                                                        id = R.id.terms;
                                                                        TextView terms = inflatedLayout.findViewById(R.id.terms);
                                                                        if (terms != null) {
                                                                            TextView terms2 = inflatedLayout.findViewById(R.id.terms);
                                                                            if (terms2 != null) {
                                                                                id = R.id.username;
                                                                                EditText username = inflatedLayout.findViewById(R.id.username);
                                                                                if (username != null) {
                                                                                    id = R.id.usernameHint;
                                                                                    TextView usernameHint = inflatedLayout.findViewById(R.id.usernameHint);
                                                                                    if (usernameHint != null) {
                                                                                        // The constructor takes `rootView` twice, and the
                                                                                        // same object for each repeated lookup, so the
                                                                                        // paired binding fields all point at one view.
                                                                                        this.binding = new LoginBinding(
                                                                                                rootView,
                                                                                                doLogin,
                                                                                                facebookLogin,
                                                                                                forgotPasswordPrompt,
                                                                                                loginContainer,
                                                                                                loginLayoutContainer,
                                                                                                loginLogo,
                                                                                                loginLogo2,
                                                                                                loginOptions,
                                                                                                moveToLogin,
                                                                                                password,
                                                                                                passwordHint,
                                                                                                rootView,
                                                                                                signupButton,
                                                                                                signupHeader,
                                                                                                signupHeader2,
                                                                                                spacerLeft,
                                                                                                spacerRight,
                                                                                                terms,
                                                                                                terms2,
                                                                                                username,
                                                                                                usernameHint
                                                                                        );
                                                                                        // `setupWindow` runs after the content view is in
                                                                                        // place. The rest of setup then works on views
                                                                                        // already attached to the window.
                                                                                        setContentView(rootView);
                                                                                        setupWindow();
                                                                                        // `portal` stays null when
                                                                                        // the key has never been stored, so code that reads
                                                                                        // it has to handle null.
                                                                                        this.preferences = getSharedPreferences("com.tv.galviren.tvapp", Context.MODE_PRIVATE);
                                                                                        // A missing key gives null here. An empty string is
                                                                                        // only returned when one was actually stored.
                                                                                        this.portal = this.preferences.getString("portal", null);
                                                                                        // Created here, so `login()` and the Facebook
                                                                                        // success path can show it only after this line has
                                                                                        // run.
                                                                                        this.progressDialog = new ProgressDialog(this);
                                                                                        // Only passed to the password field's editor action
                                                                                        // listener below.
                                                                                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                                        this.analytics = FirebaseAnalytics.getInstance(this);
                                                                                        this.auth = FirebaseAuth.getInstance();
                                                                                        // Runs each time `onCreate` runs, so any Firebase
                                                                                        // user signed in before this screen opens is signed
                                                                                        // out. Password and Facebook login then start with
                                                                                        // no session.
                                                                                        this.auth.signOut();
                                                                                        if (!Config.isTvDevice) {
                                                                                            // Phone layout: hide the spacers and pin the login container to the root view
                                                                                            ScreenMetrics screenMetrics = new ScreenMetrics(this);
                                                                                            ConstraintLayout root = binding.rootView;
                                                                                            ConstraintSet constraintSet = new ConstraintSet();
                                                                                            // `clone` copies the current constraints of the
                                                                                            // root's children. The changes below are then made
                                                                                            // on that copy and applied at once.
                                                                                            constraintSet.clone(root);
                                                                                            // `View.GONE`, so the spacers take up no room
                                                                                            // at all, not just turn invisible.
                                                                                            this.binding.spacerLeft.setVisibility(View.GONE);
                                                                                            this.binding.spacerRight.setVisibility(View.GONE);
                                                                                            // Each side of `loginLayoutContainer` is joined to
                                                                                            // the matching side of the view with ID `rootView`,
                                                                                            // with zero margin. With opposite sides joined in
                                                                                            // pairs, ConstraintLayout centers the container
                                                                                            // between them.
                                                                                            constraintSet.connect(R.id.loginLayoutContainer, ConstraintSet.TOP, R.id.rootView, ConstraintSet.TOP, 0);
                                                                                            constraintSet.connect(R.id.loginLayoutContainer, ConstraintSet.BOTTOM, R.id.rootView, ConstraintSet.BOTTOM, 0);
                                                                                            constraintSet.connect(R.id.loginLayoutContainer, ConstraintSet.START, R.id.rootView, ConstraintSet.START, 0);
                                                                                            constraintSet.connect(R.id.loginLayoutContainer, ConstraintSet.END, R.id.rootView, ConstraintSet.END, 0);
                                                                                            // Nothing in the layout changes until `applyTo`. The
                                                                                            // four `connect` calls above only edit the copied
                                                                                            // set.
                                                                                            constraintSet.applyTo(root);
                                                                                            // The side padding is 35 and the top and bottom
                                                                                            // padding is 27, both turned to pixels by
                                                                                            // `ScreenMetrics`. Both containers get the same four
                                                                                            // values.
                                                                                            int sidePadding = screenMetrics.dpToPx(35.0F);
                                                                                            int topPadding = screenMetrics.dpToPx(27.0F);

                                                                                            binding.loginContainer.setPadding(sidePadding, topPadding, sidePadding, topPadding);
                                                                                            binding.loginOptions.setPadding(sidePadding, topPadding, sidePadding, topPadding);

                                                                                        }
                                                                                        // Takes the shared LoginManager instance. The
                                                                                        // behavior set here and the callback registered
                                                                                        // below apply to the button listener that gets this
                                                                                        // same object.
                                                                                        LoginManager loginManager = LoginManager.getInstance();
                                                                                        if (Config.isTvDevice) {
                                                                                            // TV devices use the SDK's `DEVICE_AUTH` login
                                                                                            // behavior. On other devices the manager keeps
                                                                                            // whatever behavior it already has.
                                                                                            loginManager.setLoginBehavior(LoginBehavior.DEVICE_AUTH);
                                                                                        }

                                                                                        // The whole `login_terms` text is wrapped once, and
                                                                                        // three sub-strings of it become clickable spans.
                                                                                        // Each span's start is where its sub-string first
                                                                                        // appears, and its end is that start plus the
                                                                                        // sub-string's length.
                                                                                        SpannableString spannableString = new SpannableString(getString(R.string.login_terms));
                                                                                        // Opens the privacy page with ACTION_VIEW. It starts
                                                                                        // the activity only when `resolveActivity` finds an
                                                                                        // app that can handle it, so a device with no
                                                                                        // browser does not throw ActivityNotFoundException.
                                                                                        ClickableSpan privacySpan = new ClickableSpan() {

                                                                                            @Override
                                                                                            public void onClick(View view) {
                                                                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://streaming.example/legal/privacidad"));
                                                                                                if (intent.resolveActivity(getPackageManager()) != null) {
                                                                                                    startActivity(intent);
                                                                                                }
                                                                                                // Redraws the text view after the click so the
                                                                                                // span's pressed state is cleared.
                                                                                                view.invalidate();
                                                                                            }

                                                                                            @Override
                                                                                            public void updateDrawState(TextPaint textPaint) {
                                                                                                // Only calls super, so the span keeps
                                                                                                // ClickableSpan's default look: the link color and
                                                                                                // an underline.
                                                                                                super.updateDrawState(textPaint);
                                                                                            }
                                                                                        };
                                                                                        // Example: if `login_terms` were "Read the Privacy
                                                                                        // Policy" and the privacy text "Privacy Policy",
                                                                                        // `indexOf` gives 9 and the span covers 9 to 23. The
                                                                                        // text must contain the sub-string; otherwise
                                                                                        // `indexOf` returns -1 and `setSpan` throws
                                                                                        // IndexOutOfBoundsException.
                                                                                        int indexOfPrivacy = getString(R.string.login_terms).indexOf(getString(R.string.login_terms_privacy_text));
                                                                                        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at
                                                                                        // either edge of the span is not taken into it. Only
                                                                                        // the first place the sub-string appears is linked.
                                                                                        spannableString.setSpan(privacySpan, indexOfPrivacy, indexOfPrivacy + getString(R.string.login_terms_privacy_text).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                                                        // Same pattern as the privacy span: opens the terms
                                                                                        // page only if some app can resolve the view intent,
                                                                                        // then redraws.
                                                                                        ClickableSpan termsSpan = new ClickableSpan() {

                                                                                            @Override
                                                                                            public void onClick(View view) {
                                                                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://streaming.example/legal/condiciones"));
                                                                                                if (intent.resolveActivity(getPackageManager()) != null) {
                                                                                                    startActivity(intent);
                                                                                                }
                                                                                                view.invalidate();
                                                                                            }

                                                                                            @Override
                                                                                            public void updateDrawState(TextPaint textPaint) {
                                                                                                super.updateDrawState(textPaint);
                                                                                            }
                                                                                        };
                                                                                        // The same rule applies as for the privacy text:
                                                                                        // `login_terms` must contain
                                                                                        // `login_terms_terms_text`, or the negative start
                                                                                        // makes `setSpan` throw.
                                                                                        int indexOfTerms = getString(R.string.login_terms).indexOf(getString(R.string.login_terms_terms_text));
                                                                                        spannableString.setSpan(termsSpan, indexOfTerms, indexOfTerms + getString(R.string.login_terms_terms_text).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                                                        // Builds an email to the support address, with an
                                                                                        // empty subject and body, and the "message/rfc822"
                                                                                        // type that limits the choice to email apps. It
                                                                                        // always goes through a chooser titled with
                                                                                        // `send_mail`.
                                                                                        ClickableSpan emailSpan = new ClickableSpan() {
                                                                                            @Override
                                                                                            public void onClick(View view) {
                                                                                                Intent intent = new Intent(Intent.ACTION_SEND);
                                                                                                intent.setType("message/rfc822");
                                                                                                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"soporte@streaming.example"});
                                                                                                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                                                                                                intent.putExtra(Intent.EXTRA_TEXT, "");
                                                                                                startActivity(Intent.createChooser(intent, getString(R.string.send_mail)));


                                                                                                view.invalidate();
                                                                                            }

                                                                                            @Override
                                                                                            public void updateDrawState(TextPaint textPaint) {
                                                                                                super.updateDrawState(textPaint);
                                                                                            }
                                                                                        };
                                                                                        // The email text must also occur inside
                                                                                        // `login_terms`, or the span cannot be set.
                                                                                        int indexOfEmail = getString(R.string.login_terms).indexOf(getString(R.string.login_terms_email));
                                                                                        spannableString.setSpan(emailSpan, indexOfEmail, indexOfEmail + getString(R.string.login_terms_email).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                                                        // `BufferType.SPANNABLE` keeps the text as a
                                                                                        // Spannable inside the TextView, so the clickable
                                                                                        // spans stay attached.
                                                                                        this.binding.terms.setText(spannableString, TextView.BufferType.SPANNABLE);
                                                                                        // Without `LinkMovementMethod` the TextView would
                                                                                        // not send touches or key presses to the
                                                                                        // ClickableSpans, and no link would respond.
                                                                                        this.binding.terms.setMovementMethod(LinkMovementMethod.getInstance());
                                                                                        if (!Config.isTvDevice) {
                                                                                            // On phones the colored background that appears over
                                                                                            // a link while it is pressed is removed. TV devices
                                                                                            // keep the default highlight color.
                                                                                            this.binding.terms.setHighlightColor(Color.TRANSPARENT);
                                                                                        }


                                                                                        // `callbackManager` must be set before it is handed
                                                                                        // to `registerCallback`. `onActivityResult` also depends on
                                                                                        // it.
                                                                                        callbackManager = new CallbackManagerImpl();

                                                                                        // On success the progress dialog is shown, and the
                                                                                        // Facebook access token string becomes a Firebase
                                                                                        // credential. Completion of the Firebase sign-in
                                                                                        // then goes to `LoginTaskListener`.
                                                                                        FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
                                                                                            @Override
                                                                                            public void onSuccess(LoginResult result) {
                                                                                                progressDialog.setMessage(getString(R.string.login_please_wait));
                                                                                                progressDialog.setCancelable(false);
                                                                                                progressDialog.show();
                                                                                                AccessToken accessToken = result.getAccessToken();
                                                                                                String token = accessToken.getToken();
                                                                                                AuthCredential credential = FacebookAuthProvider.getCredential(token);
                                                                                                // Passing the activity ties the completion listener
                                                                                                // to it. The Tasks API removes such a listener when
                                                                                                // the activity stops, so a result that arrives after
                                                                                                // that does not reach it.
                                                                                                auth.signInWithCredential(credential)
                                                                                                        .addOnCompleteListener(LoginActivity.this, new LoginTaskListener(LoginActivity.this));
                                                                                            }

                                                                                            // No progress dialog is shown before the Facebook
                                                                                            // flow starts, so a cancel or an error leaves the
                                                                                            // screen as it was.
                                                                                            @Override
                                                                                            public void onCancel() {
                                                                                            }

                                                                                            @Override
                                                                                            public void onError(FacebookException facebookException) {
                                                                                            }
                                                                                        };

                                                                                        // The callback only receives results passed in
                                                                                        // through `callbackManager`, and `onActivityResult`
                                                                                        // is where that happens.
                                                                                        loginManager.registerCallback(callbackManager, facebookCallback);
                                                                                        binding.facebookLogin.setOnClickListener(new LoginFacebookClickListener(this, loginManager));
                                                                                        // The password field's editor action, such as the
                                                                                        // keyboard's done or go key, is handled with the
                                                                                        // input manager taken above.
                                                                                        binding.password.setOnEditorActionListener(new LoginEditorActionListener(this, inputManager));
                                                                                        binding.doLogin.setOnClickListener(new LoginClick(this));
                                                                                        binding.signupButton.setOnClickListener(new OpenSignUpClick(this));
                                                                                        // `moveToLogin` and `signupButton` get separate
                                                                                        // listeners, both given this activity.
                                                                                        binding.moveToLogin.setOnClickListener(new LoginToggleClick(this));
                                                                                        // This is the only normal exit. Every path that
                                                                                        // skips it has a null lookup and reaches the throw
                                                                                        // below.
                                                                                        return;
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                id = R.id.terms;
                                                                            }
                                                                        }
                                                                    } else {
                                                                        id = R.id.spacerRight;
                                                                    }
                                                                }
                                                            } else {
                                                                id = R.id.signupHeader;
                                                            }
                                                        }
                                                    } else {
                                                        id = R.id.signupButton;
                                                    }
                                                }
                                            } else {
                                                id = R.id.password;
                                            }
                                        } else {
                                            id = R.id.moveToLogin;
                                        }
                                    } else {
                                        id = R.id.loginOptions;
                                    }
                                } else {
                                    id = R.id.loginLogo;
                                }
                            } else {
                                id = R.id.loginLogo;
                            }
                        }
                    }
                }
            }
        }
        // `getResourceName` turns the failing ID into a full name of the form package:id/name,
        // such as one ending in "id/password". The message then says exactly which view the layout
        // lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(inflatedLayout.getResources().getResourceName(id)));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns when a dialog or another window closes, so the fixed flag value is set
        // again on each return, for example after the progress or message dialog goes away.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }
}
