/*
 * Builds JDK dynamic proxies that send every call on a service interface to an InvocationHandler.
 * The URL-based overloads look up a handler bean named by the url in a Spring bean factory, which
 * is loaded once from server_config.xml and then shared. The typed overload falls back to a
 * JsonRpcProxy for that url when the lookup fails. The string overload instead wraps any failure
 * in a RuntimeException.
 */
package com.baidu.rpc.client;

import com.baidu.rpc.exception.ExceptionHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.FileSystemResource;

public class ProxyFactory {

	/**
	 * Null until the first get_factory call, then reused by every later lookup.
	 */
	static BeanFactory factory = null;

	/**
	 * Synchronized so that concurrent first calls create only one factory; the relative file name
	 * resolves against the process working directory.
	 */
	protected static synchronized BeanFactory get_factory() {
		if (factory == null) {
			factory = new XmlBeanFactory(new FileSystemResource(
					"server_config.xml"));
		}
		return factory;
	}

	@SuppressWarnings("unchecked")
	public static <T> T createProxy(Class<T> t, InvocationHandler handler) {
		Class<?>[] clazz = { t };

		return (T) Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(),
				clazz, handler);
	}

	public static <T> T createProxy(String url, Class<T> t) {
		if (url == null || url.trim().equals(""))
			throw new IllegalArgumentException("url must be assigned");

		Class<?>[] clazz = { t };

		try {

			return (T) Proxy.newProxyInstance(ProxyFactory.class
					.getClassLoader(), clazz, get_factory()
					.getBean(url, InvocationHandler.class));
		} catch (Exception e) {

			return (T) Proxy.newProxyInstance(ProxyFactory.class
					.getClassLoader(), clazz,
					new JsonRpcProxy(url, "utf-8", new ExceptionHandler()));
		}
	}

	public static Object createProxy(String url, String serviceInterface) {
		if (url == null || url.equals(""))
			throw new IllegalArgumentException("url must be assigned");
		if (serviceInterface == null || serviceInterface.trim().equals(""))
			throw new IllegalArgumentException(
					"serviceInterface must be assigned");
		try {
			Class<?>[] clazz = { Class.forName(serviceInterface) };
			return Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(),
					clazz, get_factory().getBean(url,
							InvocationHandler.class));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
