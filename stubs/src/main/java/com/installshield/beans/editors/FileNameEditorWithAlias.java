// Stand-in for the wizard framework (which cannot be had): the IDE's editor of a property holding a
// file name (only its name is used).
package com.installshield.beans.editors;

import java.beans.PropertyEditorSupport;

public class FileNameEditorWithAlias extends PropertyEditorSupport {
}
