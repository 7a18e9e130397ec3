package com.syrerio.cas.install.manager;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardUI;
import com.installshield.wizardx.panels.UserInputFieldValidator;

/**
* Objects of this type can be used as an instance of a userInputField validator.
*/
public class BlankTextValidator extends UserInputFieldValidator
{
    
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
        "(C)Copyright Example Vendor 2004.\n" +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication \n" +
        "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

        
    /**
    * Verify that the UserInputField field is not blank.
    */
    public boolean validate()
    {
        String value        = getField().getValue();
        getField().getName();       
        // The resolved caption names the field in the error message.
        String description  = resolveString(getField().getCaption());
               
        // accept a non-blank string, or anything when there is no user interface
        if( (value != null && value.trim().length() >= 1) || getUserInterface() == null ) {
            return true;
        }

        // message type 3 is an error message
        getUserInterface().displayUserMessage( LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title" ),
            LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.textInputError", 
            new String[] {description} ), 
        WizardUI.ERROR  );
        selectField();
        return false;
    }

}
