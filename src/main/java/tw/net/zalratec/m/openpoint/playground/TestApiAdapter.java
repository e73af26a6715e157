/*
 * Shows a list of TestApiMaintainModel entries in a RecyclerView, with each row showing its api,
 * message, feature, param and url in five TextViews. setModels swaps in a list and redraws every
 * row. onCreateViewHolder inflates a row, and ApiViewHolder looks up its five text views once.
 * After that, onBindViewHolder only copies model fields into the cached views.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;

/**
 * Api維護名單的adapter
 */
public class TestApiAdapter extends RecyclerView.Adapter<TestApiAdapter.ApiViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 before setModels is called.
     */
    private List<TestApiMaintainModel> models;

    TestApiAdapter() {
        models = new ArrayList<>();
    }

    /**
     * A null argument is ignored and the previous list stays. A non-null list is stored by
     * reference, not copied, so later edits to it show only after another notify.
     */
    void setModels(List<TestApiMaintainModel> models) {
        if (models != null) {
            this.models = models;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ApiViewHolder holder, int position) {
        TestApiMaintainModel model = models.get(position);
        holder.apiText.setText(model.getApi());
        holder.messageText.setText(model.getMessage());
        holder.featureText.setText(model.getFeature());
        holder.paramText.setText(model.getParam());
        holder.urlText.setText(String.valueOf(model.getUrl()));
    }

    @Override
    public ApiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are built for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_api_maintain, parent, false);
        return new ApiViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reads the current list each time, so it matches whatever setModels stored last.
        return models.size();
    }

    static class ApiViewHolder extends RecyclerView.ViewHolder {

        TextView apiText, messageText, featureText, paramText, urlText;

        private ApiViewHolder(View itemView) {
            super(itemView);
            apiText = itemView.findViewById(R.id.tv_api);
            messageText = itemView.findViewById(R.id.tv_message);
            featureText = itemView.findViewById(R.id.tv_feature);
            paramText = itemView.findViewById(R.id.tv_param);
            urlText = itemView.findViewById(R.id.tv_url);
        }
    }
}
