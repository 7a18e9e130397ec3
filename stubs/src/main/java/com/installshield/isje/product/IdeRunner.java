// Stand-in for the wizard framework's IDE (which cannot be had): loads a platform pack by name and
// asks it what the IDE asks, runs its builder and service builders with recording supports and
// prints what they pack, then the property sheets of the classes it names.
//   IdeRunner <platform pack class> [-customize <bean class>]
// -customize opens the pack's customizers (<pack package>.infos.*Customizer) on a new bean of that
// class, in a window.
package com.installshield.isje.product;

import com.installshield.beans.NoSuchExtendedPropertiesException;
import com.installshield.isje.project.Project;
import com.installshield.product.UninstallerModificationSupport;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceBuilder;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceDef;
import com.installshield.wizard.service.ServiceImplementorBuilder;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.ServicesDefinition;
import com.installshield.wizard.service.WizardServices;

import java.awt.Component;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;

public class IdeRunner {
	/** the framework's actions that platform packs add properties to */
	static final String[] ACTIONS = {"DesktopIcon", "EnvironmentVariableUpdate", "Files", "Launcher", "UninstallerLauncher",
		"JVMResolution", "UninstallerJVMResolution"};
	/** the framework's service keys */
	static final String[] SERVICES = {"fileService", "jvmService", "securityService", "systemUtilService",
		"wizardInitializeService", "productService", "desktopService", "registryService", "exitCodeService"};

	public static void main(String[] args) throws Exception {
		if (!(args.length == 1 || args.length == 3 && args[1].equals("-customize"))) {
			System.err.println("usage: bin/ide <platform pack class> [-customize <bean class>]");
			System.exit(2);
		}
		Class<?> type = Class.forName(args[0]);
		if (!AbstractPlatformPack.class.isAssignableFrom(type)) throw new IllegalArgumentException(args[0] + " is not a platform pack");
		AbstractPlatformPack pack = (AbstractPlatformPack)type.getDeclaredConstructor().newInstance();
		if (args.length == 3) {
			if (!customize(pack, Class.forName(args[2]).getDeclaredConstructor().newInstance())) System.exit(1);
			return;
		}
		print(pack, System.out);
	}

	public static void print(AbstractPlatformPack pack, PrintStream out) throws Exception {
		out.println(pack.getDisplayName() + " " + pack.getVersion() + " (API " + pack.getAPIVersion() + "), "
			+ pack.getVendorName() + ", " + pack.getVendorWebsite() + ", " + pack.getCopyrightNotice());
		out.println("registered objects:");
		List<Class<?>> sheets = new ArrayList<Class<?>>();
		for (Object o : pack.getRegisteredObjects()) {
			out.println("  " + (o instanceof Class ? ((Class<?>)o).getName() : o));
			if (o instanceof Class) sheets.add((Class<?>)o);
		}
		ServicesDefinition definition = pack.getServicesDefinition();
		out.println("services:");
		for (ServiceDef def : definition.getServices()) out.println("  " + def);
		for (ServiceImplementorDef def : definition.getImplementors()) out.println("  implementation " + def);
		Set<String> keys = new LinkedHashSet<String>(Arrays.asList(SERVICES));
		for (ServiceDef def : definition.getServices()) keys.add(def.getKey());
		out.println("build-time implementations:");
		for (String key : keys) out.println("  " + key + ": " + text(pack.getBuildtimeImpls(key)));
		out.println("extended properties:");
		Set<Object> categories = new LinkedHashSet<Object>();
		for (String action : ACTIONS) categories.addAll(list(pack.extendedPropertiesKeys(Class.forName("com.installshield.product.actions." + action))));
		for (String action : ACTIONS) {
			Class<?> c = Class.forName("com.installshield.product.actions." + action);
			out.println("  " + action + ", keys " + list(pack.extendedPropertiesKeys(c)));
			for (Object category : categories) {
				try {
					Class<?> extra = pack.getExtendedPropertiesType(c, category);
					out.println("    " + category + ": \"" + pack.getExtendedPropertiesDisplayName(c, category) + "\" " + extra.getName()
						+ ", build categories " + list(pack.getBuildCategories(c, category)));
					if (!sheets.contains(extra)) sheets.add(extra);
				} catch (NoSuchExtendedPropertiesException e) {
					out.println("    " + category + ": " + e.getMessage());
				}
			}
		}
		out.println("distributions:");
		for (String key : pack.getDistributionKeys()) {
			out.println("  " + key + ": " + name(pack.getDistributionClass(key)) + ", build categories " + list(pack.getDistributionBuildCategories(key)));
			sheets.add(pack.getDistributionClass(key));
		}
		out.println("platform pack builders:");
		for (String key : pack.getPlatformPackBuilderKeys()) {
			out.println("  " + key + ": " + name(pack.getPlatformPackBuilderClass(key)) + ", build categories " + list(pack.getPlatformPackBuildCategories(key)));
		}

		for (String key : pack.getPlatformPackBuilderKeys()) {
			PlatformPackBuilder builder = (PlatformPackBuilder)pack.getPlatformPackBuilderClass(key).getDeclaredConstructor().newInstance();
			WizardBuilderSupport support = new WizardBuilderSupport();
			builder.build(new Project(), support, new WizardServices());
			UninstallerModificationSupport uninstaller = new UninstallerModificationSupport();
			builder.modifyUninstaller(uninstaller);
			out.println("builder " + builder.getClass().getName() + " (key " + builder.getPlatformPackBuilderKey() + ") packs:");
			for (String line : support.getPacked()) out.println("  " + line);
			out.println("  uninstaller: " + uninstaller.getChanges());
			sheets.add(builder.getClass());
		}
		for (ServiceDef def : definition.getServices()) {
			ServiceBuilder builder = (ServiceBuilder)builder(def.getServiceClass());
			ServiceBuilderSupport support = new ServiceBuilderSupport();
			if (builder != null) builder.build(def, support, new WizardServices());
			packs(out, "service " + def.getKey(), builder, support);
		}
		List<ServiceImplementorDef> implementors = new ArrayList<ServiceImplementorDef>(definition.getImplementors());
		for (String key : keys) {
			String[] impls = pack.getBuildtimeImpls(key);
			for (int i = 0; impls != null && i < impls.length; i++) implementors.add(new ServiceImplementorDef(key, null, impls[i]));
		}
		for (ServiceImplementorDef def : implementors) {
			ServiceImplementorBuilder builder = (ServiceImplementorBuilder)builder(def.getImplClass(), def.getImplementorClass());
			ServiceBuilderSupport support = new ServiceBuilderSupport();
			if (builder != null) builder.build(def, support, new WizardServices());
			packs(out, "implementation " + def.getImplClass(), builder, support);
		}

		List<String> path = new ArrayList<String>(Arrays.asList(Introspector.getBeanInfoSearchPath()));
		path.addAll(Arrays.asList("com.installshield.isje.product.infos", "com.installshield.isje.wizard.infos"));
		Introspector.setBeanInfoSearchPath(path.toArray(new String[0]));
		for (Class<?> c : sheets) sheet(out, c);
	}

	/** the builder the IDE finds for the first of the classes that has one: <class>Builder */
	static Object builder(String... classNames) throws Exception {
		for (String name : classNames) {
			try {
				if (name != null) return Class.forName(name + "Builder").getDeclaredConstructor().newInstance();
			} catch (ClassNotFoundException e) {
				// the next one
			}
		}
		return null;
	}

	static void packs(PrintStream out, String what, Object builder, ServiceBuilderSupport support) {
		if (builder == null) {
			out.println(what + ": no builder");
			return;
		}
		out.println(what + ": " + builder.getClass().getName() + " packs:");
		for (String line : support.getPacked()) out.println("  " + line);
	}

	/** the property sheet of a class: the IDE's own BeanInfo of it where there is one, else java.beans.Introspector's */
	static void sheet(PrintStream out, Class<?> type) throws Exception {
		BeanInfo info = Introspector.getBeanInfo(type, Object.class);
		BeanDescriptor bean = info.getBeanDescriptor();
		PropertyDescriptor[] properties = info.getPropertyDescriptors();
		try {
			BeanInfo ide = (BeanInfo)Class.forName("com.installshield.isje.product.infos." + type.getSimpleName() + "BeanInfo")
				.getDeclaredConstructor().newInstance();
			BeanDescriptor ideBean = ide.getBeanDescriptor();
			PropertyDescriptor[] ideProperties = ide.getPropertyDescriptors();
			if (ideBean != null) bean = ideBean;
			if (ideProperties != null) properties = ideProperties;
		} catch (ClassNotFoundException e) {
			// Introspector's sheet
		}
		out.println("property sheet of " + type.getName() + ": \"" + bean.getDisplayName() + "\""
			+ (bean.getValue("categories") == null ? "" : ", categories " + String.valueOf(bean.getValue("categories")).trim())
			+ (bean.getValue("details") == null ? "" : ", details \"" + bean.getValue("details") + "\""));
		for (PropertyDescriptor p : properties) {
			Object values = p.getValue("enumerationValues");
			out.println("  " + p.getName() + (p.getDisplayName().equals(p.getName()) ? "" : " \"" + p.getDisplayName() + "\"") + ": "
				+ name(p.getPropertyType()) + (p.isHidden() ? ", hidden" : "")
				+ (p.getPropertyEditorClass() == null ? "" : ", editor " + p.getPropertyEditorClass().getName())
				+ (values == null ? "" : ", values " + Arrays.toString((Object[])values)));
		}
	}

	/** opens the pack's customizers on the bean; false when each refuses it */
	static boolean customize(AbstractPlatformPack pack, Object bean) throws Exception {
		String folder = pack.getClass().getPackage().getName().replace('.', '/') + "/infos";
		URL url = pack.getClass().getClassLoader().getResource(folder);
		String[] names = url == null || !url.getProtocol().equals("file") ? new String[0] : new File(url.toURI()).list();
		Arrays.sort(names);
		for (String file : names) {
			if (!file.endsWith("Customizer.class")) continue;
			String name = folder.replace('/', '.') + "." + file.substring(0, file.length() - 6);
			try {
				Component view = (Component)Class.forName(name).getConstructor(Object.class).newInstance(bean);
				JFrame frame = new JFrame(name.substring(name.lastIndexOf('.') + 1) + ": " + bean.getClass().getName());
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.add(view);
				frame.pack();
				frame.setVisible(true);
				System.out.println(name + " shows the bean; close the window to end");
				return true;
			} catch (InvocationTargetException e) {
				System.out.println(name + " refuses the bean: " + e.getCause());
			}
		}
		System.out.println("No customizer of the pack takes a " + bean.getClass().getName());
		return false;
	}

	static String name(Class<?> c) {
		return c == null ? "null" : c.getName();
	}

	static String text(String[] items) {
		return items == null ? "null" : Arrays.toString(items);
	}

	static List<Object> list(Enumeration e) {
		return e == null ? null : Collections.list(e);
	}
}
