// Stand-in for the DY device interface (com.dyinterface.control, a vendor system service, not served). Here: the
// listener type the service is given while it runs a shell command.
package com.dyinterface.control;

public interface DyListerner {
}
