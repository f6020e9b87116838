// Stand-in for the AWS Lambda invoker (a service that can't be had here): the function failed.
package com.amazonaws.mobileconnectors.lambdainvoker;

public class LambdaFunctionException extends RuntimeException {

    public LambdaFunctionException(String message) {
        super(message);
    }
}
