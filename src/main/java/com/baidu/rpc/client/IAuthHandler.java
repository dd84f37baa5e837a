/*
 * Callback that lets an implementation adjust an outgoing HTTP connection.
 */
package com.baidu.rpc.client;

import java.net.HttpURLConnection;

public interface IAuthHandler {
	public void handleHttpConnection(HttpURLConnection con);
}
