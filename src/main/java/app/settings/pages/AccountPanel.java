package app.settings.pages;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;
import com.tv.galviren.tvapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.callbacks.SettingItemFactory;
import app.update.ScreenMetrics;
import tv.galviren.app.activities.tv.SettingsActivity;
import tv.galviren.core.utilities.Encrypt;

/**
 * The settings panel that handles the user account, display username, user plan
 * <p>
 */
public class AccountPanel implements SettingItemFactory {


    /**
     * The height of the rows.
     */
    public int rowHeight;


    /**
     * Builds the account panel rows in order: username, plan, status, expiry, account link and app
     * version. It also sets rowHeight, which every createRow and createStyledRow call reads, so
     * those rows must be created after it is set.
     */
    @Override
    public View createView(SettingsActivity activity, ViewGroup parent) {

        //Get a reference to the SharedPreferences to retrieve some values to display
        SharedPreferences sp = activity.getSharedPreferences("com.tv.galviren.tvapp", Context.MODE_PRIVATE);

        //Create the vertical container of the panel
        LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        // "exp_date" is stored as a string of seconds, and a missing key gives "0". A value that
        // is not numeric makes parseLong throw NumberFormatException.
        String expDate = sp.getString("exp_date", "0");
        long expDateSeconds = Long.parseLong(expDate);
        // The value is multiplied by 1000 because Date takes milliseconds: 1700000000 seconds
        // becomes 1700000000000 ms.
        long expDateMillis = (expDateSeconds) * 1000L;
        Date date_exp = new Date(expDateMillis);
        // Locale.US keeps ASCII digits whatever the device language is. The date is rendered in
        // the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        expDate = formatter.format(date_exp);

        //Get the size of the side separation
        double dimension = (activity.getResources().getDimension(R.dimen.settings_inner_separation));
        // The side margin is 1.33 times the inner separation, truncated to whole pixels: 30 px
        // gives 39.
        dimension *= 1.33;
        int sideMargin = (int) dimension;

        // These are the colors for the status value: the first is used while the status is active,
        // the second once it has expired.
        int green = ResourcesCompat.getColor(activity.getResources(), R.color.berde, null);
        int red = ResourcesCompat.getColor(activity.getResources(), R.color.rrojo, null);

        //Get the height for the row
        dimension = (activity.getResources().getDimension(R.dimen.setting_item_size));
        // The row height is 1.25 times setting_item_size, truncated: 40 px gives 50.
        dimension *= 1.25;
        rowHeight = (int) dimension;

        String username = Encrypt.decrypt(SettingsActivity.profile.username);
        String plan;
        // The status starts as active. Only the default branch of the type switch below changes it
        // to expired.
        int status = 1; //active
        String statusString;
        statusString = activity.getString(R.string.settings_account_type_active);

        //Set the side margins of the panel
        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        panelParams.setMargins(sideMargin, 0, sideMargin, 0);

        mainLayout.setLayoutParams(panelParams);

        // Both values are stored as strings. A missing plan reads as 0, and a missing type reads
        // as 6, which falls to the expired branch. A value that is not numeric throws.
        int userPlan = Integer.parseInt(sp.getString("user_plan", "0"));
        int type = Integer.parseInt(sp.getString("user_type", "6"));
        boolean isFbLinked = sp.getBoolean("linked", false);

        // Type 1 picks the plan text by userPlan 1, 3, 6 or 12. Any other plan shows an empty text
        // while the status stays active. Types 2 and 3 have fixed texts, and every other type
        // means no plan and expired.
        switch (type) {
            case 1:
                switch (userPlan) {
                    case 1:
                        plan = activity.getString(R.string.settings_account_plan_monthly);
                        break;
                    case 3:
                        plan = activity.getString(R.string.settings_account_plan_trimonthly);
                        break;
                    case 6:
                        plan = activity.getString(R.string.settings_account_plan_biyearly);
                        break;
                    case 12:
                        plan = activity.getString(R.string.settings_account_plan_yearly);
                        break;
                    default:
                        plan = "";
                }
                break;
            case 2:
                plan = activity.getString(R.string.settings_account_type_demo);
                break;
            case 3:
                plan = activity.getString(R.string.settings_account_type_gifted);
                break;
            default:
                plan = activity.getString(R.string.settings_account_plan_none);
                statusString = activity.getString(R.string.settings_account_type_expired);
                status = 0; // expired
                break;
        }

        //Create and add the principal rows
        mainLayout.addView(createRow(activity, activity.getString(R.string.settings_username), username));

        mainLayout.addView(createRow(activity, activity.getString(R.string.settings_plan), plan));

        // Only the status value is bold, and it is colored by whether status is 0.
        mainLayout.addView(createStyledRow(activity, activity.getString(R.string.settings_status), statusString, status != 0 ? green : red, true));

        mainLayout.addView(createRow(activity, activity.getString(R.string.settings_expire), expDate));

        // A linked account shows a logo where the link button would be. Otherwise a button starts
        // the login flow. Both rows copy the 75/25 layout of createStyledRow.
        if (isFbLinked) {
            final String accountLink = activity.getString(R.string.settings_account_link);
            LinearLayout row = new LinearLayout(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ScreenMetrics density = new ScreenMetrics(activity);
            params.height = rowHeight;

            row.setOrientation(LinearLayout.HORIZONTAL);
            // The weight sum of 100 makes the 75 and 25 weights percentages of the row width,
            // because both children have width 0.
            row.setWeightSum(100);
            row.setLayoutParams(params);

            //Create a TextView for the title of the row
            TextView title = new TextView(activity);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 75);
            title.setText(accountLink);
            title.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.white, null));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setLayoutParams(titleParams);

            row.addView(title);

            LinearLayout buttonMaterialHolder = new LinearLayout(activity);
            LinearLayout.LayoutParams holderParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 25);
            buttonMaterialHolder.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);


            ImageView fbLogo = new ImageView(activity);
            fbLogo.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_facebbok_icon, activity.getTheme()));
            // The logo is at least 48 dp tall, converted to pixels for this screen.
            fbLogo.setMinimumHeight(density.dpToPx(48));

            buttonMaterialHolder.addView(fbLogo);
            buttonMaterialHolder.setLayoutParams(holderParams);

            row.addView(buttonMaterialHolder);

            mainLayout.addView(row);
        } else {
            final String accountLink = activity.getString(R.string.settings_account_link);
            LinearLayout row = new LinearLayout(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ScreenMetrics density = new ScreenMetrics(activity);
            params.height = rowHeight;

            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setWeightSum(100);
            row.setLayoutParams(params);

            //Create a TextView for the title of the row
            TextView title = new TextView(activity);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, (float) 75);
            title.setText(accountLink);
            title.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.white, null));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setLayoutParams(titleParams);

            row.addView(title);

            LinearLayout buttonMaterialHolder = new LinearLayout(activity);
            LinearLayout.LayoutParams holderParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 25);
            buttonMaterialHolder.setGravity(Gravity.CENTER_VERTICAL);


            LayoutInflater inflater = (LayoutInflater) activity.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // The button is inflated without a parent, so its root layout attributes are dropped.
            // btnParams are set explicitly below for that reason.
            MaterialButton button = (MaterialButton) inflater.inflate(R.layout.settings_send_button, null);

            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            button.setAllCaps(false);
            button.setLetterSpacing(0);
            button.setText(R.string.settings_account_link_text);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            button.setLayoutParams(btnParams);
            button.setOnClickListener(new FacebookLoginClickListener(activity));

            buttonMaterialHolder.addView(button);
            buttonMaterialHolder.setLayoutParams(holderParams);

            row.addView(buttonMaterialHolder);

            mainLayout.addView(row);
        }

        // The version text shown here is this literal.
        mainLayout.addView(createRow(activity, activity.getString(R.string.settings_app_version), "2.1.81"));

        return mainLayout;
    }


    @Override
    public int getType() {
        return R.string.settings_account;
    }


    /**
     * Creates a LinearLayout row with a TextView for the title of the line, and a TextView for the value of the title.
     * The value and the title are passed as parameters.
     *
     * @param activity The context where this row will be used
     * @param title    The title of the row
     * @param value    The value of the row
     * @return A LinearLayout containing the title and the value of the row
     */
    public final LinearLayout createRow(Context activity, String title, String value) {
        // Color 0 keeps the default white value text, and the text is not bold.
        return createStyledRow(activity, title, value, 0, false);
    }

    /**
     * Creates a LinearLayout row with a TextView for the title of the line, and a TextView for the value of the title.
     * The value and the title are passed as parameters.
     *
     * @param activity The context where this row will be used
     * @param title    The title of the row
     * @param value    The value of the row
     * @param color    If it's other than 0, the color the value text will be colored with
     * @param bold     A flag indicating if the value text should be bold
     * @return A LinearLayout containing the title and the value of the row
     */
    public final LinearLayout createStyledRow(Context activity, String title, String value, int color, boolean bold) {
        //Create the horizontal row
        LinearLayout row = new LinearLayout(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height comes from rowHeight. Before createView has set it, it is still 0.
        params.height = rowHeight;

        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setWeightSum(100);
        row.setLayoutParams(params);

        //Create a TextView for the title of the row
        TextView titleView = new TextView(activity);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, (float) 75);
        titleView.setText(title);
        titleView.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.white, null));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setLayoutParams(titleParams);

        row.addView(titleView);

        //Create a TextView for the value of the title
        TextView valueView = new TextView(activity);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, (float) 25);
        valueView.setText(value);
        valueView.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.white, null));
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        valueView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        valueView.setGravity(Gravity.CENTER_VERTICAL);
        // 0 means no override, so a color whose int value is 0 cannot be requested.
        if (color != 0) {
            valueView.setTextColor(color);
        }

        if (bold) {
            // A null base typeface with BOLD uses the platform default face in bold.
            valueView.setTypeface(null, Typeface.BOLD);
        }

        valueView.setLayoutParams(valueParams);

        row.addView(valueView);

        return row;
    }

}
