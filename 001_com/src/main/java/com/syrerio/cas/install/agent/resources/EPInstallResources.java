/*
 * Supplies the EP local registration tool's messages as a ListResourceBundle: each row of CONTENTS
 * pairs a lookup key with its English text, and getContents hands that table to the bundle
 * machinery, which finds a message by its key.
 */
package com.syrerio.cas.install.agent.resources;

import java.util.ListResourceBundle;

/** Messages of the EP local registration tool (EPLocalRegistry).*/
public class EPInstallResources extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return(CONTENTS);
	}

	/**
	 * Keys must stay unique across rows; none of the texts holds a placeholder.
	 */
	private static final Object[][] CONTENTS = {
		{"HIGHER_VER_EXIST", "A higher version of this agent is already registered."},
		{"EARLIER_OR_SAME_VER_EXIST", "An earlier or the same version of this agent is already registered and no upgrade was requested."},
		{"NO_ENTRY_IN_REG", "No registration entry matches this agent."},
		{"ADD_FAILURE", "The agent could not be added to the local registry."},
		{"UPDATE_FAILURE", "The agent could not be updated in the local registry."},
		{"DELETE_FAILURE", "The agent could not be deleted from the local registry."},
		{"LIST_ENTRIES", "Agents in the local registry:"}
	};
}
