// Stand-in for the wizard framework (which cannot be had): the running wizard, holding its beans,
// services, product bean properties and log, and resolving the $X(...) expressions of bean values.
package com.installshield.wizard;

import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.win32.Win32RegistryServiceImpl;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.exitcode.GenericExitCodeService;
import com.installshield.wizard.service.file.LocalFileService;
import com.installshield.wizard.service.system.SystemUtilService;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.io.File;
import java.lang.reflect.Method;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class Wizard {
	final Map<String, Object> beans = new LinkedHashMap<String, Object>();
	private final Map<Object, String> ids = new IdentityHashMap<Object, String>();
	final Properties productProperties = new Properties();
	final RegistryService registryService = new RegistryService();
	final GenericExitCodeService exitCodeService = new GenericExitCodeService();
	final Win32RegistryServiceImpl win32RegistryService = new Win32RegistryServiceImpl();
	private final WizardServices services = new WizardServices();
	private final WizardLog log = new WizardLog();
	private final WizardTree tree = new WizardTree(beans);
	private final WizardUI ui;

	Wizard(boolean silent) {
		ui = silent ? null : new WizardUI(log);
		services.putService("fileService", new LocalFileService());
		services.putService("registryService", registryService);
		services.putService("productService", new ProductService(productProperties));
		services.putService("exitCodeService", exitCodeService);
		services.putService("systemUtilService", new SystemUtilService());
		services.putService("win32RegistryService", win32RegistryService);
	}

	void addBean(String id, Object bean) {
		beans.put(id, bean);
		ids.put(bean, id);
		if (bean instanceof WizardAction) ((WizardAction)bean).wizard = this;
	}

	String idOf(Object bean) {
		String id = ids.get(bean);
		return id != null ? id : String.valueOf(bean);
	}

	public WizardLog getWizardLog() {
		return log;
	}

	public WizardServices getServices() {
		return services;
	}

	public WizardTree getWizardTree() {
		return tree;
	}

	/** the user interface; null when the wizard runs silent */
	public WizardUI getUI() {
		return ui;
	}

	/**
	 * Resolves $W(bean.property), $P(property), $N(path[,separator]), $L(bundle,key,args...),
	 * $D(folder) and $J(system property), innermost first; the text around them stays.
	 */
	public String resolveString(String text) {
		if (text == null) return null;
		int cursor = text.length();
		for (int guard = 0; guard < 10000; guard++) {
			int start = -1;
			for (int i = Math.min(cursor, text.length()) - 3; i >= 0 && start < 0; i--) {
				if (text.charAt(i) == '$' && "WPNLDJ".indexOf(text.charAt(i + 1)) >= 0 && text.charAt(i + 2) == '(') start = i;
			}
			if (start < 0) return text;
			int close = text.indexOf(')', start);
			if (close < 0) {
				cursor = start;
				continue;
			}
			String value = evaluate(text.charAt(start + 1), text.substring(start + 3, close));
			text = text.substring(0, start) + value + text.substring(close + 1);
			cursor = text.length();
		}
		return text;
	}

	private String evaluate(char form, String body) {
		switch (form) {
			case 'W': {
				int dot = body.indexOf('.');
				return dot < 0 ? "" : beanValue(body.substring(0, dot).trim(), body.substring(dot + 1).trim());
			}
			case 'P':
				if (body.trim().equals("absoluteInstallLocation") && !productProperties.containsKey("absoluteInstallLocation")
						&& productProperties.containsKey("installLocation"))
					return new File(resolveString(productProperties.getProperty("installLocation", ""))).getAbsolutePath();
				return productProperties.getProperty(body.trim(), "");
			case 'J':
				return System.getProperty(body.trim(), "");
			case 'D':
				return folder(body.trim());
			case 'N': {
				int comma = body.lastIndexOf(',');
				String sep = comma < 0 ? File.separator : body.substring(comma + 1).trim();
				return normalize(comma < 0 ? body.trim() : body.substring(0, comma).trim(), sep);
			}
			default: {
				String[] parts = body.split(",", -1);
				String[] args = new String[Math.max(0, parts.length - 2)];
				for (int i = 0; i < args.length; i++) args[i] = parts[i + 2].trim();
				try {
					return LocalizedStringResolver.resolve(parts[0].trim(), parts.length > 1 ? parts[1].trim() : "", args);
				} catch (RuntimeException e) {
					return parts.length > 1 ? parts[1].trim() : body;
				}
			}
		}
	}

	private static String folder(String name) {
		if (name.equals("temp")) return System.getProperty("java.io.tmpdir");
		if (name.equals("install")) return File.separatorChar == '\\' ? "C:\\Program Files" : "/opt";
		return "";
	}

	private static String normalize(String path, String sep) {
		String s = path.replace('\\', '/').replaceAll("/+", "/");
		if (s.length() > 1 && s.endsWith("/")) s = s.substring(0, s.length() - 1);
		return s.replace("/", sep);
	}

	/** The value of a bean property (a panel's field, or the getter matched ignoring case). */
	private String beanValue(String id, String property) {
		Object bean = beans.get(id);
		if (bean == null) return "";
		if (bean instanceof UserInputPanel) {
			for (UserInputField field : ((UserInputPanel)bean).getFields()) {
				if (field.getName().equalsIgnoreCase(property)) return String.valueOf(field.getValue());
			}
			return "";
		}
		Method getter = WizardRunner.accessor(bean.getClass(), property, 0);
		if (getter == null) return "";
		try {
			return WizardRunner.text(getter.invoke(bean));
		} catch (Exception e) {
			return "";
		}
	}
}
