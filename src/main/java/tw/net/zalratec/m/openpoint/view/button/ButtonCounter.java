/*
 * Provides a plus and minus counter that keeps an integer between min and max, 0 and 10 by
 * default, and shows it in a text view. With a delegate set, canChange must approve each step,
 * which is then reported through onNumChanged, plus onReachMax or onReachMin when a bound is hit.
 * Without a delegate the value changes freely within the bounds.
 */
package tw.net.zalratec.m.openpoint.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;

// 數量加減 button
public class ButtonCounter extends RelativeLayout {

	// 目前數量
	private int num;

	// 最大、最小值
	private int max = 10;
	private int min = 0;

	private TextView countView;
	private ImageView plusView;
	private ImageView minusView;

	private CounterListener delegate;

	public ButtonCounter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public ButtonCounter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_button_counter, this);
		minusView = findViewById(R.id.iv_counter_minus);
		plusView = findViewById(R.id.iv_counter_plus);
		countView = findViewById(R.id.tv_counter_count);
		countView.setText(String.valueOf(num));

		plusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 新加的值與最大值比較
				if (num + 1 > max) {
					if (delegate != null) {
						delegate.onReachMax();
					}
					return;
				}

				// Example with max 10: from 9, canChange(this, 9, 10) returns true, so num becomes
				// 10, onNumChanged(10) runs and, since 10 equals max, onReachMax runs. A further
				// click fails the bound check above and only calls onReachMax. If canChange
				// returns false, nothing changes and no callback runs.
				if (delegate != null) {
					if (delegate.canChange(ButtonCounter.this, num, num + 1)) {
						num += 1;
						countView.setText(String.valueOf(num));
						delegate.onNumChanged(num);

						if (num == max) {
							delegate.onReachMax();
						}
						return;
					}
				}

				// Without a delegate the step is applied directly, with no callbacks.
				if (delegate == null){
					num += 1;
					countView.setText(String.valueOf(num));
				}
			}
		});

		minusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 減後的值與最小值比較
				if (num - 1 < min) {
					if (delegate != null) {
						delegate.onReachMin();
					}
					return;
				}

				// Mirrors the plus path: from 1 with min 0, an approved step sets 0, reports it
				// and then calls onReachMin.
				if (delegate != null) {
					if (delegate.canChange(ButtonCounter.this, num, num - 1)) {
						num -= 1;
						countView.setText(String.valueOf(num));
						delegate.onNumChanged(num);

						if (num == min) {
							delegate.onReachMin();
						}
						return;
					}
				}

				if (delegate == null){
					num -= 1;
					countView.setText(String.valueOf(num));
				}

			}
		});
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	/**
	 * Shows the value as given; min and max are only compared on plus and minus clicks.
	 */
	public void setNum(int num) {
		this.num = num;
		countView.setText(String.valueOf(num));
	}

	public int getNum() {
		return num;
	}

	// 是否啟用加號
	public void setEnablePlus(boolean enable) {
		plusView.setEnabled(enable);
	}

	// 是否啟用減號
	public void setEnableMinus(boolean enable) {
		minusView.setEnabled(enable);
	}

	public void setDelegate(CounterListener delegate) {
		this.delegate = delegate;
	}

	// 加、減號同時設定是否啟用
	public void setEnableBoth(boolean enable) {
		minusView.setEnabled(enable);
		plusView.setEnabled(enable);
	}

	/**
	 * canChange receives the counter together with the current and proposed values, and returning
	 * false cancels the step.
	 */
	public interface CounterListener {
		// 是否允許變更數值
		boolean canChange(ButtonCounter view, int oldValue, int newValue);
		// 減到最小值
		void onReachMin();
		// 加減後的值
		void onNumChanged(int num);
		// 加到最大值
		void onReachMax();
	}
}
