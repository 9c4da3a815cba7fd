/*
 * Declares a final class that holds one private static integer code, preset to -101.
 */
package com.albetor.sdk.proxy.schedule;

public final class ProxyScheduler extends com.albetor.sdk.util.BaseObject
{
  private static int defaultCode = -101;
}
