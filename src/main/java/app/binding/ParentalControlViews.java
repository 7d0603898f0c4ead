package app.binding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.galviren.tvapp.R;

/**
 * The views of activity_parental_control: the menu list, the parental lock switch and the
 * category list.
 */
public class ParentalControlViews {
    public final View root;
    public final RecyclerView list;
    public final SwitchCompat lockSwitch;
    public final RecyclerView categories;

    public ParentalControlViews(View root) {
        this.root = root;
        list = root.findViewById(R.id.parental_menu);
        lockSwitch = root.findViewById(R.id.pc_lock_switch);
        categories = root.findViewById(R.id.parental_categories);
    }
}
