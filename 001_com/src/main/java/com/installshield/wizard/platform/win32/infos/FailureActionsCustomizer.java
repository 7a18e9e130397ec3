/*
 * Builds an editor panel that lists, adds, edits and deletes the failure actions of a
 * Win2kServiceFailureActions bean. The customizer holds one FailureActionsView, which shows a
 * one-column table whose model keeps an array copy of the bean's actions. The Add, Edit and Delete
 * actions are shared by the toolbar and a popup menu. Each one changes the bean first and then
 * tells the model, which re-reads the bean where needed and fires the matching row event.
 * Selection changes turn Edit and Delete on or off, and a change to the bean's actions property
 * reported from outside reloads the whole table.
 */
package com.installshield.wizard.platform.win32.infos;

import com.installshield.beans.AbstractCustomizer;
import com.installshield.beans.BeanEditor;
import com.installshield.beans.BeanEditorException;
import com.installshield.isje.BeanDialog;
import com.installshield.isje.UI;
import com.installshield.isje.actions.ActionUtils;
import com.installshield.swing.ColumnConstraints;
import com.installshield.swing.ColumnLayout;
import com.installshield.swing.IconTableCellRenderer;
import com.installshield.swing.PopupMenuHandler;
import com.installshield.swing.TableIconData;
import com.installshield.wizard.platform.win32.win32service.Win2kSCAction;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceFailureActions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/** 
  * 
  * This customizer adds a view that is used to edit a bean's
  * failure actions.
  * 
  */

public class FailureActionsCustomizer extends AbstractCustomizer {
  /**
   * Classes found by name through classForName and cached on first use; failureActionsClass is
   * only used to build the constructor's error message, and objectClass is the table's column
   * class.
   */
  static Class failureActionsClass;
  static Class objectClass;

  private FailureActionsView actionsView = null;

  /**
   * Any object that is not a Win2kServiceFailureActions is rejected with an
   * IllegalArgumentException before the view is built, so the cast passed to the view cannot fail.
   */
  public FailureActionsCustomizer(Object service) {
    super(service);

    if (!(service instanceof Win2kServiceFailureActions))
      throw new IllegalArgumentException("expected type of " + (failureActionsClass != null ? failureActionsClass : (failureActionsClass = classForName("com.installshield.wizard.platform.win32.win32service.Win2kServiceFailureActions"))));

    // add the failure actions view
    actionsView = new FailureActionsView(this, (Win2kServiceFailureActions)service);
    add(actionsView, new ColumnConstraints(2, 2));
  }

  /**
   * The view reloads its table only when the notice is for its own bean and the actions property.
   */
  public void beanDataChanged(Object bean, String property) {
    actionsView.beanDataChanged(bean, property);
  }

  /**
   * Report the bean properties that are handled by this customizer.
   */  
  public String[] getBeanProperties() {
    return new String[] { "actions&Failure Actions" };
  }

  /**
   * Resolves a class by name, rethrowing a ClassNotFoundException as a NoClassDefFoundError with
   * the same message.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Panel holding the title, toolbar and table; it owns the bean reference, the shared actions and
   * the single BeanDialog used by the inner classes.
   */
  static class FailureActionsView extends JPanel {
    private final FailureActionsCustomizer customizer;
    private Win2kServiceFailureActions bean;
    private FailureActionsTable table;
    private FailureActionsPopupHandler popupHandler;
    private BeanDialog beanDialog;
    private Action addAction, editAction, deleteAction;
    
    FailureActionsView(FailureActionsCustomizer customizer, Win2kServiceFailureActions bean) {
      super(new ColumnLayout(0));
      
      this.customizer = customizer;
      beanDialog = null;
      this.bean = bean;
      // The popup handler may be built before the actions exist because it reads them only when a
      // menu is requested; the table must exist before refreshActions runs at the end.
      popupHandler = new FailureActionsPopupHandler(this);

      // these actions are attached to the toolbar, popup menu, etc
      addAction = new AddAction(this);
      editAction = new EditAction(this);
      deleteAction = new DeleteAction(this);
      
      JLabel title = new JLabel("Failure Actions");
      title.setOpaque(true);
      title.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));
      add(title, new ColumnConstraints(1, 2));

      JToolBar toolbar = new JToolBar();
      add(toolbar, new ColumnConstraints(1, 2));
      setToolbarButtonProperties(toolbar.add(addAction), "Add Failure Action...", "Add a failure action to this bean");
      setToolbarButtonProperties(toolbar.add(editAction), "Edit", "Edit failure action");
      // The empty label leaves the delete button showing its icon only, while the other two
      // buttons also show their text to the right of the icon.
      setToolbarButtonProperties(toolbar.add(deleteAction), "", "Delete failure action");
      toolbar.setFloatable(false);
      
      // create table for the failure actions
      table = new FailureActionsTable(this, new FailureActionsTableModel(this));
      // Column 0 values are TableIconData objects, so this renderer is set for that column.
      table.getColumnModel().getColumn(0).setCellRenderer(new IconTableCellRenderer()); // to support icon and string cells

      // add the table and fixup the colors 
      JScrollPane actionsScroller = new JScrollPane(table);
      add(actionsScroller, new ColumnConstraints(2, 2));
      actionsScroller.setBorder(BorderFactory.createLineBorder(Color.black, 1));
      // The scroller's view is the table itself, so the panel and the table both take on the
      // table's own background colour.
      setBackground(actionsScroller.getViewport().getView().getBackground());
      // Single selection matters because Edit, Delete and the model's fire methods all act on
      // getSelectedRow alone.
      table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.getSelectionModel().addListSelectionListener(new FailureActionTableListSelectionListener());
      table.setBackground(actionsScroller.getViewport().getView().getBackground());
      table.addMouseListener(popupHandler);
      table.setShowGrid(false);
      table.setTableHeader(null);
      // The handler is on the panel as well as the table, so a click outside the rows can also
      // open the menu.
      addMouseListener(popupHandler);

      // With an empty bean no row is selected, and refreshActions then leaves Edit and Delete
      // disabled.
      if (table.getRowCount() > 0)
        table.setRowSelectionInterval(0, 0);

      refreshActions();
    }

    public void beanDataChanged(Object bean, String property) {
      // The bean is compared by identity, so notices about other bean instances are ignored.
      if (bean == this.bean && property.equals("actions")) {
        ((FailureActionsTableModel)table.getModel()).reset();
        ((FailureActionsTableModel)table.getModel()).fireTableDataChanged();
      }
    }

    private void refreshActions() {
      addAction.setEnabled(true);  // always enabled
      // getSelectedRow returns -1 when nothing is selected.
      editAction.setEnabled(table.getSelectedRow() != -1);
      deleteAction.setEnabled(editAction.isEnabled());
    }

    private void setToolbarButtonProperties(JButton button, String text, String tip) {
      button.setToolTipText(tip);
      button.setText(text);
      button.setHorizontalTextPosition(button.RIGHT);
    }

    /**
     * Create a bean dialog that can edit the bean.
     */
    private void verifyBeanDialog() {
      // The dialog is created on first use, and the same instance is reused for every later edit.
      if (beanDialog == null)
          beanDialog = new BeanDialog(UI.getUI());
    }

    class FailureActionTableListSelectionListener implements ListSelectionListener {
      public void valueChanged(ListSelectionEvent e) {
        refreshActions();
      }
    }

    static class FailureActionsTable extends JTable {
      private final FailureActionsView view;

      FailureActionsTable(FailureActionsView view, TableModel model) {
        super(model);
        this.view = view;
      }

      public Dimension getPreferredScrollableViewportSize() {
        // The width follows the table, but the visible height is fixed at 80 pixels however many
        // rows there are.
        Dimension d = getPreferredSize();
        return new Dimension(d.width, 80);
      }
    }

    /**
     * Keeps an array snapshot of the bean's actions; rows are read from that copy, so after the
     * bean gains or loses an action, reset must run before the table reads rows again.
     */
    static class FailureActionsTableModel extends AbstractTableModel {
      private final FailureActionsView view;
      private Win2kSCAction[] actions;

      FailureActionsTableModel(FailureActionsView view) {
        this.view = view;

        reset();
      }

      void fireAdded() {
        reset();
        
        // The new action is at the end of the reloaded array; a bean that held 2 actions now gives
        // 3, so row 2 is reported as inserted.
        int row = actions.length - 1;
        int col = -1;// this notifies the table that all columns have changed
        fireTableChanged(new TableModelEvent(this, row, row, col, TableModelEvent.INSERT));
      }

      void fireSelectedDeleted() {
        reset();
        
        // The deleted index is read from the table's selection, so this must be called after the
        // bean removal but while the selection still marks that row.
        int row = view.table.getSelectedRow();
        int col = -1;// this notifies the table that all columns have changed
        fireTableChanged(new TableModelEvent(this, row, row, col, TableModelEvent.DELETE));
      }

      void fireSelectedUpdated() {
        // No reset is needed here, because the dialog edits the same Win2kSCAction object that the
        // array already holds, so only that row has to be redrawn.
        int row = view.table.getSelectedRow();
        int col = -1;// this notifies the table that all columns have changed
        fireTableChanged(new TableModelEvent(this, row, row, col, TableModelEvent.UPDATE));
      }


      Win2kSCAction getActionAt(int row) {
        return actions[row];
      }

      public Class getColumnClass(int column) {
        // The model has a single column; any other index raises an Error here and in
        // getColumnName, getValueAt and setValueAt.
        switch (column) {
          case 0:
            return objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"));
          default:
            throw new Error();
        }
      }

      public int getColumnCount() { return 1; }

      public String getColumnName(int column) {
        switch (column) {
          case 0:
            return "Failure Action";
          default:
            throw new Error();
        }
      }

      String getNameAt(int row) {
        return actions[row].toString();
      }

      public int getRowCount() {
        return actions.length;
      }

      public Object getValueAt(int row, int column) {
        switch (column) {
          case 0:
            // The action's toString text is wrapped in a TableIconData for the
            // IconTableCellRenderer set on column 0.
            return new TableIconData(null, getNameAt(row));
          default:
            throw new Error();
        }
      }
    
      public boolean isCellEditable(int row, int column) {
        // Cells are never edited in place; changes go through the BeanDialog opened by the Edit
        // action.
        return false;
      }

      void reset() {
        // The bean's actions are copied in order through a Vector into a new array; a bean with no
        // actions gives a zero-length array and a row count of 0.
        Vector temp = new Vector();
      
        int count = view.bean.getActionCount();
        for (int i = 0; i < count; ++i) {
          temp.addElement(view.bean.getActionAt(i));
        }

        actions = new Win2kSCAction[temp.size()];
        temp.copyInto(actions);
      }

      public void setValueAt(Object value, int row, int column) {
        throw new Error();
      }
    }

    static class FailureActionsPopupHandler extends PopupMenuHandler {
      private final FailureActionsView view;

      FailureActionsPopupHandler(FailureActionsView view) {
        this.view = view;
      }

      protected void actionPerformed(ActionEvent event) {
        // Only events whose source is the table are passed on, and they run the Edit action on the
        // selected row.
        if (event.getSource() == view.table)
          view.editAction.actionPerformed(event);
      }
      
      // hook to create a popup menu
      public JPopupMenu getPopupMenu(MouseEvent event) {
        // A new menu is built on each request from the shared actions, so its items follow their
        // current enabled state.
        JPopupMenu popup = new JPopupMenu("Failure Actions");

        popup.add(view.addAction);
        popup.add(view.editAction);
        popup.add(view.deleteAction);
    
        return popup;
      }
    }

    static class AddAction extends AbstractAction {
      private final FailureActionsView view;

      public AddAction(FailureActionsView view) {
        super("Add Failure Action...", ActionUtils.loadIcon("/com/installshield/images/add16.gif", 16));
        this.view = view;
      }
    
      public void actionPerformed(ActionEvent event) {
        // The new action starts from two zero arguments. The selection must be moved to the new
        // last row before Edit runs, because Edit works on whatever row is selected.
        view.bean.addAction(new Win2kSCAction(0, 0));
        ((FailureActionsTableModel)view.table.getModel()).fireAdded();

        // select the new action
        view.table.setRowSelectionInterval(view.table.getRowCount() - 1, view.table.getRowCount() - 1);

        // open the editor for the new action
        view.editAction.actionPerformed(new ActionEvent(this, event.getID(), "edit"));
      }
    }

    static class EditAction extends AbstractAction {
      private final FailureActionsView view;
      private String actionType;
      
      EditAction(FailureActionsView view) {
        super("Edit", ActionUtils.loadIcon("/com/installshield/images/properties16.gif", 16));
        this.view = view;
      }

      public void actionPerformed(ActionEvent evt) {
        // Does nothing when no row is selected.
        if (view.table.getSelectedRow() != -1) {
          FailureActionsTableModel model = ((FailureActionsTableModel)view.table.getModel());
          Win2kSCAction action = model.getActionAt(view.table.getSelectedRow());
          view.verifyBeanDialog();

          try {
            view.beanDialog.setBean(action);
            view.beanDialog.setTitle(BeanEditor.getClassDisplayName(action.getClass()));
            view.beanDialog.setVisible(true);

            // Runs after setVisible returns. If setBean throws, the message is shown instead and
            // the row is not redrawn.
            model.fireSelectedUpdated();
          } catch (BeanEditorException e) {
            JOptionPane.showMessageDialog(view.customizer, "The failure action cannot be edited because an error occurred: " + e);
          }
        }
      }
    }

    static class DeleteAction extends AbstractAction {
      private final FailureActionsView view;
      private String actionType;
      
      DeleteAction(FailureActionsView view) {
        super("Delete", ActionUtils.loadIcon("/com/installshield/images/delete16m.gif", 16));
        this.view = view;
      }
    
      public void actionPerformed(ActionEvent event) {
        // Only a YES answer removes anything; NO or closing the prompt leaves the bean and the
        // table unchanged.
        int retval = JOptionPane.showConfirmDialog(view.customizer, "Delete this failure action?", "Confirm", JOptionPane.YES_NO_OPTION);

        if (retval == JOptionPane.YES_OPTION) {
          int row = view.table.getSelectedRow();
      
          if (row >= 0) {
            view.bean.removeActionAt(row);
            ((FailureActionsTableModel)view.table.getModel()).fireSelectedDeleted();

            // The selection stays on the same index so the next action becomes selected, stepping
            // back one when the last row was removed. Deleting row 2 of 3 leaves 2 rows and
            // selects row 1; deleting the only row gives -1, so nothing is selected.
            if (row == view.table.getRowCount())
              row--;

            if (row >= 0)
              view.table.setRowSelectionInterval(row, row);
            // Refreshes Edit and Delete, which become disabled once the list is empty.
            view.refreshActions();
          }
        }
      }
    }
  }
}
