/*
 * Stand-in for the APM agent's common base class (com.albetor.sdk.util.BaseObject).
 */
package com.albetor.sdk.util;

public class BaseObject {
}
