/*
 * Shows a bottom-anchored dialog with up to three wheel pickers and returns the chosen values and
 * positions to the parent fragment or host activity through PickerCallback. newInstance stores all
 * inputs in the argument Bundle, onCreate reads them back and fills in default indexes and
 * weights, and onViewCreated binds the three wheels and fills them in setupPickers. With gearing,
 * wheel one lists the keys and wheel two lists the selected key's values, refreshed in
 * onItemSelected; otherwise wheel i lists the values of entry i. The complete button is disabled
 * while a wheel scrolls and reports the result before dismissing.
 */
package app.picker2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker2.WheelPicker;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.view.picker.KeyList;

public class WheelPickerDialogFragment extends DialogFragment implements
        WheelPicker.OnItemSelectedListener,
        WheelPicker.OnWheelChangeListener
{
	// keys used to store arguments in Bundle
	// 為與外部溝通的識別字
	private static final String KEY_PICKER_ID = "key_picker_id";
	// picker
	private static final String KEY_DATA = "key_data";
	private static final String KEY_INDEX = "key_indexes";
	private static final String KEY_WEIGHT = "key_weights";
	private static final String KEY_LAYER = "key_layer";
	private static final String KEY_GEARING = "key_gearing";

	// parcelized arguments 以 Bundle 傳遞的
	private String pickerId;
	private ArrayList<KeyList> keyDataList;
	/**
	 * One position per layer; readArguments makes its size equal to layerCount when layerCount is
	 * positive, and setupPickers clamps each entry to its wheel's data.
	 */
	private ArrayList<Integer> selectedIndexes;
	private int[] weights;
	private int layerCount;
	private boolean gearing;

	// 控制項
	// views
	private List<WheelPicker> pickers;
	/**
	 * Set to null in onDestroyView so the fragment keeps no view reference after its views are
	 * gone.
	 */
	private Button completeButton;

	// callback
	private PickerCallback callback;

	/**
	 * Arguments go into a Bundle so they are restored if the system recreates the fragment;
	 * putParcelableArrayList requires KeyList to be Parcelable.
	 */
	public static WheelPickerDialogFragment newInstance(
			String pickerId,
			ArrayList<KeyList> keyDataList,
			ArrayList<Integer> selectedIndexes,
			int[] weights,
			int layerCount,
			boolean gearing) {
		WheelPickerDialogFragment fragment = new WheelPickerDialogFragment();
		Bundle args = new Bundle();
		args.putString(KEY_PICKER_ID, pickerId);
		args.putParcelableArrayList(KEY_DATA, keyDataList);
		args.putIntegerArrayList(KEY_INDEX, selectedIndexes);
		args.putIntArray(KEY_WEIGHT, weights);
		args.putInt(KEY_LAYER, layerCount);
		args.putBoolean(KEY_GEARING, gearing);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getTheme() {
		return super.getTheme();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments and defaults are ready before any view exists, so setupPickers can rely on
		// them.
		readArguments();
		setStyle(STYLE_NO_TITLE, R.style.CustomDatePickerDialog); // style id
	}

	private void readArguments() {
		final Bundle args = getArguments();
		if (args != null) {
			pickerId = args.getString(KEY_PICKER_ID);
			keyDataList = args.getParcelableArrayList(KEY_DATA);
			selectedIndexes = args.getIntegerArrayList(KEY_INDEX);
			weights = args.getIntArray(KEY_WEIGHT);
			layerCount = args.getInt(KEY_LAYER);
			gearing = args.getBoolean(KEY_GEARING);
		}
		if (layerCount > 0) {
			// A missing or wrong-sized list is replaced, not padded: with layerCount 2, indexes
			// [3] becomes [0, 0].
			if (selectedIndexes == null ||
					selectedIndexes.size() != layerCount) {
				selectedIndexes = new ArrayList<>();
				for (int i = 0; i < layerCount; i++) {
					selectedIndexes.add(0);
				}
			}
			// Weights of the wrong length become all ones, e.g. {1, 1, 1} for layerCount 3, so the
			// visible wheels share the width equally.
			if (weights == null ||
					weights.length != layerCount) {
				weights = new int[layerCount];
				for (int i = 0; i < layerCount; i++) {
					weights[i] = 1;
				}
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_picker, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		completeButton = view.findViewById(R.id.btn_picker_complete);
		pickers = new ArrayList<>();
		// List positions 0, 1 and 2 map to picker_1, picker_2 and picker_3; onItemSelected and the
		// click handler index into this list in that order.
		pickers.add(view.findViewById(R.id.picker_1));
		pickers.add(view.findViewById(R.id.picker_2));
		pickers.add(view.findViewById(R.id.picker_3));
		setupPickers();
		completeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a callback nothing is reported and the dialog stays open.
				if (callback != null) {
					List<String> values = new ArrayList<>();
					ArrayList<Integer> positions = new ArrayList<>();
					// Each layer adds one entry to both lists, so values and positions always have
					// layerCount entries; an out-of-range index or empty wheel gives "", while
					// index 1 over ["A", "B"] gives "B".
					for (int layer = 0; layer < layerCount; layer++) {
						WheelPicker picker = pickers.get(layer);
						int idx = picker.getCurrentItemPosition();
						List<?> list = picker.getData();
						positions.add(idx);
						if (idx >= 0 && list != null && list.size() > idx) {
							values.add(String.valueOf(list.get(idx)));
						} else {
							values.add("");
						}
					}
					callback.onPickerComplete(pickerId, values, positions);
					// dismiss leads to onDismiss, so a completed pick reports onPickerComplete and
					// then onPickerDismiss.
					dismiss();
				}
			}
		});
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// Check if parent fragment or host activity already implements callback for this picker
		attachCallback(context);
	}

	/**
	 * Check if parent fragment or host activity already implements callback for this picker
	 */
	private void attachCallback(final Context context) throws IllegalArgumentException {
		// A parent fragment takes precedence: if one exists but does not implement PickerCallback,
		// the activity is not tried and attaching fails.
		final Fragment parentFragment = getParentFragment();
		if (parentFragment != null) {
			if (parentFragment instanceof PickerCallback) {
				callback = (PickerCallback) parentFragment;
			} else {
				throw new IllegalArgumentException("Fragment should implement callback!");
			}
		} else {
			if (context instanceof PickerCallback) {
				callback = (PickerCallback) context;
			} else {
				throw new IllegalArgumentException("Activity should implement callback!");
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// callback is cleared only in onDestroy, so dismissal is still reported while the fragment
		// is alive.
		if (callback != null) {
			callback.onPickerDismiss(pickerId);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		completeButton = null;
		// Listeners are removed so the wheels stop calling into this fragment, and the list is
		// emptied; onViewCreated builds a fresh one.
		for (WheelPicker picker : pickers) {
			picker.setOnItemSelectedListener(null);
			picker.setOnWheelChangeListener(null);
		}
		pickers.clear();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping the callback releases the reference to the host once the fragment is destroyed.
		callback = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Done in onStart because the dialog exists by then; a touch outside cancels it, which
		// also reaches onDismiss.
		getDialog().setCanceledOnTouchOutside(true);
		Window window = getDialog().getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			// Anchors the dialog to the bottom edge at full screen width.
			lp.gravity = Gravity.BOTTOM;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);
			window.setWindowAnimations(R.style.DlgAnimation);
		}

	}

	// 程式自行調整控制項
	private void setupPickers() {
		final int size = pickers.size();
		for (int i = 0; i < size; i++) {
			final WheelPicker picker = pickers.get(i);
			// Wheels at index layerCount and above are hidden but still configured below;
			// layerCount 2 hides picker_3.
			if (layerCount <= i) {
				picker.setVisibility(View.GONE);
			}
			// With width 0, the weight sets each wheel's share of the row: weights {1, 2, 1} give
			// the middle wheel half the width.
			if (weights.length > i) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						0,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						weights[i]);
				picker.setLayoutParams(params);
			}
			picker.setOnItemSelectedListener(this);
			picker.setOnWheelChangeListener(this);
			picker.setCurtain(true);
			picker.setIndicator(true);
			picker.setIndicatorSize(4);
			picker.setIndicatorColor(Color.argb(0xFF, 0x8A, 0x8A, 0x8A));
			picker.setCurtainColor(Color.argb(0x7F, 0xD1, 0xD5, 0xDA));
			picker.setCurved(false);
			picker.setVisibleItemCount(4);
			if (gearing) {
				if (i == 0) {
					if (keyDataList.size() > 0) {
						List<String> data = new ArrayList<>();
						for (KeyList keyList : keyDataList) {
							data.add(keyList.getKey());
						}
						picker.setData(data);
						int pos = 0;
						// A saved position past the end falls back to 0: with 3 keys and index 5,
						// wheel one starts at 0 and selectedIndexes[0] becomes 0.
						if (data.size() > selectedIndexes.get(0)) {
							pos = selectedIndexes.get(0);
						}
						selectedIndexes.set(0, pos);
						picker.setSelectedItemPosition(pos);
					} else {
						// With no keys, the wheel is made INVISIBLE, so it keeps its space in the
						// row instead of collapsing.
						picker.setVisibility(View.INVISIBLE);
						picker.setData(new ArrayList<>());
					}
				} else if (i == 1) {
					// Wheel two reads the clamped position stored for wheel one just above, so
					// wheel one must be set up earlier in this loop.
					if (keyDataList.size() > selectedIndexes.get(0)) {
						List<String> data = keyDataList.get(selectedIndexes.get(0)).getValues();
						if (data == null || data.size() <= 0) {
							picker.setVisibility(View.INVISIBLE);
							picker.setData(new ArrayList<>());
						} else {
							picker.setVisibility(View.VISIBLE);
							picker.setData(data);
							int pos = 0;
							if (data.size() > selectedIndexes.get(1)) {
								pos = selectedIndexes.get(1);
							}
							selectedIndexes.set(1, pos);
							picker.setSelectedItemPosition(pos);
						}
					} else {
						picker.setVisibility(View.INVISIBLE);
						picker.setData(new ArrayList<>());
					}
				} else {
					// Gearing uses only two levels, so the third wheel is always removed in this
					// mode.
					picker.setVisibility(View.GONE);
				}
			} else {
				// Entries past the end of the key data leave the wheel untouched; a null values
				// list is still passed to setData, but no position is applied.
				if (keyDataList.size() > i) {
					List<String> data = keyDataList.get(i).getValues();
					picker.setData(data);
					if (data != null) {
						int pos = 0;
						if (data.size() > selectedIndexes.get(i)) {
							pos = selectedIndexes.get(i);
						}
						selectedIndexes.set(i, pos);
						picker.setSelectedItemPosition(pos);
					}
				}
			}
		}
	}

	// region WheelPicker.OnItemSelectedListener
	@Override
	public void onItemSelected(final WheelPicker picker, final Object data, final int position) {
		// Only wheel one reacts, and only with gearing: selecting key position p refills wheel two
		// with that key's values.
		final int pickerIdx = picker.getId();
		if (pickerIdx == R.id.picker_1) {
			if (gearing) {
				List<String> data2 = keyDataList.get(position).getValues();
				if (data2 == null || data2.size() <= 0) {
					pickers.get(1).setVisibility(View.INVISIBLE);
					pickers.get(1).setData(new ArrayList<>());
				} else {
					pickers.get(1).setVisibility(View.VISIBLE);
					// Unlike setupPickers, this sets no position for wheel two after replacing its
					// data.
					pickers.get(1).setData(data2);
				}
			}
		}
	}
	// endregion

	// region WheelPicker.OnWheelChangeListener
	@Override
	public void onWheelScrolled(int offset) {
	}

	@Override
	public void onWheelSelected(int position) {
	}

	@Override
	public void onWheelScrollStateChanged(int state) {
		// The code treats state 0 as the resting state; the button is enabled only then, so a pick
		// cannot be confirmed while a wheel is moving.
		if (state == 0) {
			completeButton.setEnabled(true);
		} else {
			completeButton.setEnabled(false);
		}
	}
	// endregion

	/*
	 * Interfaces
	 */
	public interface PickerCallback {
		/**
		 * values and indexes hold one entry per layer, in wheel order.
		 */
		void onPickerComplete(String pickerId, List<String> values, ArrayList<Integer> indexes);
		/**
		 * Called from onDismiss, so it fires after a completed pick and also when the dialog is
		 * cancelled.
		 */
		void onPickerDismiss(String pickerId);
	}
}
