package com.baidu.rpc.client;

import com.baidu.rpc.exception.ExceptionHandler;

import java.lang.reflect.InvocationHandler;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.FileSystemResource;

/**
 * ProxyFactory is factory of jsonrpc, mcpack client.
 * 
 */
public class ProxyFactory {

    static BeanFactory factory = null;

    /**
     * Synchronized so concurrent first calls build only one factory; the configuration is read
     * from server_config.xml in the working directory.
     */
    protected static synchronized BeanFactory get_factory() {
        if (factory == null) {
            factory = new XmlBeanFactory(new FileSystemResource("server_config.xml"));
        }
        return factory;
    }

    /**
     * Create client proxy from an InvocationHandler.
     * @param <T> interface type.
     * @param clazz interface type.
     * @param handler handler receiving the calls
     * @return client proxy.
     */
    public static <T> T createProxy(Class<T> clazz, InvocationHandler handler) {
        @SuppressWarnings("unchecked")
        T retval = (T)java.lang.reflect.Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(),
                new Class<?>[]{clazz},
                handler);
        return retval;
    }

    /**
     * Create client proxy from BeanFactory, falling back to a jsonrpc proxy for the url.
     * @param <T> interface type.
     * @param url url to server
     * @param clazz interface type.
     * @return client proxy.
     */
    public static <T> T createProxy(String url, Class<T> clazz) {
        // Blank or whitespace-only urls are rejected; the url doubles as the bean name.
        if (url == null || url.trim().equals("")) {
            throw new IllegalArgumentException("url must be assigned");
        } else {
            // Any failure, including a missing config file or no bean named by the url, is
            // swallowed and falls through to the default proxy below.
            try {
                @SuppressWarnings("unchecked")
                T retval = (T)java.lang.reflect.Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(),
                        new Class<?>[]{clazz},
                        get_factory().getBean(url, InvocationHandler.class));
                return retval;
            } catch (Exception e) { }
        }
        // Fallback: a jsonrpc proxy using the url as the endpoint, utf-8 and a default exception
        // handler.
        @SuppressWarnings("unchecked")
        T retval = (T)java.lang.reflect.Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(),
                new Class<?>[]{clazz},
                new JsonRpcProxy(url, "utf-8", new ExceptionHandler()));
        return retval;
    }
    
    /**
     * Create client proxy from BeanFactory.
     * @param url url to server
     * @param serviceInterface name of the interface class
     * @return client proxy.
     */
    public static Object createProxy(String url, String serviceInterface) {
        // Unlike the Class overload, a whitespace-only url is not rejected here and there is no
        // fallback.
        if (url == null || url.equals("")) {
            throw new IllegalArgumentException("url must be assigned");
        }
        if (serviceInterface == null || serviceInterface.trim().equals("")) {
            throw new IllegalArgumentException("serviceInterface must be assigned");
        }
        try {
            // The interface is resolved by name; an unknown name fails and is rethrown unchecked
            // below.
            Class<?>[] interfaces = new Class<?>[]{Class.forName(serviceInterface)}; 
            return java.lang.reflect.Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(),
                    interfaces,
                    get_factory().getBean(url, InvocationHandler.class));
        } catch (Exception e) {
            // Lookup and class loading failures all surface as RuntimeException with the original
            // cause.
            throw new RuntimeException(e);
        }
    }
}
