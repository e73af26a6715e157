/*
 * Shows a list of home shortcut buttons, each drawn by a HomeCommonlyUsedCustomView inflated for
 * its row. On every bind, each view holder registers itself as that view's click callback. It then
 * forwards clicks to the adapter's optional listener together with the row's current adapter
 * position. setButtons replaces the whole list and redraws every row.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.model.IbonHomeButtonJson;
import tw.net.zalratec.m.openpoint.view.HomeCommonlyUsedCustomView;

public class CommonlyUsedAdapter extends RecyclerView.Adapter<CommonlyUsedAdapter.ButtonViewHolder> {

	public interface OnButtonClickListener {
		void onButtonClick(IbonHomeButtonJson.ButtonInfo button, int position);
	}

	private final List<IbonHomeButtonJson.ButtonInfo> buttons = new ArrayList<>();
	private OnButtonClickListener listener;

	public class ButtonViewHolder extends RecyclerView.ViewHolder implements HomeCommonlyUsedCustomView.ButtonClickCallback {
		private final HomeCommonlyUsedCustomView buttonView;

		public ButtonViewHolder(View itemView) {
			super(itemView);
			buttonView = itemView.findViewById(R.id.commonly_used_custom_view);
		}

		public void bind(IbonHomeButtonJson.ButtonInfo button, int position) {
			buttonView.bind(button, position);
			buttonView.setCallBack(this);
		}

		@Override
		public void onButtonClick(IbonHomeButtonJson.ButtonInfo button) {
			// The position is read at click time rather than captured at bind, so it reflects
			// moves since the last bind. It can be RecyclerView.NO_POSITION while the row is being
			// removed.
			int currentPosition = getAdapterPosition();
			if (listener != null) {
				listener.onButtonClick(button, currentPosition);
			}
		}
	}

	@Override
	public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_home_my_commonly_used_custom, parent, false);
		return new ButtonViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ButtonViewHolder holder, int position) {
		IbonHomeButtonJson.ButtonInfo button = buttons.get(position);
		holder.bind(button, position);
	}

	@Override
	public int getItemCount() {
		return buttons.size();
	}

	public void setButtons(List<IbonHomeButtonJson.ButtonInfo> buttonList) {
		// A null list is treated as empty, so the adapter ends with zero rows instead of failing.
		if (buttonList == null) {
			buttonList = new ArrayList<>();
		}
		buttons.clear();
		buttons.addAll(buttonList);
		notifyDataSetChanged();
	}

	public void setListener(OnButtonClickListener listener) {
		this.listener = listener;
	}
}
