/*
 * Receives numbered events that carry a byte payload, a status code and a serial number, turns the
 * payload into a string, and routes each event by its number. Depending on the number, an event
 * goes to the version filter, to the registered EventListener, to the person-info listeners on the
 * UI thread, or into the stored desk status. requestPersonInfo and updatePersonInfo store their
 * listener before making the native call, so the later reply event can find it. Once release has
 * cleared the listener, events that check for it are skipped.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;

import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.core.config.ConfigStore;
import com.yuntongxun.ecsdk.core.desk.DeskStatus;
import com.yuntongxun.ecsdk.core.filter.ChatFilter;
import com.yuntongxun.ecsdk.core.filter.ChatFilterImpl;
import com.yuntongxun.ecsdk.core.jni.ConnectorInfo;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.core.message.MessageResult;
import com.yuntongxun.ecsdk.core.storage.ValueMap;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.StringUtil;
import com.yuntongxun.ecsdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native 回调
 *
 */
public class NativeCallBackHandler {
    static final String TAG = "ECSDK." + NativeCallBackHandler.class.getSimpleName();
    Context context;

    /**
     * Receives event 0 payloads, event 21 notifications, version numbers and the chat receive
     * listener. It is built from the context in the constructor and cleared by release.
     */
    private ChatFilter versionFilter;

    private ECHandlerHelper handlerHelper;
    /**
     * 事件回调
     */

    private EventListener callback;

    /**
     * The listener may be null: every event branch that reaches it checks for null first.
     */
    public NativeCallBackHandler(Context ctx, EventListener listener) {
        context = ctx;
        callback = listener;
        handlerHelper = new ECHandlerHelper();
        versionFilter = new ChatFilterImpl(context);
    }

    /**
     * 回调
     *
     * @param what      event
     * @param data      数据
     * @param errorCode 错误码
     * @param version   序列号
     * @return 总是返回 null
     */
    private Object dispatchEvent(int what, String data, int errorCode, int version) {
        try {
            switch (what) {
            case 0:
                versionFilter.processData(errorCode, data, version);
                break;
            case 1:
                if (callback != null) {
                    // The connection state is updated before parsing, so any code is recorded even
                    // when it is not 200.
                    ChatCore.connectionState.update(errorCode);
                    ConnectorInfo connectorInfo = new ConnectorInfo();
                    // Each JSON key is optional, and an absent key leaves that ConnectorInfo field
                    // at its default. Malformed JSON is only printed, and the object is still
                    // delivered with whatever fields were filled before the error.
                    if (data!=null && !StringUtil.isEmpty(data)) {
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.has("connectorId")) {
                                connectorInfo.connectorId = object.getString("connectorId");
                            }

                            if (object.has("version")) {
                                connectorInfo.version = object.getInt("version");
                            }

                            if (object.has("historyver")) {
                                connectorInfo.historyVer = object.getInt("historyver");
                            }

                            if (object.has("collect")) {
                                connectorInfo.collect = object.getInt("collect");
                            }

                            if (object.has("authState")) {
                                connectorInfo.authState = object.getInt("authState");
                            }

                            if (object.has("kickoffText")) {
                                connectorInfo.kickoffText = object.getString("kickoffText");
                            }

                            if (object.has("pversion")) {
                                connectorInfo.pversion = object.getInt("pversion");
                            }

                            if (object.has("softVersion")) {
                                connectorInfo.softVersion = object.getString("softVersion");
                            }

                            if (object.has("updateMode")) {
                                // The mode is used as an index into the enum's declaration order,
                                // so 0 selects the first constant. An index outside the constants
                                // throws, the outer catch logs it, and no listener call happens.
                                int mode = object.getInt("updateMode");
                                connectorInfo.updateMode = ConnectorInfo.UpdateMode.values()[mode];
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only code 200 delivers the parsed connector info. Any other code goes to
                    // onStateChanged, and the info is discarded.
                    if (errorCode == 200) {
                        callback.onConnectorInfo(connectorInfo);
                    } else {
                        callback.onStateChanged(errorCode);
                    }
                }
                break;
            case 7:
                callbackMessage(data, errorCode, version);
                break;
            case 19:
                if (callback != null) {
                    callback.onSessionEnd();
                }
                break;
            case 20:
            case 28: {
                // For these two events a code of 0 is turned into 200 before it reaches onMessage.
                // For example, 0 becomes 200 while 404 passes through unchanged.
                int state = errorCode == 0 ? 200 : errorCode;
                callbackMessage(data, state, version);
                break;
            }

            case 21:
                versionFilter.processNotify(errorCode, data);
                break;

            case 22:
            	// The code and payload are copied into finals so that the UI runnable reports this
            	// event's values.
            	if (setPersonInfoListener != null) {
            		final int errorCodeFinal = errorCode; 
                final String dataFinal = new String(data); 
                ECHandlerHelper.postRunnOnUI(new Runnable() {
								
								@Override
								public void run() {
										setPersonInfoListener.onSetPersonInfoResult(errorCodeFinal, dataFinal.toString());
								}
							});
            	}
                break;
                
            case 23:
            	// If the payload fails to parse, nothing is posted. The listener is checked when
            	// the runnable executes on the UI thread, not when it is posted.
            	final PersonInfo info = new PersonInfo();
            	try {
						info.setPersonInfo(data);
						ECHandlerHelper.postRunnOnUI(new Runnable() {
							
							@Override
							public void run() {
								if(getPersonInfoListener!=null){
									getPersonInfoListener.onGetPersonInfoResult(errorCode, info);
								}
							}
						});
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
            	break;

                case 25:
                    // The event's serial number is passed as the type argument, together with the
                    // serial number and error code parsed from the payload.
                    MessageResult messageResult = new MessageResult().parse(data);
                    if(callback != null) {
                        callback.onCallbackResult(version,messageResult.serialNum, messageResult.errorCode);
                    }

                    break;
                case 26:
                    DeskStatus deskStatus = DeskStatus.parse(data);
                    // Only a status that parsed is written, into ValueMap keys 11, 12, 10 and 13.
                    // refreshDeskStatus runs in either case.
                    if(deskStatus != null) {
                        ValueMap impl = ConfigStore.getValueMap();
                        impl.put(11, Boolean.valueOf(deskStatus.available));
                        impl.put(12, deskStatus.count);
                        impl.put(10, deskStatus.status);
                        impl.put(13, deskStatus.mode);
                    }
                    ChatCore.refreshDeskStatus();
                    break;
                case 27:
                    if(callback != null) {
                        callback.onSerialNotify(data,version);
                    }
                    break;

            default:
                break;
            }

        } catch (Exception nse) {
            nse.printStackTrace();
            Logger.e(TAG, "eventCallBack post error " + nse.getMessage());
        }
        return null;
    }

    /**
     * The serial number becomes the string key. Any exception thrown by onMessage is swallowed
     * here.
     */
    private void callbackMessage(String data, int errorCode, int version) {
        if (callback != null) {
            try {
            	callback.onMessage(String.valueOf(version), data, errorCode);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs release on the helper's thread rather than on the caller's.
     */
    protected final void postCleanup() {
        handlerHelper.postRunnOnThead(new Runnable() {
            public void run() {
                release();
            }
        });
    }

    /**
     * Passes the current and history version to the filter
     *
     * @param versionPostinit Current version number
     * @param versionData     history version number
     */
    public final void setVersion(int versionPostinit, int versionData) {
        // Once release has cleared the filter, this call only logs.
        Logger.d(TAG, "[setVersion] version: " + versionPostinit + " ,historyVer: " + versionData);
        if (versionFilter != null) {
            versionFilter.setVersion(versionPostinit, versionData);
        } else {
            Logger.d(TAG, "[setVersion] error mVersionFilter null");
        }
    }
    
    /**
     * Only one listener of each kind is held. A second request made before the reply replaces the
     * first, and neither is cleared after its reply.
     */
    ECChatManager.OnGetPersonInfoListener getPersonInfoListener;
    ECChatManager.OnSetPersonInfoListener setPersonInfoListener;
    
    /**
     * The listener is stored before the native call so that the reply, arriving as event 23, finds
     * it.
     */
    public final void requestPersonInfo(ECChatManager.OnGetPersonInfoListener onGetPersonInfoListener) {
		getPersonInfoListener = onGetPersonInfoListener;
		NativeInterface.getPersonInfo();
	}
    
    public final void setChatReceiveListener(OnChatReceiveListener l) {
        versionFilter.setChatReceiveListener(l);
    }
    
    /**
     * The listener is stored before the native call. Its reply arrives as event 22.
     */
    public final void updatePersonInfo(String nickName, int age, String adress, ECChatManager.OnSetPersonInfoListener onSetPersonInfoListener) {
    	this.setPersonInfoListener = onSetPersonInfoListener;
		NativeInterface.setPersonInfo(nickName, age, adress);
    }

    public final void release() {
        callback = null;
        handlerHelper = null;
        if (versionFilter != null) {
            versionFilter.release();
            versionFilter = null;
        }
    }
    
    /**
     * Implemented by the owner of this handler. Every method is called synchronously on the thread
     * that invoked eventCallBack, not posted to the UI thread.
     */
    public interface EventListener {
        /**
         * sdk状态变更
         *
         * @param state
         */
        void onStateChanged(int state);

        /**
         * 回调事件
         *
         * @param key       序列号
         * @param data      数据
         * @param what      状态码
         */
        void onMessage(String key, String data, int what);

        void onSessionEnd();
        
        /**
         * 
         * @param info 连接器具体信息
         */
        void onConnectorInfo(ConnectorInfo info);

        /**
         * For event 25, type receives the event's serial number.
         */
        void onCallbackResult(int type,int serialNum,int errorCode);
        
        /**
         * For event 27, what receives the event's serial number.
         */
        void onSerialNotify(String data, int what);

    }

    /**
     * dataId is only logged. The payload bytes are converted with StringUtil.fromBytes, and the
     * return value is always null because dispatchEvent returns null on every path.
     */
    public Object eventCallBack(int event, final String dataId, final byte[] data,
            final int errorCode, final int tempVersion) {
        String data2 = StringUtil.fromBytes(data);
        Logger.d(TAG, "[eventCallBack]  event: " + event + ", id: " + dataId
                + ", message: " + data2 + ", state: " + errorCode + " ,serialNumber: "
                + tempVersion);
        return dispatchEvent(event, data2, errorCode, tempVersion);
        
    }
}
