// Stand-in for the AWS Lambda invoker (a service that can't be had here): its proxies hand each call to the
// backend stand-in, POST lambda/<function name> with the argument as JSON (Gson); the answer's body is returned
// as is for a String method, else parsed into the method's return type.
package com.amazonaws.mobileconnectors.lambdainvoker;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import standin.BackendLink;

public class LambdaInvokerFactory {
    private final Gson gson = new Gson();

    private LambdaInvokerFactory() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    public <T> T build(Class<T> invokerInterface) {
        return (T) Proxy.newProxyInstance(invokerInterface.getClassLoader(), new Class<?>[]{invokerInterface}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws IOException {
                LambdaFunction function = method.getAnnotation(LambdaFunction.class);
                if (function == null) {
                    throw new UnsupportedOperationException("Not a @LambdaFunction: " + method.getName());
                }
                String name = function.functionName().isEmpty() ? method.getName() : function.functionName();
                String answer;
                try {
                    answer = BackendLink.post("lambda/" + name, args == null || args.length == 0 ? "" : gson.toJson(args[0]));
                } catch (BackendLink.Failure e) {
                    throw new LambdaFunctionException(name + " failed (" + e.code + "): " + e.getMessage());
                }
                return method.getReturnType() == String.class ? answer : gson.fromJson(answer, method.getGenericReturnType());
            }
        });
    }

    public static final class Builder {

        public Builder context(Context context) {
            return this;
        }

        public LambdaInvokerFactory build() {
            return new LambdaInvokerFactory();
        }
    }
}
