// Stand-in for the wizard framework (which cannot be had): a modal dialog editing a bean's
// properties as text (through the java.beans editors of their types); OK sets the edited values
// on the bean. Where there is no screen (headless) it shows nothing and the bean stays as it is.
package com.installshield.isje;

import com.installshield.beans.BeanEditorException;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class BeanDialog {
	private final Frame owner;
	private Object bean;
	private PropertyDescriptor[] properties;
	private String title = "";

	public BeanDialog(Frame owner) {
		this.owner = owner;
	}

	public void setBean(Object bean) throws BeanEditorException {
		try {
			properties = Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors();
		} catch (IntrospectionException e) {
			throw new BeanEditorException("Cannot edit " + bean.getClass().getName(), e);
		}
		this.bean = bean;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** shows the dialog until OK or the window's close */
	public void setVisible(boolean visible) {
		if (!visible || GraphicsEnvironment.isHeadless()) return;
		final JDialog dialog = new JDialog(owner, title, true);
		final Map<PropertyDescriptor, JTextField> fields = new LinkedHashMap<PropertyDescriptor, JTextField>();
		JPanel grid = new JPanel(new GridLayout(0, 2, 6, 6));
		for (PropertyDescriptor p : properties) {
			PropertyEditor editor = PropertyEditorManager.findEditor(p.getPropertyType());
			if (p.getReadMethod() == null || p.getWriteMethod() == null || editor == null) continue;
			try {
				editor.setValue(p.getReadMethod().invoke(bean));
			} catch (Exception e) {
				continue;
			}
			JTextField field = new JTextField(editor.getAsText(), 12);
			fields.put(p, field);
			grid.add(new JLabel(p.getDisplayName()));
			grid.add(field);
		}
		JButton ok = new JButton("OK");
		ok.addActionListener(event -> {
			try {
				for (Map.Entry<PropertyDescriptor, JTextField> f : fields.entrySet()) {
					PropertyEditor editor = PropertyEditorManager.findEditor(f.getKey().getPropertyType());
					editor.setAsText(f.getValue().getText().trim());
					f.getKey().getWriteMethod().invoke(bean, editor.getValue());
				}
				dialog.dispose();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(dialog, "Not a valid value: " + e.getMessage());
			}
		});
		dialog.add(grid, BorderLayout.CENTER);
		dialog.add(ok, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}
}
