/*
 * Runnable that posts one crash text to the crash endpoint under the key "crash", merged with the
 * basic parameters for the handler's context. Its response is logged and any exception is ignored.
 */
package com.fenterel.track.util;

import com.fenterel.track.net.GetDaoApi;

import java.util.HashMap;
import java.util.Map;

final class CrashLogUploader implements Runnable {
	private CrashHandler handler;
	private final String log;
	CrashLogUploader(CrashHandler handler, String log)
	{
		this.handler=handler;
		this.log=log;
	}
	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("crash", log);
		params.putAll(GetDaoApi.getBasicParams(handler.context));
        try {
        	LogUtil.i(""+GetDaoApi.postRequestMap("http://crashes.example/getcrash.php",params,handler.context));
        }catch(Exception e)
        {
        	
        }
	}
}
