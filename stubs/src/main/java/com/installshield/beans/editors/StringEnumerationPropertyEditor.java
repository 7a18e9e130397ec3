// Stand-in for the wizard framework (which cannot be had): the IDE's editor of a text property,
// one of the texts its descriptor lists as "enumerationValues" (only its name is used).
package com.installshield.beans.editors;

import java.beans.PropertyEditorSupport;

public class StringEnumerationPropertyEditor extends PropertyEditorSupport {
}
