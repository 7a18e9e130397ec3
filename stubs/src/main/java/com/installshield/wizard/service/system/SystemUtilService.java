// Stand-in for the wizard framework (which cannot be had): the system utility service; the beans
// only ask for it.
package com.installshield.wizard.service.system;

public class SystemUtilService {
}
