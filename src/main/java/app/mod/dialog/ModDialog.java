/*
 * Builds a fixed-size popup that lists entries read from a JSON asset. The layout, close icon and
 * background all come from asset files through ResourceLoader, and dp sizes are converted with
 * DensityUtil. On the first construction the entries are parsed and stored on the GameMod
 * singleton. Later dialogs reuse that same list object, so any change made to its items carries
 * over. The list is then handed to ModListAdapter for display.
 */
package app.mod.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.mod.adapter.ModListAdapter;
import app.mod.data.ModItem;
import app.mod.resource.ResourceLoader;
import app.mod.util.DensityUtil;

import com.mitanor.mod.GameMod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModDialog extends PopupWindow {

    public ListView listView;
    public Activity activity;

    public ModDialog(Activity activity) {
        this.activity = activity;

        // The layout is inflated from an asset file, and its views are found by tag rather than by
        // id.
        View view = ResourceLoader.getInstance(activity).inflateLayout("bf_dialog_mod.xml");
        listView = (ListView) ResourceLoader.getInstance(activity).findView(view, "switch_lv");
        ImageView close_btn = (ImageView) ResourceLoader.getInstance(activity).findView(view, "close_btn");
        close_btn.setImageBitmap(ResourceLoader.getInstance(activity).loadBitmap("bf_icon_dialog_close.png"));

        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(DensityUtil.dpToPx(activity, 2.0f));

        setContentView(view);
        // Sizes are given in dp and converted to pixels, so the 250 by 300 dp popup keeps its
        // physical size across screen densities.
        setWidth(DensityUtil.dpToPx(activity, 250.0f));
        setHeight(DensityUtil.dpToPx(activity, 300.0f));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(ResourceLoader.getInstance(activity).loadDrawable("bf_dialog_bg.xml"));


        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The asset is read before the cache check, so every construction opens it; if the read
        // fails, json is an empty string.
        String json = readJSONFile("mitanor.json", activity);
        List<ModItem> items = new ArrayList<>();
        // The item list is parsed once and cached in GameMod
        if(GameMod.getInstance().getItems() == null) {
            try {
                // Each entry needs name, key, type and summary. A missing key throws
                // JSONException, which ends the loop, so only entries before the bad one are kept.
                // An empty json string throws here too, which leaves the list empty.
                JSONObject rootObject = new JSONObject(json);
                JSONArray itemArray = rootObject.getJSONArray("item");
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject item = itemArray.getJSONObject(i);
                    String name = item.getString("name");
                    String key = item.getString("key");
                    String type = item.getString("type");
                    String summary = item.getString("summary");
                    ModItem modItem = new ModItem();
                    modItem.name = name;
                    modItem.summary = summary;
                    modItem.key = key;
                    modItem.type = type;
                    items.add(modItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Whatever was collected, even a partial or empty list, is stored, so later dialogs
            // take the else branch and do not parse again.
            GameMod.getInstance().items = items;
        } else {
            items = GameMod.getInstance().getItems();
        }

        ModListAdapter adapter = new ModListAdapter(activity, items);
        listView.setAdapter(adapter);
    }

    // Reads the whole asset file under bf_mod/ into one string
    private static String readJSONFile(String path, Context context) {
        StringBuilder content = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open("bf_mod/" + path)))) {
            // Lines are appended without their line breaks, which JSON parsing does not need.
            // After an IOException, the text read up to that point is returned.
            for (String line = null; (line = reader.readLine()) != null; ) {
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toString();
    }


}
