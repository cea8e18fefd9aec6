/*
 * Holds one numeric template with a name and its minimum and maximum, filled through setters.
 */
package cn.talsato.tp.model;

/**
 * 数字模板：名称和取值范围
 */
public class FigureTemplate {
	private String topicId;
	private String name;
	/**
	 * Both bounds are stored as strings, so range checks must parse them before comparing.
	 */
	private String minValue;
	private String maxValue;

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}
}
