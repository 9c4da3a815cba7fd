/*
 * Stand-in for the APM agent's placeholder type com.maa.agent.rewriter.T, which the app's adapter
 * views name as their item type.
 */
package com.maa.agent.rewriter;

public class T {
}
