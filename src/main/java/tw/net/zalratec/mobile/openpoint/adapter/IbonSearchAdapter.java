/*
 * Shows the buttons whose search keys match a query and lets the user add or open each one.
 * setButtons supplies the full list, and filter rebuilds the displayed subset from it. Binding and
 * counting read only that subset, so nothing shows until filter runs with non-empty text. Add and
 * open taps, and whether a button counts as already added, go through SearchCallback.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.misc.SafeClickListener;
import app.misc.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.model.IbonHomeButtonJson;

public class IbonSearchAdapter extends RecyclerView.Adapter<IbonSearchAdapter.SearchViewHolder> {

    /**
     * Full candidate list from setButtons; filter treats a null list as having no candidates.
     */
    private List<IbonHomeButtonJson.ButtonInfo> allButtons = new ArrayList<>();
    /**
     * Buttons currently displayed; each filter call replaces this list.
     */
    private List<IbonHomeButtonJson.ButtonInfo> filteredButtons = new ArrayList<>();
    public SearchCallback callback;
    public Context context;

    public IbonSearchAdapter(Context context, SearchCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ibon_button_search, parent, false);
        return new SearchViewHolder(view);
    }

    /**
     * Stores the list without re-filtering, so the displayed results reflect the previous filter
     * call until filter runs again.
     */
    public void setButtons(List<IbonHomeButtonJson.ButtonInfo> buttons) {
        this.allButtons = buttons;
        notifyDataSetChanged();
    }

    /**
     * A button matches only when the whole query equals one of its search keys, ignoring case;
     * substrings do not count, so "abc" matches the key "ABC" but not "abcd". An empty or null
     * query clears the results.
     */
    public void filter(String s) {
        filteredButtons = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
            if (allButtons != null) {
                for (IbonHomeButtonJson.ButtonInfo button : allButtons) {
                    if (button == null) continue;
                    List<String> keys = button.getSearchKey();
                    if (keys != null && keys.size() > 0) {
                        for (String key : keys) {
                            // The key loop stops at the first matching key whether or not the date
                            // check passes, so each button is added at most once. An exception
                            // from that check skips the button.
                            if (s.equalsIgnoreCase(key)) {
                                try {
                                    if (CommonUtils.shouldShow(CommonUtils.getLocale(), button.getButtonDateS(), button.getButtonDateE())) {
                                        filteredButtons.add(button);
                                    }
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        IbonHomeButtonJson.ButtonInfo button = filteredButtons.get(position);
        if (button != null) {
            Glide.with(context).load(button.getIconUrl()).into(holder.iconView);
            holder.nameView.setText(CommonUtils.translate(button.getButtonName()));
            // The add icon shows its disabled image when the callback reports the button as
            // already added; a tap on it still forwards to onButtonAdd.
            final boolean disable = ((callback != null) && callback.isButtonAdded(button));
            holder.addIconView.setImageResource(disable ? R.drawable.btn_ibon_search_plus_disable : R.drawable.btn_ibon_search_plus_n);
            holder.addIconView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (callback != null) {
                        callback.onButtonAdd(button);
                    }
                }
            });
            holder.containerLayout.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (callback != null) {
                        callback.onButtonClick(button);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return filteredButtons.size();
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {

        LinearLayout containerLayout;
        ImageView iconView;
        TextView nameView;
        ImageView addIconView;

        public SearchViewHolder(View view) {
            super(view);
            containerLayout = view.findViewById(R.id.ll_container);
            iconView = view.findViewById(R.id.iv_icon);
            nameView = view.findViewById(R.id.tv_name);
            addIconView = view.findViewById(R.id.iv_add);
        }
    }

    public interface SearchCallback {

        void onButtonAdd(IbonHomeButtonJson.ButtonInfo button);

        void onButtonClick(IbonHomeButtonJson.ButtonInfo button);

        boolean isButtonAdded(IbonHomeButtonJson.ButtonInfo button);
    }


}
