/*
 * Shows a title-less, full-screen list of menu labels and returns the tapped row to the caller.
 * onCreate reads a string array resource and turns each entry into an ImageMenuItem.
 * ImageMenuAdapter then renders each item's label into a row layout. A row tap puts the row
 * position into the result extra "ImageMenuActivity.Result_Data", sets RESULT_OK and finishes. The
 * back key is consumed, so the menu stays open until a row is picked.
 */
package tw.com.quanodex.weldefen.framework.imageselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.res.ExtraIds;
import app.res.ResourceIdBlockE;
import app.res.ResourceIds;

public class ImageMenuActivity extends Activity {
    public ArrayList<ImageMenuItem> items = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(ResourceIdBlockE.activityImageMenu);

        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();

        int field_select_image_max_count = 1;
        if (extras != null) {
            field_select_image_max_count = extras.getInt("field_select_image_max_count", 1);
        }

        this.items = new ArrayList<>();

        // 初始化type menu
        final String[] arr = this.getResources().getStringArray(ExtraIds.extraId);
        for (int i = 0; i < arr.length; i++) {

            // Each entry is expected in the form label,value, and only the part before the first
            // comma is shown. For example, "Camera,1" splits to ["Camera","1"] and gives the label
            // "Camera". An entry with no comma makes str[1] throw ArrayIndexOutOfBoundsException.
            final String[] str = arr[i].split(",");
            final String value = str[1];
            this.items.add(new ImageMenuItem(str[0]));
        }

        // 初始化type menu
        ListView listLV = (ListView) findViewById(ResourceIds.imageMenuList);
        listLV.setAdapter(new ImageMenuAdapter(this, ResourceIdBlockE.itemImageMenu, this.items));
        listLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int typeId, long id) {

                Intent intent = new Intent();
                // typeId is the zero-based row position, which matches the order of the resource
                // array. Tapping the third row returns 2.
                intent.putExtra("ImageMenuActivity.Result_Data", typeId);
                ImageMenuActivity.this.setResult(RESULT_OK, intent);
                ImageMenuActivity.this.finish();
            }
        });

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so pressing back does not close this menu.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public final class ImageMenuItem {

        public String label;

        public ImageMenuItem(String label) {
            this.label = label;
        }
    }

    /**
     * The adapter keeps the same list the activity filled, so a row position indexes it directly.
     */
    public final class ImageMenuAdapter extends ArrayAdapter<ImageMenuItem> {

        public ArrayList<ImageMenuItem> items;

        public ImageMenuAdapter(Context context, int textViewResourceId, ArrayList<ImageMenuItem> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row view is inflated on every call and convertView is not reused.
            View view = null;
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(ResourceIdBlockE.itemImageMenu, null);

            ImageMenuItem item = items.get(position);
            ((TextView) view.findViewById(ResourceIds.imageMenuItemText)).setText(item.label);

            return view;
        }
    }
}
