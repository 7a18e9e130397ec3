// Stand-in for the wizard framework (which cannot be had): the base of a platform pack, which the
// IDE asks what the pack offers: its beans, services, build-time service implementations, the
// properties it adds to the framework's actions, launcher distributions and builder.
package com.installshield.isje.product;

import com.installshield.beans.NoSuchExtendedPropertiesException;
import com.installshield.util.jvm.JVMFile;
import com.installshield.wizard.service.ServicesDefinition;

import java.util.Enumeration;

public abstract class AbstractPlatformPack {
	/** the JVM files the IDE holds for a platform key: one here, named <key>.jvm */
	public JVMFile[] getJVMFiles(String key) {
		return new JVMFile[] {new JVMFile(key + ".jvm")};
	}

	public abstract Enumeration extendedPropertiesKeys(Class extendedClass);

	public abstract String getAPIVersion();

	public abstract Enumeration getBuildCategories(Class extendedClass, Object key) throws NoSuchExtendedPropertiesException;

	public abstract String[] getBuildtimeImpls(String serviceKey);

	public abstract String getCopyrightNotice();

	public abstract Enumeration getDistributionBuildCategories(String key);

	public abstract Class getDistributionClass(String key);

	public abstract String[] getDistributionKeys();

	public abstract String getExtendedPropertiesDisplayName(Class extendedClass, Object buildCategory) throws NoSuchExtendedPropertiesException;

	public abstract Class getExtendedPropertiesType(Class extendedClass, Object buildCategory) throws NoSuchExtendedPropertiesException;

	public abstract Enumeration getPlatformPackBuildCategories(String ppkBuildCategory);

	public abstract Class getPlatformPackBuilderClass(String key);

	public abstract String[] getPlatformPackBuilderKeys();

	public abstract Object[] getRegisteredObjects();

	public abstract ServicesDefinition getServicesDefinition();

	public abstract String getVendorName();

	public abstract String getVendorWebsite();

	public abstract String getVersion();

	public abstract String getDisplayName();
}
