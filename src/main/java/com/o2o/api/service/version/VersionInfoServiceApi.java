/*
 * Declares version record calls: adding and editing a VersionInfo, an existence check by version
 * code, whole and paged listings by VersionInfoQuery, and a newest-version lookup by a type string
 * plus Byte platform and channel codes that returns VersionInfo values keyed by String.
 */
package com.o2o.api.service.version;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.version.VersionInfoQuery;
import com.o2o.api.domain.version.VersionInfo;

import java.util.List;
import java.util.Map;

public interface VersionInfoServiceApi {
	ServiceResult<Boolean> addNewVersionInfo(VersionInfo versionInfo);
	
	ServiceResult<Boolean> isExistVersionInfo(String versionCode);
	
	ServiceResult<Map<String,VersionInfo>> getNewVersion(String infoType,Byte infoPlatform,Byte infoChannel);
	
	ServiceResult<List<VersionInfo>> getAllVersionInfo(VersionInfoQuery query);
	
	ServiceResult<Page<VersionInfo>> getAllVersionInfoByPage(VersionInfoQuery query);
	
	ServiceResult<Boolean> editVersionInfo(VersionInfo t);
}
