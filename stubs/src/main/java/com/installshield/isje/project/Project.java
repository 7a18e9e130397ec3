// Stand-in for the wizard framework (which cannot be had): the IDE's project being built, which
// the builders receive.
package com.installshield.isje.project;

public class Project {
}
