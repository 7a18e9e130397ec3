// Stand-in for the wizard framework's runner (the host that loads the beans; it cannot be had).
//   WizardRunner <definition> [-options <response file>] [-silent] [-build]
// The definition is a properties file (UTF-8):
//   beans=id1,id2,...                  the beans, in run order
//   <id>.class=<bean class>
//   <id>.<property>=<value>            set through the bean's setter (String[]: comma-separated)
//   <id>.fields=f1,f2                  a UserInputPanel's fields, with
//   <id>.field.<f>=<value>, <id>.field.<f>.caption=..., <id>.field.<f>.validator=<class>
//   product.<property>=<value>         product bean properties, read by $P(...)
//   registry.<uid>=<version>|<install location>   installed products
// Response file lines: -W <id>.<property>=<value> and -P <property>=<value> (# comments).
// The runner runs each action's execute and each panel's field validators in order, prints the
// wizard log, then every readable property of every bean as id.property=value (resolved), and
// returns the exit code given to the exit code service. -build prints what each bean packs.
package com.installshield.wizard;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputFieldValidator;
import com.installshield.wizardx.panels.UserInputPanel;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;

public class WizardRunner {
	public static void main(String[] args) throws Exception {
		System.exit(run(args, System.out));
	}

	public static int run(String[] args, PrintStream out) throws Exception {
		String options = null;
		boolean silent = false, build = false;
		for (int i = 1; i < args.length; i++) {
			if (args[i].equals("-options")) options = args[++i];
			else if (args[i].equals("-silent")) silent = true;
			else if (args[i].equals("-build")) build = true;
			else throw new IllegalArgumentException("Unknown option " + args[i]);
		}
		Wizard wizard = load(args[0], options, silent);
		if (build) {
			for (Map.Entry<String, Object> bean : wizard.beans.entrySet()) {
				if (!(bean.getValue() instanceof WizardAction)) continue;
				WizardBuilderSupport support = new WizardBuilderSupport();
				((WizardAction)bean.getValue()).build(support);
				for (String packed : support.getPacked()) out.println(bean.getKey() + " packs " + packed);
			}
		} else {
			for (Map.Entry<String, Object> bean : wizard.beans.entrySet()) {
				try {
					if (bean.getValue() instanceof WizardAction) {
						((WizardAction)bean.getValue()).execute(new WizardBeanEvent(wizard));
					} else if (bean.getValue() instanceof UserInputPanel
							&& !((UserInputPanel)bean.getValue()).validate(wizard)) {
						wizard.getWizardLog().logEvent(bean.getKey(), "wrn", "a field of the panel was refused");
					}
				} catch (RuntimeException e) {
					wizard.getWizardLog().logEvent(bean.getKey(), "err", e);
				}
			}
		}
		for (String line : wizard.getWizardLog().getLines()) out.println("[" + line.replaceFirst(" ", "] "));
		if (!build) printProperties(wizard, out);
		return wizard.exitCodeService.getExitCode();
	}

	/** Creates the wizard of a definition, with the response file applied (optionsFile may be null). */
	public static Wizard load(String definitionFile, String optionsFile, boolean silent) throws Exception {
		Properties def = new Properties();
		try (java.io.Reader in = Files.newBufferedReader(Paths.get(definitionFile))) {
			def.load(in);
		}
		Wizard wizard = new Wizard(silent);
		for (String id : def.getProperty("beans", "").split(",")) {
			id = id.trim();
			if (id.length() == 0) continue;
			Object bean = Class.forName(def.getProperty(id + ".class")).getDeclaredConstructor().newInstance();
			wizard.addBean(id, bean);
			if (bean instanceof UserInputPanel) {
				String[] names = def.getProperty(id + ".fields", "").split(",");
				UserInputField[] fields = new UserInputField[names.length];
				for (int i = 0; i < names.length; i++) {
					String key = id + ".field." + names[i].trim();
					fields[i] = new UserInputField(names[i].trim());
					fields[i].setValue(def.getProperty(key, ""));
					fields[i].setCaption(def.getProperty(key + ".caption", names[i].trim()));
					if (def.getProperty(key + ".validator") != null) {
						fields[i].addValidator((UserInputFieldValidator)Class.forName(def.getProperty(key + ".validator"))
								.getDeclaredConstructor().newInstance());
					}
				}
				((UserInputPanel)bean).setFields(fields);
			}
		}
		for (String key : def.stringPropertyNames()) {
			String value = def.getProperty(key);
			if (key.startsWith("product.")) {
				wizard.productProperties.setProperty(key.substring(8), value);
			} else if (key.startsWith("registry.")) {
				String[] entry = value.split("\\|", 2);
				String uid = key.substring(9);
				wizard.registryService.register(uid,
						new SoftwareObject(new SoftwareObjectKey(new SoftwareVersion(entry[0])), entry[1].trim()));
			} else {
				int dot = key.indexOf('.');
				String id = dot < 0 ? key : key.substring(0, dot);
				String property = key.substring(dot + 1);
				boolean panelField = wizard.beans.get(id) instanceof UserInputPanel
						&& (property.equals("fields") || property.startsWith("field."));
				if (dot > 0 && wizard.beans.containsKey(id) && !property.equals("class") && !panelField) {
					set(wizard, id, property, value);
				}
			}
		}
		if (optionsFile != null) {
			for (String line : Files.readAllLines(Paths.get(optionsFile))) {
				line = line.trim();
				int eq = line.indexOf('=');
				if (eq < 0 || !(line.startsWith("-W ") || line.startsWith("-P "))) continue;
				String name = line.substring(3, eq).trim();
				String value = line.substring(eq + 1).trim();
				if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) value = value.substring(1, value.length() - 1);
				int dot = name.indexOf('.');
				if (line.startsWith("-P")) wizard.productProperties.setProperty(name, value);
				else if (dot > 0) set(wizard, name.substring(0, dot), name.substring(dot + 1), value);
			}
		}
		return wizard;
	}

	/** Sets a bean property through its setter (name matched ignoring case), or a panel field. */
	static void set(Wizard wizard, String id, String property, String value) throws Exception {
		Object bean = wizard.beans.get(id);
		if (bean instanceof UserInputPanel) {
			for (UserInputField field : ((UserInputPanel)bean).getFields()) {
				if (field.getName().equalsIgnoreCase(property)) {
					field.setValue(value);
					return;
				}
			}
		}
		Method setter = bean == null ? null : accessor(bean.getClass(), property, 1);
		if (setter == null) {
			wizard.getWizardLog().logEvent("runner", "wrn", "no property " + id + "." + property);
			return;
		}
		Class<?> type = setter.getParameterTypes()[0];
		Object arg = value;
		if (type == String[].class) {
			String[] items = value.split(",");
			for (int i = 0; i < items.length; i++) items[i] = items[i].trim();
			arg = items;
		} else if (type == boolean.class || type == Boolean.class) {
			arg = Boolean.valueOf(value.trim());
		} else if (type == int.class) {
			arg = Integer.valueOf(value.trim());
		}
		setter.invoke(bean, arg);
	}

	/** A public getter (params 0: get/is) or setter (params 1: set) of the property, ignoring case. */
	static Method accessor(Class<?> type, String property, int params) {
		for (Method m : type.getMethods()) {
			if (m.getParameterCount() != params || java.lang.reflect.Modifier.isStatic(m.getModifiers())) continue;
			if (params == 1 ? m.getName().equalsIgnoreCase("set" + property)
					: m.getName().equalsIgnoreCase("get" + property) || m.getName().equalsIgnoreCase("is" + property)) {
				return m;
			}
		}
		return null;
	}

	static String text(Object value) {
		if (value == null || !value.getClass().isArray()) return String.valueOf(value);
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < Array.getLength(value); i++) joined.append(i == 0 ? "" : ",").append(Array.get(value, i));
		return joined.toString();
	}

	private static void printProperties(Wizard wizard, PrintStream out) throws Exception {
		for (Map.Entry<String, Object> bean : wizard.beans.entrySet()) {
			if (bean.getValue() instanceof UserInputPanel) {
				for (UserInputField field : ((UserInputPanel)bean.getValue()).getFields()) {
					out.println(bean.getKey() + "." + field.getName() + "=" + field.getValue());
				}
				continue;
			}
			// only the bean's own properties, not those of the framework's base classes
			Class<?> base = bean.getValue().getClass();
			while (!base.getName().startsWith("com.installshield.") && base != Object.class) base = base.getSuperclass();
			for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getValue().getClass(), base).getPropertyDescriptors()) {
				if (p.getReadMethod() == null) continue;
				String value;
				try {
					value = wizard.resolveString(text(p.getReadMethod().invoke(bean.getValue())));
				} catch (Exception e) {
					value = "<" + e + ">";
				}
				out.println(bean.getKey() + "." + p.getName() + "=" + value);
			}
		}
	}
}
