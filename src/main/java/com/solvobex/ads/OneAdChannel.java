/*
 * An ad network's base type: a lifecycle receiver that also reports a name.
 */
package com.solvobex.ads;

import com.solvobex.onesdk.IOneLifeCycle;

/**
 * Extended by each ad network that a game adds.
 */
public abstract class OneAdChannel implements IOneLifeCycle {
    public abstract String getName();
}
