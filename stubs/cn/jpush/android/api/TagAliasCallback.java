/*
 * Stand-in for the push SDK's tag/alias result callback (cn.jpush.android.api).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	/** responseCode 0 means the tags were applied. */
	void gotResult(int responseCode, String alias, Set<String> tags);
}
