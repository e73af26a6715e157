/*
 * Collects picker data and starting positions, then creates a WheelPickerDialogFragment from them
 * and shows it through a host activity or fragment. setData and setIndexes return the builder so
 * calls can be chained. weights is passed as null, and the fragment replaces null weights with
 * equal ones when layerCount is positive.
 */
package app.picker2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.misc.CommonUtils;

import java.util.ArrayList;

import tw.net.zalratec.m.openpoint.view.picker.KeyList;

public class PickerDialogBuilder {
	private String pickerId;
	private ArrayList<KeyList> keyData;
	private ArrayList<Integer> indexes;
	private int[] weights;
	private int layerCount;
	private boolean gearing;

	public PickerDialogBuilder(String pickerId) {
		super();
		this.pickerId = pickerId;
	}

	public void showInActivity(AppCompatActivity activity) {
		final String TAG = "dialog";
		// Each show call builds a new fragment from the current fields, so setters must run first;
		// the host must implement PickerCallback or attaching throws.
		WheelPickerDialogFragment pickerDialog = WheelPickerDialogFragment.newInstance(
				pickerId,
				keyData, indexes,
				weights,
				layerCount, gearing);
		CommonUtils.showDialogInActivity(activity, pickerDialog, TAG);
	}

	public void showInFragment(Fragment fragment) {
		final String TAG = "dialog";
		WheelPickerDialogFragment pickerDialog = WheelPickerDialogFragment.newInstance(
				pickerId,
				keyData, indexes,
				weights,
				layerCount, gearing);
		CommonUtils.showDialogInFragment(fragment, pickerDialog, TAG);
	}

	// region setData 函數組
	public PickerDialogBuilder setData(
			ArrayList<KeyList> keyData,
			final int layerCount,
			final boolean gearing) {
		this.keyData = keyData;
		// layerCount sets how many wheels are shown and read back; gearing makes the second wheel
		// list the values of the key chosen on the first.
		this.layerCount = layerCount;
		this.gearing = gearing;
		return this;
	}
	// endregion

	// region setPosition 函數組

	public PickerDialogBuilder setIndexes(ArrayList<Integer> indexes) {
		this.indexes = indexes;
		return this;
	}
	// endregion
}
