package cn.talsato.tp.adapter;

/**
 * 数字滚轮适配器：从 minValue 到 maxValue 的整数
 */
public class NbWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;

	public NbWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		// An index out of range returns null instead of throwing.
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(minValue + index);
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		return Math.max(Integer.toString(maxValue).length(), Integer.toString(minValue).length());
	}
}
