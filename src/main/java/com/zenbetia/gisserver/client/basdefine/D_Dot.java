package com.zenbetia.gisserver.client.basdefine;

import java.io.Serializable;

/**
 * A point given by its two coordinates.
 */
public class D_Dot implements Serializable {

    /**
     * This is kept fixed so serialized points stay readable. Changing it breaks that.
     */
    private static final long serialVersionUID = 1007L;

    public double x;

    public double y;
}
