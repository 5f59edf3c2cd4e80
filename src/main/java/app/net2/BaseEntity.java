/*
 * Abstract serializable base that entity classes such as CarRecord extend.
 */
package app.net2;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {
	private static final long serialVersionUID = 2085645529977627985L;
}
