/*
 * Binds ModItem rows into a list: each row is inflated through ResourceLoader and shows the item's
 * name on a Switch that reflects its selected flag, with the summary below it. Tapping an
 * unselected row marks it selected, passes its key to GameMod and redraws the list so the switch
 * turns on.
 */
package app.mod.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;

import app.mod.data.ModItem;
import app.mod.resource.ResourceLoader;

import com.mitanor.mod.GameMod;

import java.util.List;

public class ModListAdapter extends BaseAdapter {

    public Activity activity;
    public List<ModItem> items;

    public ModListAdapter(Activity activity, List<ModItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceLoader loader = ResourceLoader.getInstance(activity);
        // A recycled row is reused as it is, so its texts, switch state and click listener must
        // all be rebound below for every row.
        if (convertView == null) {
            convertView = loader.inflateLayout("bf_item_mod.xml");
        }
        final ModItem item = items.get(position);
        Switch name = (Switch) loader.findView(convertView, "mod_name");
        name.setText(item.name);
        name.setChecked(item.selected);
        ((TextView) loader.findView(convertView, "mod_summary")).setText(item.summary);
        // The listener is replaced on every bind and captures this position's item, so a recycled
        // row never acts on the item it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row that is already selected sends nothing to GameMod again.
                if (!item.selected) {
                    item.selected = true;
                    GameMod.getInstance().selectItem(item.key);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }
}
