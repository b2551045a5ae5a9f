/*
 * Serializable rectangle held as minimum and maximum x and y doubles, used as a map extent by the
 * display and print requests.
 */
package com.zenbetia.gisserver.client.basdefine;

import java.io.Serializable;

public class D_Rect implements Serializable {

    private static final long serialVersionUID = 1006L;

    public double xmin;

    public double ymin;

    public double xmax;

    public double ymax;
}
