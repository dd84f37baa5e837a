/*
 * Each call on a proxy runs through invoke. It builds a request object from the method's name and
 * its arguments, has the subclass turn it into bytes, posts them to uri, and has the subclass turn
 * the reply back into a tree. An error object in the reply is rethrown as the exception
 * ExceptionHandler picks for it; otherwise the result member is converted to the method's generic
 * return type. The id counter and the auth handler belong to one instance, and clone copies both.
 */
package com.baidu.rpc.client;

import com.baidu.gson.Gson;
import com.baidu.gson.GsonBuilder;
import com.baidu.gson.JsonArray;
import com.baidu.gson.JsonElement;
import com.baidu.gson.JsonObject;
import com.baidu.rpc.exception.ExceptionHandler;
import com.baidu.rpc.exception.ParseErrorException;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * RpcProxyBase sends each call of a client proxy to the server as one JSON-RPC 2.0 request over
 * HTTP POST; subclasses choose the wire format.
 */
public abstract class RpcProxyBase implements InvocationHandler, Cloneable {

    public RpcProxyBase(String uri, String encoding, ExceptionHandler exp) {
        this.uri = uri;
        this.encoding = encoding;
        this.exp = exp;
    }

    protected abstract String contentType();

    protected abstract JsonElement deserialize(byte[] data) throws ParseErrorException;

    protected abstract byte[] serialize(JsonElement data) throws ParseErrorException;

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Type[] argtype = method.getGenericParameterTypes();
        JsonArray params = new JsonArray();
        // A method with no parameters gives length 0 here, so args, which a proxy passes as null
        // in that case, is never read.
        for (int i = 0; i < argtype.length; i++) {
            // Each argument is converted by its declared generic type rather than by its runtime
            // class.
            params.add(gson.toJsonElement(args[i], argtype[i]));
        }
        JsonObject request = new JsonObject();
        request.addProperty("jsonrpc", "2.0");
        request.addProperty("method", method.getName());
        request.add("params", params);
        // The first call of an instance sends id 1 and the second sends id 2; the reply's id is
        // not read.
        request.addProperty("id", ++id);
        byte[] data = serialize(request);

        HttpURLConnection con = (HttpURLConnection) new URL(uri).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        // With encoding "gbk" the header ends in "; charset=gbk", which the example server reads
        // back as the request's charset.
        con.setRequestProperty("Content-Type", contentType() + "; charset=" + encoding);
        // This runs before getOutputStream opens the connection, because request headers can no
        // longer be set after that.
        if (authHandler != null) {
            authHandler.handleHttpConnection(con);
        }
        OutputStream out = con.getOutputStream();
        out.write(data);
        out.close();
        // Errors come with status 400, 404 or 500, and still with a reply body.
        InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
        JsonObject response;
        try {
            // The body is read whole, and the stream is closed even when deserialize throws
            // ParseErrorException.
            response = deserialize(in.readAllBytes()).getAsJsonObject();
        } finally {
            in.close();
        }
        JsonElement error = response.get("error");
        // A reply with no error member, or one whose error is not an object, is treated as a
        // success.
        if (error instanceof JsonObject) {
            // The exception reaches the caller unwrapped only if the interface method declares it,
            // as Calculator's methods do; otherwise the proxy wraps it in
            // UndeclaredThrowableException.
            throw exp.deserialize(error);
        }
        // Converting by the generic return type keeps element types: for List<Integer>, the reply
        // [1,2,3] comes back as Integers, which the tests compare with Arrays.asList(1, 2, 3).
        return gson.fromJson(response.get("result"), method.getGenericReturnType());
    }

    /**
     * A shallow copy, so StatelessDelegate can give each call its own proxy.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The handler is applied to every connection that invoke opens after this call.
     */
    public void setAuthHandler(IAuthHandler authHandler) {
        this.authHandler = authHandler;
    }

    final String uri;
    protected String encoding;
    final ExceptionHandler exp;
    IAuthHandler authHandler;
    /**
     * The last id sent; it is 0 before the first call.
     */
    int id;

    /**
     * One converter is shared by every instance: null fields are written as null, and NaN and
     * infinite doubles are allowed through.
     */
    static final Gson gson = new GsonBuilder().serializeNulls()
        .disableHtmlEscaping()
        .serializeSpecialFloatingPointValues()
        .create();
}
