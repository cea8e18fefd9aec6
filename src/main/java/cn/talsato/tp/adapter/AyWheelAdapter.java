package cn.talsato.tp.adapter;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class AyWheelAdapter <T> implements WheelAdapter {

	/** The default items length */
	public static final int DEFAULT_LENGTH = -1;

	// items
	private T items[];
	// length
	private int length;

	/**
	 * Constructor
	 * @param items the items
	 * @param length the max items length
	 */
	public AyWheelAdapter(T items[], int length) {
		// length is only returned by getMaximumLength and does not limit getItemsCount.
		this.items = items;
		this.length = length;
	}

	/**
	 * Constructor
	 * @param items the items
	 */
	public AyWheelAdapter(T items[]) {
		// DEFAULT_LENGTH of -1 means no maximum length is given.
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		// An index out of range returns null instead of throwing.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
	
	

	
}
