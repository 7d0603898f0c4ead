/*
 * Binds one row of the parental category list by inflating the item layout and finding its name
 * text and check view by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tv.galviren.tvapp.R;

/**
 * The views of parental_category_item: a category name and the check shown when it is locked.
 */
public class CategoryItemBinding {
    public final View root;
    public final TextView categoryName;
    public final View checkIcon;

    public CategoryItemBinding(View root) {
        this.root = root;
        categoryName = root.findViewById(R.id.txt_parental_category_name);
        checkIcon = root.findViewById(R.id.img_parental_check);
    }

    /**
     * inflate returns the new item only when attachToParent is false. When it is true, inflate
     * returns parent, so root and both lookups then refer to parent.
     */
    public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new CategoryItemBinding(inflater.inflate(R.layout.parental_category_item, parent, attachToParent));
    }
}
