/*
 * Tests a Swing customizer built around a service failure-actions bean. find walks the
 * customizer's component tree to reach its table and buttons. The first test checks that the
 * table's rows follow the bean after Add, after a Delete that cannot show its question, and after
 * beanDataChanged reports a change made straight on the bean. The second test checks that the
 * constructor refuses any other bean type.
 */
package com.installshield.wizard.platform.win32.infos;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.platform.win32.win32service.Win2kSCAction;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceFailureActions;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class FailureActionsCustomizerTest
{
    /**
     * Walks depth-first, parent before children, so each button's index in the returned list
     * follows the order in which the customizer added them. The list is filled in place and
     * returned so the caller can chain get(0).
     */
    static <T> List<T> find(Container container, Class<T> type, List<T> found)
    {
        for (Component c : container.getComponents())
        {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) find((Container)c, type, found);
        }
        return found;
    }

    @Test
    void addAndDeleteWorkOnTheBean()
    {
        Win2kServiceFailureActions bean = new Win2kServiceFailureActions();
        bean.addAction(new Win2kSCAction(1, 60000));
        FailureActionsCustomizer customizer = new FailureActionsCustomizer(bean);
        JTable table = find(customizer, JTable.class, new ArrayList<JTable>()).get(0);
        List<JButton> buttons = find(customizer, JButton.class, new ArrayList<JButton>()); // Add, Edit, Delete
        assertEquals("action 1 after 60000 ms", table.getValueAt(0, 0).toString());

        buttons.get(0).doClick(0); // appends an action, selects it and edits it (no dialog without a screen)
        assertEquals(2, bean.getActionCount());
        assertEquals(1, table.getSelectedRow());
        assertEquals("action 0 after 0 ms", table.getValueAt(1, 0).toString());

        // Delete first asks in a window; without a screen it cannot ask, and nothing goes
        assertThrows(HeadlessException.class, () -> buttons.get(2).doClick(0));
        assertEquals(2, bean.getActionCount());
        bean.removeActionAt(0);
        // The row count is checked only after beanDataChanged names the "actions" property, so
        // here a change made on the bean itself reaches the table through this call.
        customizer.beanDataChanged(bean, "actions");
        assertEquals(1, table.getRowCount());
    }

    @Test
    void aBeanOfAnotherTypeIsRefused()
    {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new FailureActionsCustomizer(new Win2kSCAction(0, 0)));
        assertEquals("expected type of " + Win2kServiceFailureActions.class, e.getMessage());
    }
}
