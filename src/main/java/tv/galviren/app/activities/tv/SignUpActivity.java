/*
 * Runs a sign-up screen with three paths: an e-mail form, a Facebook login that is turned into a
 * Firebase sign-in, and a verification-code form that replaces the sign-up form. onCreate inflates
 * the layout and checks that every required child view exists before it builds the binding. It
 * then adapts the layout to phone or TV, builds the Retrofit ApiService, and sets up the terms
 * text with a mail link. Last, it registers the Facebook callback and the click listeners. The
 * listener classes receive the activity itself, so its public fields are the shared state it
 * offers them. onCreate must finish before showVerificationCode, showAlert or onActivityResult
 * run, because they use views and callbackManager, which only onCreate assigns.
 */
package tv.galviren.app.activities.tv;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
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

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.tv.galviren.tvapp.R;

import okhttp3.OkHttpClient;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.core.main.api.ApiService;
import app.core.main.databinding.ActivityRegisterBinding;
import app.ui.listeners.SignUpCompleteListener;
import app.ui.listeners.SignUpDismissClick;
import app.ui.listeners.SignUpSubmitClick;
import app.ui.listeners.SignUpVerificationSubmitListener;
import app.ui.listeners.FacebookLoginClick;
import app.database.ProfileStore;
import app.database.StreamDatabaseHelper;
import app.update.ScreenMetrics;
import app.dialog.BaseActivity;

import tv.galviren.app.util.Config;

/**
 * Activity holding the sign-up screen's views, its network and auth clients, and the dialogs that
 * the listener classes are given.
 */
public class SignUpActivity extends BaseActivity {

    /**
     * Null until onCreate finds every required view; assigned only on that success path, so
     * nothing may touch it before then.
     */
    public ActivityRegisterBinding views;
    /**
     * Not assigned anywhere in this class, so it stays null unless code holding the activity sets
     * it; the same holds for the next two fields.
     */
    public String pendingPortal;
    public String pendingEmail;
    public String pendingPassword;
    /**
     * Fetched in onCreate and signed out at once, so each new instance of this screen starts with
     * no Firebase user.
     */
    public FirebaseAuth auth;
    /**
     * Created in onCreate before the Facebook callback is registered with it; onActivityResult
     * dereferences it without a null check.
     */
    public CallbackManager callbackManager;
    /**
     * Replaced on every showAlert call, so it refers only to the most recently built dialog.
     */
    public AlertDialog alertDialog;
    /**
     * Retrofit proxy for ApiService; null until onCreate builds the Retrofit instance.
     */
    public ApiService api;
    public SharedPreferences prefs;
    /**
     * Built once in onCreate and shown again on each Facebook login success.
     */
    public ProgressDialog progressDialog;
    /**
     * Set during construction to the activity itself, so the helpers built in onCreate get the
     * activity as their Context.
     */
    public Context context = this;
    /**
     * Stays null until onCreate assigns the built Retrofit instance; api is derived from it.
     */
    public Retrofit retrofit = null;

    /**
     * Sets the fullScreen flag inherited from BaseActivity when the object is built, before any
     * lifecycle method runs.
     */
    public SignUpActivity() { fullScreen = true; }

    /**
     * Moves from the sign-up form to the code-entry form and wires the code submit button. Each
     * call makes a new executor, handler and holder array, and the new listener replaces any
     * earlier one on the button.
     */
    public final void showVerificationCode() {

        // background executor and main thread handler
        // for submitting the verification code
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Bound to the main looper, so work done on the single-thread executor can post results
        // back onto the UI thread, where views may be touched.
        Handler handler = new Handler(Looper.getMainLooper());
        // One-element array that starts as null, so the listener can write a value through a
        // reference that stays final.
        final String[] phoneNumber = {null};

        // GONE, not INVISIBLE, so the hidden form takes no layout space and the confirmation
        // layout can use the room.
        views.signupContainer.setVisibility(View.GONE);
        // Shows the confirmation layout that took the form's place.
        views.signupConfirmationLayout.setVisibility(View.VISIBLE);

        // submit the verification code
        views.verificationSubmit.setOnClickListener(
            new SignUpVerificationSubmitListener(
                this,
                executor,
                phoneNumber,
                handler));

        // Focus goes to the code field so typed or D-pad input lands there first.
        views.verificationCode.requestFocus();

    }

    /**
     * callbackManager is always the CallbackManagerImpl created in onCreate, before
     * registerCallback. The Facebook login result only reaches the registered
     * FacebookCallback if it is forwarded here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before super so the Facebook SDK sees the login result; the registered
        // FacebookCallback is invoked from this call.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // The base class still gets the result for any other request codes it handles.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Orientation is requested first, then the layout is inflated. Each required view is looked up
     * in turn and everything is wired only when all are present; otherwise it falls to the throw
     * at the end.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {

        // lock orientation by device type
        if (!Config.isTvDevice) {
            // Phones and tablets are held in portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // TV devices are held in landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Runs after the orientation request and before any view work, so the base class sets up
        // first.
        super.onCreate(savedInstanceState);

        // Inflated with no parent and attachToRoot false, so the returned view is the layout root
        // itself and nothing is added to a container yet.
        View view = getLayoutInflater().inflate(R.layout.activity_register, null, false);

        // id always holds the resource id of the view being checked. When a lookup returns null,
        // that id is what the error message names at the end.
        int id = R.id.confirmationHeader;
        // Each lookup below gates the next one, so the first missing view in this order stops the
        // chain.
        TextView confirmationHeader = view.findViewById(id);

        // Each non-null check opens the next nesting level; its else branch records which view was
        // missing.
        if (confirmationHeader != null) {
            id = R.id.confirmationLogo;
            ImageView confirmationLogo = view.findViewById(id);

            if (confirmationLogo != null) {
                id = R.id.confirmationSubheader;
                TextView confirmationSubheader = view.findViewById(id);

                if (confirmationSubheader != null) {
                    id = R.id.email;
                    EditText email = view.findViewById(id);

                    if (email != null) {
                        id = R.id.emailHint;
                        TextView emailHint = view.findViewById(id);

                        if (emailHint != null) {
                            id = R.id.facebookSignup;
                            MaterialButton facebookSignup = view.findViewById(id);

                            if (facebookSignup != null) {
                                id = R.id.name;
                                EditText name = view.findViewById(id);

                                if (name != null) {
                                    id = R.id.nameHint;
                                    TextView nameHint = view.findViewById(id);

                                    if (nameHint != null) {
                                        id = R.id.or;
                                        TextView or = view.findViewById(id);

                                        if (or != null) {
                                            id = R.id.password;
                                            EditText password = view.findViewById(id);

                                            if (password != null) {
                                                id = R.id.passwordHint;
                                                TextView passwordHint = view.findViewById(id);

                                                if (passwordHint != null) {
                                                    id = R.id.rootView;
                                                    // The inflated root is cast directly instead of
                                                    // looked up; a root that is not a ConstraintLayout
                                                    // throws ClassCastException here.
                                                    ConstraintLayout rootView = (ConstraintLayout) view;
                                                    id = R.id.sendTrialData;
                                                    MaterialButton sendTrialData = view.findViewById(id);

                                                    if (sendTrialData != null) {
                                                        id = R.id.separator1;
                                                        ImageView separator1 = view.findViewById(id);

                                                        if (separator1 != null) {
                                                            id = R.id.separator2;
                                                            ImageView separator2 = view.findViewById(id);

                                                            if (separator2 != null) {
                                                                id = R.id.signupConfirmationLayout;
                                                                ConstraintLayout signupConfirmationLayout = view.findViewById(id);

                                                                if (signupConfirmationLayout != null) {
                                                                    id = R.id.signupContainer;
                                                                    ConstraintLayout signupContainer = view.findViewById(id);

                                                                    if (signupContainer != null) {
                                                                        id = R.id.signupLayoutContainer;
                                                                        ConstraintLayout signupLayoutContainer = view.findViewById(id);

                                                                        if (signupLayoutContainer != null) {
                                                                            id = R.id.spacerLeft;
                                                                            Space spacerLeft = view.findViewById(id);

                                                                            if (spacerLeft != null) {
                                                                                id = R.id.spacerRight;
                                                                                Space spacerRight = view.findViewById(id);

                                                                                if (spacerRight != null) {
                                                                                    id = R.id.terms;
                                                                                    TextView terms = view.findViewById(id);

                                                                                    if (terms != null) {
                                                                                        id = R.id.username;
                                                                                        EditText username = view.findViewById(id);

                                                                                        if (username != null) {
                                                                                            id = R.id.usernameHint;
                                                                                            TextView usernameHint = view.findViewById(id);

                                                                                            if (usernameHint != null) {
                                                                                                id = R.id.verificationCode;
                                                                                                EditText verificationCode = view.findViewById(id);

                                                                                                if (verificationCode != null) {
                                                                                                    id = R.id.verificationSubmit;
                                                                                                    MaterialButton verificationSubmit = view.findViewById(id);

                                                                                                    if (verificationSubmit != null) {
                                                                                                        // rootView is passed twice, once as the binding's
                                                                                                        // root and once as its rootView field, so
                                                                                                        // views.rootView is the whole inflated layout.
                                                                                                        views = new ActivityRegisterBinding(rootView, confirmationHeader, confirmationLogo, confirmationSubheader, email, emailHint, facebookSignup, name, nameHint, or, password, passwordHint, rootView, sendTrialData, separator1, separator2, signupConfirmationLayout, signupContainer, signupLayoutContainer, spacerLeft, spacerRight, terms, username, usernameHint, verificationCode, verificationSubmit);
                                                                                                        // The content view has to be set before
                                                                                                        // setupWindow and before any view below is
                                                                                                        // changed.
                                                                                                        setContentView(rootView);
                                                                                                        // Called right after the content view is set, as the
                                                                                                        // earlier comment requires.
                                                                                                        setupWindow();

                                                                                                        InputMethodManager manager =
                                                                                                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));

                                                                                                        @SuppressWarnings("unused")
                                                                                                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                                                                                                        // The shared FirebaseAuth instance, kept in the auth
                                                                                                        // field for the Facebook success path.
                                                                                                        auth = FirebaseAuth.getInstance();
                                                                                                        // Clears any user left from an earlier session, so a
                                                                                                        // later sign-in result reflects only what happens on
                                                                                                        // this screen.
                                                                                                        auth.signOut();

                                                                                                        // on non-TV devices the sign-up container fills
                                                                                                        // the root view and the side spacers are hidden
                                                                                                        if (!Config.isTvDevice) {
                                                                                                            // Used below to turn dp values into pixels for this
                                                                                                            // display.
                                                                                                            ScreenMetrics screenMetrics = new ScreenMetrics(this);

                                                                                                            // set layout properties
                                                                                                            ConstraintLayout constraintLayout = views.rootView;

                                                                                                            // Empty set that is filled from the current layout
                                                                                                            // in the next step.
                                                                                                            ConstraintSet constraintSet = new ConstraintSet();

                                                                                                            // Copies the constraints of every child of the root,
                                                                                                            // so the four connect calls change only the
                                                                                                            // container's edges and keep the rest.
                                                                                                            constraintSet.clone(constraintLayout);

                                                                                                            // Hidden with GONE so the side spacers stop taking
                                                                                                            // width on phones.
                                                                                                            views.spacerLeft.setVisibility(View.GONE);
                                                                                                            // Hidden like the left spacer, so the container can
                                                                                                            // span the full width.
                                                                                                            views.spacerRight.setVisibility(View.GONE);

                                                                                                            // With top and bottom both tied to the root at
                                                                                                            // margin 0, the container spans the root's height
                                                                                                            // and is centred at the default bias.
                                                                                                            constraintSet.connect(R.id.signupLayoutContainer, ConstraintSet.TOP, R.id.rootView, ConstraintSet.TOP, 0);
                                                                                                            // Bottom edge to the root's bottom, finishing the
                                                                                                            // vertical pin.
                                                                                                            constraintSet.connect(R.id.signupLayoutContainer, ConstraintSet.BOTTOM, R.id.rootView, ConstraintSet.BOTTOM, 0);
                                                                                                            // Start edge to the root's start, so with the end
                                                                                                            // edge the container spans the full width.
                                                                                                            constraintSet.connect(R.id.signupLayoutContainer, ConstraintSet.START, R.id.rootView, ConstraintSet.START, 0);
                                                                                                            // End edge to the root's end; all four edges are now
                                                                                                            // tied to the root with zero margin.
                                                                                                            constraintSet.connect(R.id.signupLayoutContainer, ConstraintSet.END, R.id.rootView, ConstraintSet.END, 0);

                                                                                                            // The cloned and edited set is written back onto the
                                                                                                            // layout's children.
                                                                                                            constraintSet.applyTo(constraintLayout);

                                                                                                            // Side padding in pixels, worked out from 35 dp for
                                                                                                            // the current screen.
                                                                                                            int sidePadding = screenMetrics.dpToPx(35f);
                                                                                                            // Top and bottom padding in pixels, worked out from
                                                                                                            // 27 dp.
                                                                                                            int topPadding = screenMetrics.dpToPx(27f);

                                                                                                            // set padding for container
                                                                                                            views.signupContainer.setPadding(sidePadding, topPadding, sidePadding, topPadding);
                                                                                                            // The confirmation layout gets the same padding as
                                                                                                            // the sign-up container, so content keeps the same
                                                                                                            // inset when showVerificationCode swaps them.
                                                                                                            views.signupConfirmationLayout.setPadding(sidePadding, topPadding, sidePadding, topPadding);

                                                                                                            // set the facebook button vertical bias
                                                                                                            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) views.facebookSignup.getLayoutParams();

                                                                                                            // With the button constrained at top and bottom, a
                                                                                                            // 0.15 bias puts 15 percent of the free vertical
                                                                                                            // space above it. With 1000 px free, that is 150 px
                                                                                                            // above and 850 px below.
                                                                                                            lp.verticalBias = 0.15f;

                                                                                                            // Setting the params back makes the layout run again
                                                                                                            // with the new bias.
                                                                                                            views.facebookSignup.setLayoutParams(lp);

                                                                                                        }

                                                                                                        // Built with the activity as Context.
                                                                                                        ProfileStore profileStore = new ProfileStore(context);
                                                                                                        StreamDatabaseHelper streamDatabaseHelper = new StreamDatabaseHelper(context);
                                                                                                        // Created once; onSuccess sets its message and shows
                                                                                                        // it on each Facebook login.
                                                                                                        progressDialog = new ProgressDialog(context);
                                                                                                        // MODE_PRIVATE restricts this preferences file to
                                                                                                        // the app's own user id.
                                                                                                        prefs = getSharedPreferences("com.tv.galviren.tvapp", Context.MODE_PRIVATE);
                                                                                                        ScreenMetrics metrics = new ScreenMetrics(this);

                                                                                                        // build the retrofit instance

                                                                                                        String baseUrl = "https://api.example";

                                                                                                        // Scalars is added before Gson: Retrofit uses the first factory that accepts a
                                                                                                        // type, and Gson accepts any type.
                                                                                                        retrofit = new Retrofit.Builder()
                                                                                                                .baseUrl(baseUrl)
                                                                                                                .addConverterFactory(ScalarsConverterFactory.create())
                                                                                                                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                                                                                                                .client(new OkHttpClient())
                                                                                                                .build();

                                                                                                        // Returns a runtime proxy of the ApiService
                                                                                                        // interface. Each call goes through the OkHttpClient
                                                                                                        // and the converter order set above.
                                                                                                        api = retrofit.create(ApiService.class);

                                                                                                        // facebook login manager
                                                                                                        LoginManager facebookLoginManager = LoginManager.getInstance();

                                                                                                        // use another login behavior on tv devices
                                                                                                        if (Config.isTvDevice) {

                                                                                                            // On TV the Facebook SDK uses its device
                                                                                                            // authorization flow instead of the default login
                                                                                                            // behaviour; other devices keep the default.
                                                                                                            facebookLoginManager.setLoginBehavior(LoginBehavior.DEVICE_AUTH);

                                                                                                        }

                                                                                                        // make the e-mail address in the terms text clickable
                                                                                                        SpannableString termsText = new SpannableString(getString(R.string.login_terms));
                                                                                                        // Span placed over the e-mail address in the terms
                                                                                                        // text. Tapping it opens a mail composer addressed
                                                                                                        // to that address.
                                                                                                        ClickableSpan clickableSpan = new ClickableSpan() {

                                                                                                            // Builds a send intent to the address and shows a
                                                                                                            // chooser of apps that can handle it.
                                                                                                            @Override
                                                                                                            public void onClick(View widget) {

                                                                                                                // ACTION_SEND with a message/rfc822 type is the
                                                                                                                // usual way to reach apps that send e-mail.
                                                                                                                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                                                                                                                mailIntent.setType("message/rfc822");
                                                                                                                // EXTRA_EMAIL must be a String array, even for a
                                                                                                                // single recipient.
                                                                                                                mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.login_terms_email) });
                                                                                                                // Subject and body are both empty, so the user types
                                                                                                                // them in the mail app.
                                                                                                                mailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                                                                                                                mailIntent.putExtra(Intent.EXTRA_TEXT, "");
                                                                                                                // createChooser shows the app picker each time
                                                                                                                // instead of using a saved default.
                                                                                                                startActivity(Intent.createChooser(mailIntent, getString(R.string.send_mail)));

                                                                                                                // Redraws the terms view after the tap.
                                                                                                                widget.invalidate();

                                                                                                            }

                                                                                                            @Override
                                                                                                            public void updateDrawState(TextPaint ds) {
                                                                                                                // The super call applies ClickableSpan's default
                                                                                                                // drawing, the link colour and underline, so the
                                                                                                                // address looks like a link.
                                                                                                                super.updateDrawState(ds);
                                                                                                            }
                                                                                                        };

                                                                                                        // span covers the e-mail address inside the terms text
                                                                                                        int emailStart = getString(R.string.login_terms).indexOf(getString(R.string.login_terms_email));
                                                                                                        // Length of the address; with emailStart it sets the
                                                                                                        // span's end.
                                                                                                        int emailLength = getString(R.string.login_terms_email).length();

                                                                                                        // login_terms must contain login_terms_email.
                                                                                                        // Otherwise emailStart is -1 and setSpan throws. If the
                                                                                                        // address starts at index 20 and is 15 characters
                                                                                                        // long, the span covers 20 up to 35, with 35
                                                                                                        // excluded. EXCLUSIVE_EXCLUSIVE keeps text typed at
                                                                                                        // either edge outside the span.
                                                                                                        termsText.setSpan(clickableSpan, emailStart, (emailStart + emailLength), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                                                                        // SPANNABLE keeps the text as a Spannable inside the
                                                                                                        // view, so the clickable span goes with it.
                                                                                                        views.terms.setText(termsText, TextView.BufferType.SPANNABLE);
                                                                                                        // Without LinkMovementMethod the TextView does not
                                                                                                        // pass taps to ClickableSpan, and onClick would
                                                                                                        // never run.
                                                                                                        views.terms.setMovementMethod(LinkMovementMethod.getInstance());

                                                                                                        // callback manager for the facebook login result
                                                                                                        callbackManager = new CallbackManagerImpl();

                                                                                                        // highlight color
                                                                                                        if (!Config.isTvDevice) {
                                                                                                            // Only phones get a transparent highlight, so a tap
                                                                                                            // on the link does not tint its background; TV keeps
                                                                                                            // the default highlight colour.
                                                                                                            views.terms.setHighlightColor(Color.TRANSPARENT);
                                                                                                        }

                                                                                                        // register the facebook login callback
                                                                                                        facebookLoginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

                                                                                                            // facebook login succeeded: sign in to firebase
                                                                                                            // with the facebook access token.
                                                                                                            @Override
                                                                                                            public void onSuccess(LoginResult loginResult) {

                                                                                                                // Shows a wait message while the Firebase sign-in
                                                                                                                // runs.
                                                                                                                progressDialog.setMessage(getString(R.string.login_please_wait));
                                                                                                                // Not cancelable, so back or an outside touch cannot
                                                                                                                // close it; nothing in this class dismisses it.
                                                                                                                progressDialog.setCancelable(false);
                                                                                                                progressDialog.show();

                                                                                                                // Only the token string is used; it is turned into a
                                                                                                                // Firebase credential next.
                                                                                                                AccessToken accessToken = loginResult.getAccessToken();
                                                                                                                // Wraps the Facebook token as a Firebase credential,
                                                                                                                // so Firebase signs in the same account.
                                                                                                                AuthCredential credential = FacebookAuthProvider.getCredential(accessToken.getToken());
                                                                                                                // Passing the activity scopes the listener to it, so
                                                                                                                // the Tasks API removes the listener when the
                                                                                                                // activity stops.
                                                                                                                auth.signInWithCredential(credential)
                                                                                                                    .addOnCompleteListener(SignUpActivity.this, new SignUpCompleteListener(SignUpActivity.this));
                                                                                                            }

                                                                                                            // when user cancels the login.
                                                                                                            @Override
                                                                                                            public void onCancel() {
                                                                                                            }

                                                                                                            // when the login fails.
                                                                                                            @Override
                                                                                                            public void onError(FacebookException exception) {
                                                                                                            }
                                                                                                        });

                                                                                                        // initialize click listeners
                                                                                                        views.facebookSignup.setOnClickListener(new FacebookLoginClick(this, facebookLoginManager));

                                                                                                        // submit the sign-up data
                                                                                                        views.sendTrialData.setOnClickListener(new SignUpSubmitClick(this));

                                                                                                        // focus on email field
                                                                                                        views.email.requestFocus();

                                                                                                        // Only the path where every view was found reaches
                                                                                                        // this return; every other path falls through to the
                                                                                                        // throw below.
                                                                                                        return;
                                                                                                    }

                                                                                                    // fail
                                                                                                    id = R.id.verificationSubmit;
                                                                                                } else {

                                                                                                    // fail
                                                                                                    id = R.id.verificationCode;
                                                                                                }
                                                                                            } else {

                                                                                                // fail
                                                                                                id = R.id.usernameHint;
                                                                                            }
                                                                                        } else {

                                                                                            // fail
                                                                                            id = R.id.username;
                                                                                        }
                                                                                    } else {

                                                                                        // fail
                                                                                        id = R.id.terms;
                                                                                    }
                                                                                } else {

                                                                                    // fail
                                                                                    id = R.id.spacerRight;
                                                                                }
                                                                            } else {

                                                                                // fail
                                                                                id = R.id.spacerLeft;
                                                                            }
                                                                        } else {

                                                                            // fail
                                                                            id = R.id.signupLayoutContainer;
                                                                        }
                                                                    } else {

                                                                        // fail
                                                                        id = R.id.signupContainer;
                                                                    }
                                                                }
                                                            } else {

                                                                // fail
                                                                id = R.id.separator2;
                                                            }
                                                        } else {

                                                            // fail
                                                            id = R.id.separator1;
                                                        }
                                                    } else {

                                                        // fail
                                                        id = R.id.sendTrialData;
                                                    }
                                                } else {

                                                    // fail
                                                    id = R.id.passwordHint;
                                                }
                                            } else {

                                                // fail
                                                id = R.id.password;
                                            }
                                        } else {

                                            // fail
                                            id = R.id.or;
                                        }
                                    } else {

                                        // fail
                                        id = R.id.nameHint;
                                    }
                                } else {

                                    // fail
                                    id = R.id.name;
                                }
                            } else {

                                // fail
                                id = R.id.facebookSignup;
                            }
                        } else {

                            // fail
                            id = R.id.emailHint;
                        }
                    } else {

                        // fail
                        id = R.id.email;
                    }
                } else {

                    // fail
                    id = R.id.confirmationSubheader;
                }
            } else {

                // fail
                id = R.id.confirmationLogo;
            }
        } else {

            // fail
            id = R.id.confirmationHeader;
        }

        // getResourceName gives the full name of the failing id in package:type/entry form. A
        // missing email view would be reported with an entry of id/email.
        String missingName = view.getResources().getResourceName(id);

        // Throwing stops onCreate, so the activity never runs with a partly bound layout; the
        // message names the first missing view in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Puts the window back into immersive full screen each time it regains focus, since the system
     * can show the bars again while focus is elsewhere.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // The super call runs first so the base class sees every focus change, including losses.
        super.onWindowFocusChanged(hasFocus);

        // set immersive fullscreen upon focusing
        if (hasFocus) {

            // Combined with bitwise OR into one mask. The LAYOUT flags let content lay out behind
            // the bars, and IMMERSIVE keeps the navigation hidden after the user touches the
            // screen.
            @SuppressWarnings("deprecation")
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;

            // Applied to the decor view only when focus is gained. A focus loss leaves the bars as
            // they are.
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Builds and shows a fresh dialog from the generic_alert layout with the given message; the
     * new dialog replaces the one held in alertDialog.
     */
    public final void showAlert(String message) {

        // initialize layout inflater
        // to attach to builder dialog
        LayoutInflater inflater = LayoutInflater.from(this);

        // load layout
        View dialogView = inflater.inflate(R.layout.generic_alert, null);

        // set dialog
        alertDialog = new AlertDialog.Builder(this).create();

        // set transparent background
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new
            ColorDrawable(Color.parseColor("#00000000")));

        // set view to  dialog
        alertDialog.setView(dialogView);

        // creating & initializing of views
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        // OK button that this method relabels and wires below.
        Button button = dialogView.findViewById(R.id.dialog_ok);

        // set text
        dialogTitle.setText(message);
        // The label is set here in code, so this dialog always reads from the ok string resource.
        button.setText(R.string.ok);
        // The dismiss listener gets the activity, whose alertDialog field holds this newly built
        // dialog.
        button.setOnClickListener(new SignUpDismissClick(this));

        // show dialog
        alertDialog.show();

    }
}
