package com.syrerio.cas.install.common;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBuilderSupport;

/**
 * Encrypts or decrypts a string.<br>
 * the <code>operation</code> property should be one of the following:
 * <li> ENCRYPT: <code>beforeOperationString</code> will be encrypted and the result will be set to <code>afterOperationString</code></li>
 * <li> DECRYPT: <code>beforeOperationString</code> will be decrypted and the result will be set to <code>afterOperationString</code></li>  
 */
public class Encrypter extends WizardAction {
	
	private static final String COPYRIGHT = "\n\n" +
	"Licensed Materials - Property of IBM\n" +
	"(C)Copyright IBM Corporation 2004.\n" +
	"All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication \n" +
	"or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	private static final String ENCRYPT = "ENCRYPT";
	private static final String DECRYPT = "DECRYPT";
	
    String operation;
    String beforeOperationString;
    String afterOperationString;
    
    /**
     * Executes the operation according to <code>operation</code>,<code>beforeOperationString</code> and <code>afterOperationString</code> properties
     */
	public void execute(com.installshield.wizard.WizardBeanEvent event) {
		
		beforeOperationString = resolveString(beforeOperationString);
		
		logEvent(this,"dbg","encryption invoked");
		
		try {
			if (ENCRYPT.equalsIgnoreCase(operation)) {
				logEvent(this,"dbg","encrypting...");
				afterOperationString = Utility.encrypt(beforeOperationString, this);
				logEvent(this,"dbg","encryption successful.");
			} else if (DECRYPT.equalsIgnoreCase(operation)) {
				logEvent(this,"dbg","decrypting...");
				afterOperationString = Utility.decrypt(beforeOperationString, this);
				logEvent(this,"dbg","decryption successful.");
			}
		}catch(Exception e) {
			e.printStackTrace();
			logEvent(this,"err","catched exception: " + e.getMessage());
		}
	}
    
    /**
     * Gets the after operation string (the outcome of the operation).
     */
	public String getAfterOperationString() {
		return afterOperationString;
	}
	
	/**
	 * Sets the after operation string (the outcome of the operation).
	 */
	public void setAfterOperationString(String afterOperationString) {
		this.afterOperationString = afterOperationString;
	}
	
	/**
	 * Gets the before operation string (the string to perform the operation on).
	 */
	public String getBeforeOperationString() {
		return beforeOperationString;
	}
	
	/**
	 * Sets the before operation string (the string to perform the operation on).
	 */
	public void setBeforeOperationString(String beforeOperationString) {
		this.beforeOperationString = beforeOperationString;
	}
	
	/**
	 * Gets the operation.
	 */
	public String getOperation() {
		return operation;
	}
	
	/** 
	 * Sets the operation. 
	 */
	public void setOperation(String operation) {
		this.operation = operation;
	}
	
	static Class utilityClass;	
	static Class desEncrypterClass;
	
   /**
    * Registers the helper classes needed at install time with the builder.
    * @param build
    */  	
   public void build(WizardBuilderSupport build) { 
		
	   try { 
		   build.putClass(((utilityClass == null) ? (utilityClass=classForName("com.syrerio.cas.install.common.Utility")) : utilityClass).getName());
		   build.putClass(((desEncrypterClass == null) ? (desEncrypterClass=classForName("com.syrerio.agentmgr.util.security.DESEncrypter")) : desEncrypterClass).getName());

		} catch(Exception e) {
		}
	}   
   
   static Class classForName(String className) {
       try {
         return Class.forName(className);
       }
       catch( ClassNotFoundException e ) {
         throw new NoClassDefFoundError( e.getMessage() );
       }
     }
}
