package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.lang.reflect.Method;

/**
 * This wizard action sets a property of another wizard bean to a resolved
 * value. If the target bean is a UserInputPanel, the value of the field with
 * the given name is set instead.
 */
public class SetWizardBeanPropertyAction extends WizardAction {
/** Wizard Action ID */
public static final String BEAN_ID = "SetWizardBeanPropertyAction";
private static final String SET_PREFIX = "set";

/**
 * Joined with the capitalized property name to form the method name, e.g. "set" + "ServiceList".
 */
private String action = SET_PREFIX; // prefix of the method to call, "set" by default
private String productBeanId_ = null;
private String productBeanPropertyName_ = null;
private String value_ = null;
/**
 * Any case of "true" turns on masking; any other value leaves it off.
 */
private String hideLogValue = "false";

public String getHideLogValue() {
    return hideLogValue;
}

public void setHideLogValue(String hideLogValue) {
    this.hideLogValue = hideLogValue;
}


/** 
 * This constructor sets all data members to their default values.
 */
public SetWizardBeanPropertyAction() {
	// Empty, not null, so the length checks in execute can run before any setter is called. The
	// bean id and property name setters ignore null to keep this.
	productBeanId_ = new String();
	productBeanPropertyName_ = new String();
	value_ = new String();	
}

/**
 * This method sets the bean's property to the value.
 * 
 * @param event The WizardBeanEvent object.
 */
public void execute(WizardBeanEvent event) {
	try {
		// If either is empty, execute only logs and sets nothing.
		if (productBeanId_.length() > 0 && productBeanPropertyName_.length() > 0) {
            // mask the value if the bean id contains the word password or hideLogValue is "true".
            boolean maskpw = false; 
            // Case-insensitive, so ids such as "amPasswordPanel" are masked too.
            if (productBeanId_.toLowerCase().indexOf("password") >= 0
            		|| "true".equalsIgnoreCase(hideLogValue)) 
                maskpw = true;

            String resolvedValue = resolveString(value_);
            String loggedValue = resolvedValue;
            if (maskpw) {
                // Each character becomes '*', so "abc" logs as "[***]" and only the length shows.
                // '.' does not match line terminators, so those stay.
                loggedValue = "[" + resolvedValue.replaceAll(".", "\\*") + "]";
            }

			// Capitalize the property name (eg: serviceList => ServiceList).
			productBeanPropertyName_ = productBeanPropertyName_.substring(0, 1).toUpperCase() + productBeanPropertyName_.substring(1);

			// Retrieve the JavaBean using its Id.  Invoke its method to set the value.
			Object beanObject = getWizardTree().findWizardBean(productBeanId_);
	
			if (beanObject != null) {
				Class beanClass = beanObject.getClass();

				if (beanClass != null) {
					// if the bean is a UserInputPanel...
					if ((userInputPanelClass == null
							? (userInputPanelClass =
								classForName(
									"com.installshield.wizardx.panels.UserInputPanel"))
							: userInputPanelClass).isAssignableFrom(
							beanClass)) {
						// Field names are compared with the capitalized property name.
						// "serviceList" matches only a field named "ServiceList".
						boolean foundField = false;
						UserInputPanel userInputPanel = (UserInputPanel) beanObject;
						UserInputField[] fieldnames = userInputPanel.getFields();
				
						for (int i = 0; i < fieldnames.length; i++) {
							// set the property corresponding to the specified field name...
							if (fieldnames[i].getName().equals(productBeanPropertyName_)) {
								logEvent(this, "dbg", "Invoking " + productBeanId_ + "->" + productBeanPropertyName_ + "." + "setValue(" + loggedValue + ")");
								fieldnames[i].setValue(resolvedValue);
								foundField = true;
								break;
							}
				        }
				
						if (!foundField) {
							logEvent(this, "dbg", "Error: Unable to find field " + productBeanPropertyName_ + " on panel " + productBeanId_ + ".  Failed to set value " + loggedValue  + ")");
						}
				        // Panel beans never fall through to the reflective setter, even when no
				        // field matched.
				        return;
					}		

					// Synthesize the name of the set method (eg: serviceList => setServiceList) and call it to set the value
					// the method is looked up with a String parameter

					Method method = beanClass.getMethod((action + productBeanPropertyName_), new Class[] { resolvedValue.getClass() });

					if (method != null) {
						if (maskpw) {
							logEvent(this, "dbg", "Invoking " + productBeanId_ + "." + action + productBeanPropertyName_ + "(" + loggedValue + ")");
						} else {
							// <small> tags are replaced with spaces only in this log text; the
							// value passed to the setter is unchanged.
							logEvent(this, "dbg", "Invoking " + productBeanId_ + "." + action + productBeanPropertyName_ + "(" + resolvedValue.replaceAll("<small>", " ").replaceAll("</small>", " ") + ")");
						}						
						// The setter must be public and take one String parameter. If it is
						// absent, getMethod throws NoSuchMethodException, which the catch below
						// logs.
						method.invoke(beanObject, new Object[] { resolvedValue });	
					} else {
						if (maskpw) {
							logEvent(this, "dbg", "Error setting [" + productBeanPropertyName_ + "] for bean [" + productBeanId_ + "]");
						} else {
							logEvent(this, "dbg", "Error setting [" + productBeanPropertyName_ + "] to [" + resolvedValue + "] for bean [" + productBeanId_ + "]");						
						}
					}
				} else {
					logEvent(this, "dbg", "Unable to determine the class of bean [" + productBeanId_ + "]");
				}
			} else {
				logEvent(this, "dbg", "Unable to get bean with ID [" + productBeanId_ + "]");
			}		
		} else {
			logEvent(this, "dbg", "The bean ID or property name is empty.");
		}
	} catch (Exception e) {
		// Every exception is logged at debug and swallowed, including a setter failure wrapped in
		// InvocationTargetException.
		logEvent(this, "dbg", "Error calling [" + "set" + productBeanPropertyName_ + "()] on bean [" + productBeanId_ + "] : " + e);
	}		 
}

/**
 * Returns the InstallShield product Bean ID.
 * 
 * @return The bean ID whose property will be set.
 */
public String getProductBeanId() {
	return productBeanId_;
}
/**
 * Sets the InstallShield product bean Id.
 * 
 * @param productBeanId The value containing the ID of the product bean.
 */
public void setProductBeanId(String productBeanId) {
	if (productBeanId != null) {
		productBeanId_ = productBeanId;
	}
}
/**
 * Returns the product Bean property name.
 * 
 * @return The name of the property whose value will be set.
 */
public String getProductBeanPropertyName() {
	return productBeanPropertyName_;
}
/**
 * Sets the InstallShield product bean property name.
 * 
 * @param productBeanPropertyName The value containing the name of the property 
 *				   whose value will be set.
 */
public void setProductBeanPropertyName(String productBeanPropertyName) {
	if (productBeanPropertyName != null) {
		productBeanPropertyName_ = productBeanPropertyName;
	}
}
/**
 * Returns the value to be set for a Bean Property.
 *
 * @return The value to be set.
 */
public String getValue() {
	return value_;
}
/** 
 * Sets the value to be set for a bean property.
 *
 * @param value The string value to be set.
 */
public void setValue(String value) {
	value_ = value;
}

/**
 * Get the action for this bean
 *
 * @return The action for this bean
 */
public String getAction() {
	return action;
}

/** 
 * Set the action for this bean.
 *
 * @param method The action for this string.
 */
public void setAction(String method) {
	action = method;
}

/**
 * Filled lazily the first time execute checks for a UserInputPanel, then reused.
 */
static Class userInputPanelClass;

//retrieves a Class with the specified name
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		// An Error, so the catch (Exception) in execute does not intercept it.
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
