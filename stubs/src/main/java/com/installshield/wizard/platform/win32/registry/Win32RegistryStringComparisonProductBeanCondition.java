// Stand-in for the wizard framework (which cannot be had): a product condition comparing a registry
// text value with a value (only its properties are used).
package com.installshield.wizard.platform.win32.registry;

import com.installshield.product.conditions.StringComparisonProductBeanCondition;

public class Win32RegistryStringComparisonProductBeanCondition extends StringComparisonProductBeanCondition {
	private int hive = 4;
	private String key = "";
	private String valueName = "";
	private boolean expandStringValue;

	public int getHive() {
		return hive;
	}

	public void setHive(int hive) {
		this.hive = hive;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValueName() {
		return valueName;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}

	public boolean isExpandStringValue() {
		return expandStringValue;
	}

	public void setExpandStringValue(boolean expandStringValue) {
		this.expandStringValue = expandStringValue;
	}
}
