package com.syrerio.cas.install.manager;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.lang.reflect.Method;

/**
 * Sets one String property on another wizard bean by reflection, calling "set" plus the property
 * name on the bean found by ID. Every failure is logged and never thrown.
 */
public class SetWizardBeanPropertyAction extends WizardAction {

  // Constants
  public static final String BEAN_ID = "SetWizardBeanPropertyAction";

  private static final String SET_PREFIX = "set";

  // Instance variables

  private String productBeanId_ = null;

  private String productBeanPropertyName_ = null;

  private String value_ = null;

  /**
   * Class constructor initializes default property values.
   */
  public SetWizardBeanPropertyAction() {
    // Empty strings let execute() call length() on the ID and name without a null check. The
    // setters below never store null for these two.
    productBeanId_ = new String();
    productBeanPropertyName_ = new String();
    value_ = new String();
  }

  /**
   * Overrides <code>WizardAction.execute</code> and will attempt
   * to use reflection to call the "set<i>property</i>()" method on the
   * bean whose ID is specified using the value specified.
   *
   * @param event
   *            The wizard bean event.
   * @see com.installshield.wizard.WizardAction
   */
  public void execute(WizardBeanEvent event) {
    try {
      // Both must be non-empty. The substring(0, 1) below needs at least one character.
      if ( (productBeanId_.length() > 0) &&
              (productBeanPropertyName_.length() > 0) ) {

        // Masking depends on the bean ID, not the property name. Any ID that contains "password"
        // in any case hides the value in the logs. The capitalised name is written back to the
        // field, so the getter returns it afterwards. For example, "userName" becomes "UserName".
        boolean maskpw = (productBeanId_.toLowerCase().
                          indexOf("password") != -1);

        // Force the first char of the property method name to be upper
        // case for correctness
        productBeanPropertyName_ = new StringBuffer().
                append(productBeanPropertyName_.substring(0, 1).
                       toUpperCase()).append(productBeanPropertyName_.
                substring(1)).toString();

        // Get the bean and determine the class it is
        Object beanObject =
                getWizardTree().findWizardBean(productBeanId_);
        if (beanObject != null) {
          Class beanClass = beanObject.getClass();

          // The lookup uses the resolved value's class as the parameter type. Only a public
          // set<Name> method that takes exactly a String matches. getMethod throws instead of
          // returning null, so a missing setter ends in the catch block.
          if (beanClass != null) {

            // Determine the value to use in the method call and build
            // the object arguments for the call
            String resolvedValue = resolveString(value_);

            // Build the method name, look up the method object and then
            // invoke the method on the bean
            Method method = beanClass.getMethod( new StringBuffer().
                    append(SET_PREFIX).
                    append(productBeanPropertyName_).
                    toString(),
                    resolvedValue.getClass());
            if (method != null) {

              // One asterisk per character keeps the length visible. For example, "secret" is
              // logged as "******".
              if (maskpw) {
                // Mask out the password
                StringBuffer pw = new StringBuffer(resolvedValue.length());
                for (int i=0; i < resolvedValue.length(); i++) {
                  pw.append("*");
                }
                logEvent( this, "dbg", new StringBuffer().
                        append("Invoking ").
                        append(productBeanId_).
                        append(".").
                        append(SET_PREFIX).
                        append(productBeanPropertyName_).
                        append("(").
                        append(pw).
                        append(")").
                        toString() );
              } else {
                // The <small> tags become spaces only in the log text. The value passed to the
                // setter keeps them.
                logEvent( this, "dbg", new StringBuffer().
                        append("Invoking ").
                        append(productBeanId_).
                        append(".").
                        append(SET_PREFIX).
                        append(productBeanPropertyName_).
                        append("(").
                        append(resolvedValue.replaceAll("<small>", " ").replaceAll("</small>", " ")).
                        append(")").
                        toString() );
              }

              // Exceptions from the setter itself arrive wrapped and are logged by the catch
              // below.
              method.invoke( beanObject, new Object[] { resolvedValue } );

            } else {

              // The value is left out of the message when masking applies.
              if (maskpw) {
                logEvent( this, "dbg", new StringBuffer().
                        append("Error setting [").
                        append(productBeanPropertyName_).
                        append("] for bean [").
                        append(productBeanId_).
                        append("]").
                        toString() );
              } else {
                logEvent( this, "dbg", new StringBuffer().
                        append("Error setting [").
                        append(productBeanPropertyName_).
                        append("] to [").
                        append(resolvedValue).
                        append("] for bean [").
                        append(productBeanId_).
                        append("]").
                        toString() );
              }
            }
          } else {

            logEvent( this, "dbg", new StringBuffer().
                    append("Unable to determine the class of bean [").
                    append(productBeanId_).
                    append("]").
                    toString() );
          }
        } else {

          logEvent( this, "dbg", new StringBuffer().
                  append("Unable to get bean with ID [").
                  append(productBeanId_).
                  append("]").
                  toString() );
        }
      } else {
        logEvent (this, "dbg", "The bean ID or property name is empty.");
      }
    } catch (Exception x) {

      // The value is never written here, so a masked value cannot leak through this path. The
      // property name may already have been capitalised.
      logEvent( this, "dbg", new StringBuffer().
              append("Error calling [").
              append(SET_PREFIX).
              append(productBeanPropertyName_).
              append("()] on bean [").
              append(productBeanId_).
              append("] : ").
              append(x).
              toString() );
    }
  }

  ////////////////////////////////////////////////////////////////////////////
  //
  // JavaBean accessors
  //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Accessor for the JavaBean "ProductBean ID" property.
   *
   * @return String
   */
  public String getProductBeanId() {
    return productBeanId_;
  }

  /**
   * Mutator for the JavaBean "ProductBean ID" property.
   *
   * This field cannot be null or set back to null once it has
   * been set.
   *
   * @param productBeanId
   */
  public void setProductBeanId(String productBeanId) {
    // A null argument is ignored and the previous value is kept.
    if (productBeanId != null) {
      productBeanId_ = productBeanId;
    }
  }


  /**
   * Accessor for the JavaBean "ProductBean Property Name" property.
   *
   * @return String
   */
  public String getProductBeanPropertyName() {
    return productBeanPropertyName_;
  }

  /**
   * Mutator for the JavaBean "ProductBean Property Name" property.
   *
   * This field cannot be null or set back to null once it has
   * been set.  The first char of this property will be forced to
   * be upper case before it is used as part of the method name.
   *
   * @param productBeanPropertyName
   */
  public void setProductBeanPropertyName(String productBeanPropertyName) {
    if (productBeanPropertyName != null) {
      productBeanPropertyName_ = productBeanPropertyName;
    }
  }

  /**
   * Accessor for the JavaBean "Value" property.
   *
   * @return String object that is passed as the argument to the method
   */
  public String getValue() {
    return value_;
  }

  /**
   * Mutator for the JavaBean "Value" property.
   *
   * @param value String object that is passed as an argument to the method
   */
  public void setValue(String value) {
    // This setter has no null guard, unlike the other two.
    value_ = value;
  }
}
