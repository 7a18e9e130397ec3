package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cas.install.common.Utility;

/**
 * The <code>SetUserInputPanelFieldAction</code> class provides a hook for
 * modifying the values of user input fields in the active wizard.
 * 
 * <p>
 * The panelName and fieldName properties are used to search for a single
 * user input field in the currently active wizard. Once found, the
 * fieldValue property is used to set the value of the user input field.
 * 
 */
public class SetUserInputPanelFieldAction extends WizardAction {
    
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
        "(C)Copyright Example Vendor 2004.\n" +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication \n" +
        "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * All three properties default to empty strings, not null.
     */
    private String fieldName_ = "";
    
    private String fieldValue_ = "";
    
    private String panelName_ = "";
    

    /**
     * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
     */
    public void execute(WizardBeanEvent event)
    {
        // resolve variables in field value
        String _fieldValue = resolveString(getFieldValue());
        // Logs both the raw and the resolved value, so a wrong variable reference shows up in the
        // debug log.
        logEvent(this, "dbg", "setUserInputPanelField: PanelName = " + getPanelName() + "; FieldName = " + getFieldName() + "; fieldValue = " + getFieldValue() + "; fieldValue(resolved) = " + _fieldValue);
        // Only the value is resolved; the panel and field names are passed exactly as set.
        // Variables in the value are resolved when the action runs, not when the property was set.
        Utility.setUserInputPanelField(getPanelName(), getFieldName(), _fieldValue, this);
    }

    public String getFieldName()
    {
        return fieldName_;
    }

    public void setFieldName(String fieldName_)
    {
        this.fieldName_ = fieldName_;
    }

    public String getPanelName()
    {
        return panelName_;
    }

    public void setPanelName(String panelName_)
    {
        this.panelName_ = panelName_;
    }

    public String getFieldValue()
    {
        return fieldValue_;
    }

    public void setFieldValue(String fieldValue_)
    {
        this.fieldValue_ = fieldValue_;
    }

}
