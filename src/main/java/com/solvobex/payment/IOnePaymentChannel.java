/*
 * A named lifecycle receiver; the name is its key in OnePaymentChannelManager.
 */
package com.solvobex.payment;

import com.solvobex.onesdk.IOneLifeCycle;

public interface IOnePaymentChannel extends IOneLifeCycle {
    String getName();
}
