/*
 * A ListView adapter that shows each entry's "name" value in a content_player_item row. It reuses
 * a recycled row when the list supplies one and inflates a new row only when it does not.
 */
package app.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tv.galviren.tvapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<HashMap<String, String>> items;

    public PlayerListAdapter(Context context, ArrayList<HashMap<String, String>> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so the entry maps can only be reached through the items
        // list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View v = convertView;

        // A recycled view already has the layout, so only the text is overwritten below, and stale
        // text never remains.
        if(v == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.content_player_item, parent, false);
        }

        HashMap<String, String> item = items.get(i);

        // The label is looked up again on every call, because no holder is cached on the view.
        TextView catName = (TextView) v.findViewById(R.id.txt_cat_name_ch);
        catName.setText(item.get("name"));

        return v;
    }
}
