// Stand-in for the wizard framework (which cannot be had): the IDE's editor of a property whose value
// is one of those its descriptor lists as "enumerationValues" (only its name is used).
package com.installshield.beans.editors;

import java.beans.PropertyEditorSupport;

public class EnumerationPropertyEditor extends PropertyEditorSupport {
}
