/*
 * Subclasses the Getui SDK PushService unchanged, giving the app its own push service class.
 */
package com.belnerel.buss.hbd.getui;

import com.igexin.sdk.PushService;

public class DemoPushService extends PushService {
}
