/*
 * Holds an options_item row's root ProperFrameLayout and its option name label, both fixed at
 * construction.
 */
package app.tv.main.binding;

import android.widget.TextView;

import tv.galviren.app.misc.ProperFrameLayout;

/**
 * The views of options_item.
 */
public class OptionItemHolder {
    public final ProperFrameLayout root;
    public final TextView optionName;

    public OptionItemHolder(ProperFrameLayout root, TextView optionName) {
        this.root = root;
        this.optionName = optionName;
    }
}
