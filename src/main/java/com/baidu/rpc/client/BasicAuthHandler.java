/*
 * Adds an HTTP Basic Authorization header to a connection, built from "username:password" encoded
 * as GBK bytes and then Base64.
 */
package com.baidu.rpc.client;

import java.net.HttpURLConnection;
import java.util.Base64;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BasicAuthHandler implements IAuthHandler {
	private static Log log = LogFactory.getLog(BasicAuthHandler.class);

	private String username;
	private String password;

	public void handleHttpConnection(HttpURLConnection con) {
		try{
			// Failures are only logged, so the request still proceeds without the header; unset
			// fields appear as the text "null" in the credential.
			con.addRequestProperty("Authorization", "Basic "
					+ Base64.getEncoder().encodeToString((this.username + ":" + this.password).getBytes("gbk")));
		}catch(Exception e) {
			log.error("basic auth header add failure!", e);
		}
	}
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
