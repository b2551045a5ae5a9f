package com.zenbetia.gisserver.client.basdefine;

import java.io.Serializable;

/**
 * Display information that a result hands on to the client; it carries no members yet.
 */
public class WinDispParam implements Serializable {

    /**
     * This is kept fixed so serialized instances stay readable. Changing it breaks that.
     */
    private static final long serialVersionUID = 1008L;
}
